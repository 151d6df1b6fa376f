package app.payment.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A saved bill customer, handed to the bill search so it opens filled in: the customer code
 * (contract), the bill service, the customer's name and the saved entry's id.
 */
@Parcelize
data class CustomerInfo(
    @SerializedName("contract")
    val contract: String? = null,
    @SerializedName("service_id")
    val serviceId: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("id")
    val id: String? = null
) : Parcelable
