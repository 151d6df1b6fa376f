/*
 * Holds one flat request body for payment calls, with many optional fields that Gson serializes
 * under their @SerializedName keys. Each payment flow fills only the fields it needs, and with
 * Gson's default settings every field left null is dropped from the JSON. additionalBill and
 * createTransaction default to true, so they are sent as true unless a caller sets them otherwise.
 * Nested CardSource, QrInfo, AdditionalBill, VehiclePolicy and Product values are serialized
 * through their own field mappings.
 */
package app.payment.model

import app.model.VehiclePolicy
import order.model.Product
import com.google.gson.annotations.SerializedName

/**
 * feeAmount is a val and is fixed at construction, while every other property can be reassigned.
 * listAdditionalBill and listBills hold the same AdditionalBill type but go out under different
 * keys, list_additional_bill and list_bills. The class does not override equals, so two requests
 * compare by identity.
 */
class PaymentRequest(
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("contract")
    var contract: String? = null,
    @SerializedName("service_id")
    var serviceId: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("coupon")
    var coupon: String? = null,
    @SerializedName("auto_pay")
    var autoPay: Boolean? = null,
    @SerializedName("id_pi_type")
    var idPiType: Int? = null,
    @SerializedName("id_pi_from")
    var idPiFrom: String? = null,
    @SerializedName("fee_amount")
    val feeAmount: Long? = null,
    @SerializedName("fee_merchant")
    var feeMerchant: Long? = null,
    @SerializedName("voucher")
    var voucher: String? = null,
    @SerializedName("promotion_code")
    var promotionCode: String? = null,
    @SerializedName("payment_fee_amount")
    var paymentFeeAmount: Long? = null,
    @SerializedName("cashin_fee_amount")
    var cashinFeeAmount: Long? = null,
    @SerializedName("total_fee_amount")
    var totalFeeAmount: Long? = null,
    @SerializedName("qr")
    var qr: String? = null,
    @SerializedName("invoice_id")
    var invoiceId: String? = null,
    @SerializedName("account_name")
    var accountName: String? = null,
    @SerializedName("qr_info")
    var qrInfo: QrInfo? = null,
    @SerializedName("list_additional_bill")
    var listAdditionalBill: List<AdditionalBill>? = null,
    @SerializedName("additional_bill")
    var additionalBill: Boolean? = true,
    @SerializedName("promotion_amount")
    var promotionAmount: Long? = null,
    @SerializedName("order_info")
    var orderInfo: VehiclePolicy? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("customer_name")
    var customerName: String? = null,
    @SerializedName("id_txn_type")
    var idTxnType: Int? = null,
    @SerializedName("terminal_reference")
    var terminalReference: String? = null,
    @SerializedName("service_code")
    var serviceCode: String? = null,
    @SerializedName("merchant_id")
    var merchantId: String? = null,
    @SerializedName("terminal_id")
    var terminalId: String? = null,
    @SerializedName("client_id")
    var clientId: String? = null,
    @SerializedName("extend_data")
    var extendData: String? = null,
    @SerializedName("bol_sdk")
    var bolSdk: Boolean? = null,
    @SerializedName("contract_no")
    var contractNo: String? = null,
    @SerializedName("signature")
    var signature: String? = null,

    @SerializedName("create_transaction")

    var createTransaction: Boolean? = true,
    @SerializedName("merchant_code")
    var merchantCode: String? = null,
    @SerializedName("terminal_code")
    var terminalCode: String? = null,
    @SerializedName("version")
    var version: String? = null,
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("currency")
    var currency: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("card_source")
    var cardSource: CardSource? = null,
    @SerializedName("list_bills")
    var listBills: List<AdditionalBill>? = null,
    @SerializedName("products")
    var products: List<Product>? = null,
    @SerializedName("account_id")
    var accountId: String? = null,
    @SerializedName("is_postpaid_pay_all_current")
    var isPostpaidPayAllCurrent: Boolean? = null
) {

    // The constructor does not call this, so version stays null and is left out of the JSON unless
    // this method or a direct assignment runs before serialization. When called, it replaces any
    // value already set.
    fun setDefaultVersion() {
        version = "1.0"
    }

}
