package app.loan

import com.google.gson.annotations.SerializedName as b_2

/**
 * Several fields are var so callers can fill amount, request id, order id and card type after
 * construction.
 */
data class CreateLendingRequest(
    @b_2("amount")
    var amount: Long? = null,
    @b_2("id_loan_request")
    var idLoanRequest: String? = null,
    @b_2("id_order_relate")
    val idOrderRelate: String? = null,
    @b_2("order_id")
    var orderId: String? = null,
    @b_2("id_provider")
    val idProvider: String? = null,
    @b_2("terminal_id")
    val terminalId: String? = null,
    @b_2("merchant_id")
    val merchantId: String? = null,
    @b_2("loan_request_from_enum")
    val loanRequestFromEnum: String? = null,
    @b_2("period")
    val period: Int? = null,
    @b_2("img_path")
    val imgPath: String? = null,
    @b_2("monthly_rate")
    val monthlyRate: Double? = null,
    @b_2("total_loan_amount")
    val totalLoanAmount: Long? = null,
    @b_2("portrait_url")
    val portraitUrl: String? = null,
    @b_2("card_type")
    var cardType: String? = null,
) {
    /**
     * Every field is listed, so the logged text includes all identifiers and amounts in the
     * request.
     */
    override fun toString(): String {
        return "CreateLendingRequest(amount=$amount, idLoanRequest=$idLoanRequest, idOrderRelate=$idOrderRelate, orderId=$orderId, idProvider=$idProvider, terminalId=$terminalId, merchantId=$merchantId, loanRequestFromEnum=$loanRequestFromEnum, period=$period, imgPath=$imgPath, monthlyRate=$monthlyRate, totalLoanAmount=$totalLoanAmount, portraitUrl=$portraitUrl, cardType=$cardType)"
    }
}
