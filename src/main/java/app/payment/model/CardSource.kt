/*
 * Holds card details (date, holder name, number, token and CVV) as Gson maps them under snake_case
 * keys. equals and hashCode treat two instances as the same value when all five fields match.
 */
package app.payment.model

import com.google.gson.annotations.SerializedName

class CardSource(
    @SerializedName("card_date")
    var cardDate: String? = null,
    @SerializedName("card_name")
    var cardName: String? = null,
    @SerializedName("card_number")
    var cardNumber: String? = null,
    @SerializedName("card_token")
    var cardToken: String? = null,
    @SerializedName("card_cvv")
    var cardCvv: String? = null
) {


    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the same runtime class, so an instance of a subclass never equals a plain
        // CardSource.
        if (javaClass != other?.javaClass) return false

        other as CardSource

        if (cardDate != other.cardDate) return false
        if (cardName != other.cardName) return false
        if (cardNumber != other.cardNumber) return false
        if (cardToken != other.cardToken) return false
        if (cardCvv != other.cardCvv) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same five fields as equals, and a null field adds 0.
        var result = cardDate?.hashCode() ?: 0
        result = 31 * result + (cardName?.hashCode() ?: 0)
        result = 31 * result + (cardNumber?.hashCode() ?: 0)
        result = 31 * result + (cardToken?.hashCode() ?: 0)
        result = 31 * result + (cardCvv?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Prints every field, number and CVV included, and labels the last one cardCcv.
        return "CardSource(cardDate=$cardDate, cardName=$cardName, cardNumber=$cardNumber, cardToken=$cardToken, cardCcv=$cardCvv)"
    }
}
