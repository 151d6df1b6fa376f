/*
 * Carries the fields of a lending request that Gson serializes under the snake_case keys in each
 * @SerializedName; every field is nullable and defaults to null.
 */
package app.loan

import com.google.gson.annotations.SerializedName

/**
 * amount, idLoanRequest, orderId and cardType are var, so they can be filled in or changed after
 * construction; every other field is fixed once the object is built.
 */
data class CreateLendingRequest(
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("id_loan_request")
    var idLoanRequest: String? = null,
    @SerializedName("id_order_relate")
    val idOrderRelate: String? = null,
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("id_provider")
    val idProvider: String? = null,
    @SerializedName("terminal_id")
    val terminalId: String? = null,
    @SerializedName("merchant_id")
    val merchantId: String? = null,
    @SerializedName("loan_request_from_enum")
    val loanRequestFromEnum: String? = null,
    @SerializedName("period")
    val period: Int? = null,
    @SerializedName("img_path")
    val imgPath: String? = null,
    @SerializedName("monthly_rate")
    val monthlyRate: Double? = null,
    @SerializedName("total_loan_amount")
    val totalLoanAmount: Long? = null,
    @SerializedName("portrait_url")
    val portraitUrl: String? = null,
    @SerializedName("card_type")
    var cardType: String? = null,
    @SerializedName("order_code")
    val orderCode: String? = null,
    @SerializedName("payment_method")
    val paymentMethod: String? = null,
) {
    /**
     * Lists all sixteen fields in declaration order, and Kotlin string templates print any null
     * field as the text null.
     */
    override fun toString(): String {
        return "CreateLendingRequest(amount=$amount, idLoanRequest=$idLoanRequest, idOrderRelate=$idOrderRelate, orderId=$orderId, idProvider=$idProvider, terminalId=$terminalId, merchantId=$merchantId, loanRequestFromEnum=$loanRequestFromEnum, period=$period, imgPath=$imgPath, monthlyRate=$monthlyRate, totalLoanAmount=$totalLoanAmount, portraitUrl=$portraitUrl, cardType=$cardType, orderCode=$orderCode, paymentMethod=$paymentMethod)"
    }
}
