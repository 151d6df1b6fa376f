package app.cashout.model

import com.google.gson.annotations.SerializedName as b_2

data class CashOutRequest(
    @b_2("id_pi")
    private val bankLinkId: String? = null,
    @b_2("id_pi_type")
    private val idPiType: Int? = null,
    @b_2("amount")
    private val amount: Long? = null,
    @b_2("fee_amount")
    private val feeAmount: Long? = null,
    @b_2("transaction_id")
    private val transactionId: String? = null,
    @b_2("token")
    private val token: String? = null,
    @b_2("authentication_method")
    private val authenticationMethod: String? = null,
    @b_2("credentical")
    private val credentical: String? = null
)
