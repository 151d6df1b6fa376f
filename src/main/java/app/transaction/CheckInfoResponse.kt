package app.transaction

import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The server's check of a transaction before the user confirms it: the amount, each fee that
 * applies (transaction, cash-in, transfer, payment), the total, any cashback, and the ids the
 * confirmation goes on with (invoice, order, transaction). status names why it cannot go on,
 * for example "not_enough_money" or a limit such as "limit_payee_amnt".
 */
@Parcelize
class CheckInfoResponse(
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("transaction_fee")
    var transactionFee: Long? = null,
    @SerializedName("fee_amount")
    var feeAmount: Long? = null,
    @SerializedName("cashin_fee_amount")
    var cashinFeeAmount: Long? = null,
    @SerializedName("transfer_fee_amount")
    var transferFeeAmount: Long? = null,
    @SerializedName("payment_fee_amount")
    var paymentFeeAmount: Long? = null,
    @SerializedName("total_fee")
    var totalFee: Long? = null,
    @SerializedName("fee")
    var fee: Long? = null,
    @SerializedName("cashback")
    var cashback: Long? = null,
    @SerializedName("total_amount")
    var totalAmount: Long? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("invoice_id")
    var invoiceId: String? = null,
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("id_txn")
    var idTxn: String? = null,
    @SerializedName("id_transaction")
    var idTransaction: String? = null,
    @SerializedName("trans_id")
    var transId: String? = null,
    @SerializedName("callback_url")
    var callbackUrl: String? = null,
    @SerializedName("voucher_code")
    var voucherCode: String? = null,
    @SerializedName("receiver")
    var receiver: ReceiverResponse? = null
) : BaseResponse(), Parcelable
