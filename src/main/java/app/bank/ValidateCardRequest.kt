/*
 * Request body pairing an optional id_pi_type with an optional card source for JSON.
 */
package app.bank

import com.google.gson.annotations.SerializedName
import app.payment.model.CardSource

data class ValidateCardRequest(
    @SerializedName("id_pi_type")
    private val idPiType: Int? = null,
    @SerializedName("card_source")
    private val cardSource: CardSource? = null
)
