package order.model

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName annotations give the wire field names; renaming a property does not change its
 * serialized key.
 */
data class CustomerInfo(
    @SerializedName("phone_number")
    val phoneNumber: String? = null,
    @SerializedName("type")
    val type: Int = 0
)
