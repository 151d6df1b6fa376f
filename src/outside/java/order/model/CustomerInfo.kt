package order.model

import com.google.gson.annotations.SerializedName as b_2

/**
 * The b_2 annotations give the wire field names; renaming a property does not change its
 * serialized key.
 */
data class CustomerInfo(
    @b_2("phone_number")
    val phoneNumber: String? = null,
    @b_2("type")
    val type: Int = 0
)
