/*
 * Carries the fields of a payment call as a Gson-serialisable body, with each property mapped to a
 * snake_case JSON key. The var properties, such as amount, promotionCode, cardSource, products and
 * orderId, can be filled in after construction, while the val properties are fixed when the object
 * is built.
 */
package app.topup.model

import app.payment.model.CardSource
import order.model.Product
import com.google.gson.annotations.SerializedName

/**
 * Most properties default to null, and default Gson settings leave null fields out of the JSON;
 * idPiType and idPiFrom instead default to non-null values. Here products holds
 * order.model.Product, not this package's Product.
 */
class PaymentRequest(
        @SerializedName("reference") val reference: String? = null,
        @SerializedName("service_id") val serviceId: String? = null,
        @SerializedName("amount") var amount: Long? = null,
        @SerializedName("id_pi_type") var idPiType: Int? = 0,
        @SerializedName("id_pi_from") var idPiFrom: String? = "",
        @SerializedName("fee_amount") val feeAmount: Long? = null,
        @SerializedName("provider") val provider: String? = null,
        @SerializedName("voucher") val voucher: String? = null,
        @SerializedName("promotion_code") var promotionCode: String? = null,
        @SerializedName("cashin_fee_amount") var cashinFeeAmount: Long? = null,
        @SerializedName("payment_fee_amount") var paymentFeeAmount: Long? = null,
        @SerializedName("invoice_type") val invoiceType: String? = null,
        @SerializedName("active_type") val activeType: Int? = null,
        @SerializedName("hash_mac") val hashMac: String? = null,
        @SerializedName("client_id") val clientId: String? = null,
        @SerializedName("mobile_type") val mobileType: Int? = null,
        @SerializedName("id_txn_type") val idTxnType: Int? = null,
        @SerializedName("terminal_code") var terminalCode: String? = null,
        @SerializedName("merchant_code") var merchantCode: String? = null,
        @SerializedName("card_source") var cardSource: CardSource? = null,
        @SerializedName("products") var products: List<Product>? = null,
        @SerializedName("order_id") var orderId: String? = null
)
