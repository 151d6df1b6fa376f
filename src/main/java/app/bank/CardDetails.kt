/*
 * Card name, number and date under their JSON keys; each defaults to an empty string.
 */
package app.bank

import com.google.gson.annotations.SerializedName

class CardDetails(
    @SerializedName("card_name")
    private val card_name: String = "",
    @SerializedName("card_number")
    private val card_number: String = "",
    @SerializedName("card_date")
    private val card_date: String = ""
)
