package app.card

import com.google.gson.annotations.SerializedName

/**
 * expand is not serialized; it is local expand state and defaults to false.
 */
data class PurchasedCardResponse(
    @SerializedName("time")
    val time: String = "",
    @SerializedName("data")
    val data: ArrayList<PurchasedCardModel>,
    var expand: Boolean = false
)
