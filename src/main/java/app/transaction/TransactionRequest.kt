/*
 * Defines a request object that Gson maps to and from snake_case JSON keys and that can be passed
 * through Android parcels, carrying transaction identifiers, authentication data, merchant and
 * terminal codes, amount and OTP challenge details. It extends BaseResponse, so it can travel
 * wherever that type is expected. Order, merchant, terminal and amount default to empty non-null
 * strings and invoiceId defaults to an empty string. The other optional fields default to null.
 * Fields declared var can be filled in after construction.
 */
package app.transaction

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes only the properties in this primary constructor, so state declared in
 * BaseResponse outside it is not carried through a parcel.
 */
@Parcelize
data class TransactionRequest(
    @SerializedName("transaction_id")
    val transactionId: String? = null,
    @SerializedName("id_txn")
    var idTxn: String? = null,
    @SerializedName("id_transaction")
    var idTransaction: String? = null,
    @SerializedName("auth_type")
    val authType: String? = null,
    @SerializedName("authentication_method")
    val authenticationMethod: String? = null,
    @SerializedName("token")
    val token: String? = null,
    @SerializedName("invoice_id")
    var invoiceId: String? = "",
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("customer_code")
    val customerCode: String? = null,
    @SerializedName("merchant_secret")
    val merchantSecret: String? = null,
    @SerializedName("order_id")
    var orderId: String = "",
    @SerializedName("merchant_id")
    var merchantId: String = "",
    @SerializedName("terminal_id")
    var terminalId: String = "",
    @SerializedName("amount")
    var amount: String = "",
    @SerializedName("link_url")
    val linkUrl: String? = null,
    @SerializedName("id_txn_type")
    var idTxnType: Int? = null,
    @SerializedName("signature")
    var signature: String? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("terminal_code")
    var terminalCode: String? = null,
    @SerializedName("partner_order_id")
    var partnerOrderId: String? = null,
    @SerializedName("merchant_code")
    var merchantCode: String? = null,
    @SerializedName("otp_challenge")
    var otpChallenge: String? = null,
    @SerializedName("otp_expire_time")
    var otpExpireTime: Long? = null
): BaseResponse()
