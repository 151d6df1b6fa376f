/*
 * Request body for a cash-out call, serialized with Gson. Every field is private, nullable and
 * null by default, and is written under the JSON key named in its SerializedName; for example,
 * bankLinkId is written as id_pi. Gson leaves null fields out by default.
 */
package app.cashout.model

import com.google.gson.annotations.SerializedName

data class CashOutRequest(
    @SerializedName("id_pi")
    private val bankLinkId: String? = null,
    @SerializedName("id_pi_type")
    private val idPiType: Int? = null,
    @SerializedName("amount")
    private val amount: Long? = null,
    @SerializedName("fee_amount")
    private val feeAmount: Long? = null,
    @SerializedName("transaction_id")
    private val transactionId: String? = null,
    @SerializedName("token")
    private val token: String? = null,
    @SerializedName("authentication_method")
    private val authenticationMethod: String? = null,
    @SerializedName("credentical")
    private val credentical: String? = null
)
