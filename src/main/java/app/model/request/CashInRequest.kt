/*
 * Carries the fields of a cash-in request body, which Gson writes under the snake_case names given
 * by each SerializedName annotation.
 */
package app.model.request

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, and Gson by default leaves null fields out of the JSON, so only
 * the fields a caller sets are sent.
 */
data class CashInRequest(
    @SerializedName("id_pi")
    val bankLinkId: String? = null,
    @SerializedName("id_pi_type")
    val idPiType: Int? = null,
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("fee_amount")
    val feeAmount: Long? = null,
    @SerializedName("transaction_id")
    val transactionId: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("auth_type")
    val authenticationMethod: String? = null,
    @SerializedName("credential")
    val credential: String? = null,
    @SerializedName("card_scheme")
    val cardScheme: String? = null,
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("id_transaction")
    val idTransaction: String? = null
)
