package app.card

import com.google.gson.annotations.SerializedName as b_2

/**
 * isExpand is not serialized; it is local expand state and defaults to false.
 */
data class PurchasedCardResponse(
    @b_2("time")
    val time: String = "",
    @b_2("data")
    val data: List<PurchasedCardModel>,
    var isExpand: Boolean = false
)
