/*
 * Describes a QR scan payment request for Gson, mapping each property to the snake_case JSON key
 * in its SerializedName, with CardSource and QrInfo nested as JSON objects.
 */
package app.payment

import app.payment.model.CardSource
import app.payment.model.QrInfo
import com.google.gson.annotations.SerializedName

/**
 * Every property defaults to null, so a request can hold only the fields a flow sets, and default
 * Gson settings leave null properties out of the JSON. Val properties are fixed at construction or
 * through copy, while var ones can be filled in later.
 */
data class ScanQrRequest(
    @SerializedName("qr") var qrCode: String? = null,
    @SerializedName("type") var type: String? = null,
    @SerializedName("order_id") var orderId: String? = null,
    @SerializedName("terminal_code") var terminalCode: String? = null,
    @SerializedName("merchant_code") var merchantCode: String? = null,
    @SerializedName("ip_type") val ipType: String? = null,
    @SerializedName("id_pi_type") var idPiType: Int? = null,
    @SerializedName("id_pi_from") var idPiFrom: String? = null,
    @SerializedName("credential") val credential: String? = null,
    @SerializedName("status") val status: String? = null,
    @SerializedName("service_code") var serviceCode: String? = null,
    @SerializedName("amount") var amount: Long? = null,
    @SerializedName("invoice_id") val invoiceId: String? = null,
    @SerializedName("customer_code") val customerCode: String? = null,
    @SerializedName("promotion_code") var promotionCode: String? = null,
    @SerializedName("fee_amount") var feeAmount: Long? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("cashin_fee_amount") var cashinFeeAmount: Long? = null,
    @SerializedName("payment_fee_amount") var paymentFeeAmount: Long? = null,
    @SerializedName("card_source") var cardSource: CardSource? = null,
    @SerializedName("qr_info") var qrInfo: QrInfo? = null,
    @SerializedName("promotion_id") var promotionId: String? = null,


)
