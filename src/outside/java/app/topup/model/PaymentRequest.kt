package app.topup.model

import app.payment.model.CardSource
import order.model.Product
import com.google.gson.annotations.SerializedName as b_2

/**
 * Outgoing payment body; unset fields stay null, while idPiType starts at 0 and idPiFrom at an
 * empty string instead.
 */
class PaymentRequest(
        @b_2("reference") val reference: String? = null,
        @b_2("service_id") val serviceId: String? = null,
        @b_2("amount") var amount: Long? = null,
        @b_2("id_pi_type") var idPiType: Int? = 0,
        @b_2("id_pi_from") var idPiFrom: String? = "",
        @b_2("fee_amount") val feeAmount: Long? = null,
        @b_2("provider") val provider: String? = null,
        @b_2("voucher") val voucher: String? = null,
        @b_2("promotion_code") var promotionCode: String? = null,
        @b_2("cashin_fee_amount") var cashinFeeAmount: Long? = null,
        @b_2("payment_fee_amount") var paymentFeeAmount: Long? = null,
        @b_2("invoice_type") val invoiceType: String? = null,
        @b_2("active_type") val activeType: Int? = null,
        @b_2("hash_mac") val hashMac: String? = null,
        @b_2("client_id") val clientId: String? = null,
        @b_2("mobile_type") val mobileType: Int? = null,
        @b_2("id_txn_type") val idTxnType: Int? = null,
        @b_2("terminal_code") var terminalCode: String? = null,
        @b_2("merchant_code") var merchantCode: String? = null,
        @b_2("card_source") var cardSource: CardSource? = null,
        @b_2("products") var products: List<Product>? = null,
        @b_2("order_id") var orderId: String? = null
)
