/*
 * Holds one transaction result that Gson fills from the JSON keys named in each @SerializedName,
 * and carries it between Android components as a Parcelable. Most fields are constructor
 * properties; nine more are declared in the class body. equals, hashCode and toString cover the
 * constructor properties only, so the body fields never affect equality or the printed form.
 * writeToParcel writes the constructor properties in declaration order and then the body fields,
 * and the CREATOR must read them back in exactly that order.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import app.history.RefundResponse
import com.google.gson.annotations.SerializedName
import salary.MiroRoResponse

/**
 * Every constructor property is nullable and defaults to null, so Kotlin also generates a
 * no-argument constructor; a key absent from the JSON leaves its property null, and callers must
 * null-check every field. Pairs such as id_transaction/transaction_id and id_group/group_id map to
 * separate properties, so only the key actually sent is filled and the other stays null.
 */
class TransactionResultResponse (
    @SerializedName("order_code")
    var orderCode: String? = null,
    @SerializedName("id_transaction")
    var idTransaction: String? = null,
    @SerializedName("transaction_id")
    var transactionId: String? = null,
    @SerializedName("total_amount")
    var totalAmount: Long? = null,
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("amount_action")
    var amountAction: String? = null,
    @SerializedName("data")
    var data: ArrayList<TransResultResponse>? = null,
    @SerializedName("id_group")
    var idGroup: Int? = null,
    @SerializedName("group_id")
    var groupId: Int? = null,
    @SerializedName("group_name")
    var groupName: String? = null,
    @SerializedName("cover_img")
    var coverImg: String? = null,
    @SerializedName("group_avatar")
    var groupAvatar: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("status_name")
    var statusName: String? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("type_name")
    var typeName: String? = null,
    @SerializedName("transaction_error")
    var transactionError: Int? = null,
    @SerializedName("claim_error")
    var claimError: Int? = null,
    @SerializedName("reason_error")
    var reasonError: String? = null,
    @SerializedName("fee_amount")
    var feeAmount: Long? = null,
    @SerializedName("foxpay_fee")
    var foxpayFee: Long? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("order_ref")
    var orderRef: BankResponse? = null,
    @SerializedName("contract")
    var contract: ReceiverResponse? = null,
    @SerializedName("receiver")
    var receiver: ReceiverResponse? = null,
    @SerializedName("sender")
    var sender: ReceiverResponse? = null,
    @SerializedName("discount")
    var discount: String? = null,
    @SerializedName("id_theme")
    var idTheme: String? = null,
    @SerializedName("transfer_type")
    var transferType: String? = null,
    @SerializedName("ecom_detail")
    var ecomDetail: EcomDetail? = null,
    @SerializedName("payment_source")
    var paymentSource: String? = null,
    @SerializedName("wallet_balance")
    val walletBalance: Long? = null,
    @SerializedName("refund_data")
    val refundData: RefundResponse? = null,
    @SerializedName("invoice_id")
    var invoiceId: String? = null,
    @SerializedName("partner_type")
    var partnerType: Int? = null,
    @SerializedName("url_order_history")
    var urlOrderHistory: String? = null,
    @SerializedName("url_policy")
    var urlPolicy: String? = null,
    @SerializedName("icon_public_service")
    var iconPublicService: String? = null,
    @SerializedName("qr_transaction")
    var qrTransaction: Boolean? = null,
    @SerializedName("advance_info")
    var miroRo: MiroRoResponse? = null
) : BaseResponse() {

    // Body fields are not constructor parameters, so only Gson or direct assignment sets them, and
    // equals, hashCode and toString leave them out: two instances differing only in id, title or
    // collectors compare equal.
    @SerializedName("id")
    var id: String? = null

    @SerializedName("transaction_code")
    var transactionCode: String? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("display_name")
    var displayName: String? = null

    @SerializedName("theme_code")
    var themeCode: String? = null

    @SerializedName("ticket")
    var ticket: String? = null

    // Holds the same nested type as contract, receiver and sender, and is written to the parcel
    // with the same count-prefixed layout as data.
    @SerializedName("collectors")
    var collectors: ArrayList<ReceiverResponse>? = null

    @SerializedName("paid_at")
    var paidAt: String? = null

    @SerializedName("status_detail")
    var statusDetail: String? = null

    // Compares the constructor properties one by one and returns false at the first difference;
    // super.equals is not called, so nothing from BaseResponse takes part.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransactionResultResponse) return false

        if (orderCode != other.orderCode) return false
        if (idTransaction != other.idTransaction) return false
        if (transactionId != other.transactionId) return false
        if (totalAmount != other.totalAmount) return false
        if (amount != other.amount) return false
        if (amountAction != other.amountAction) return false
        // ArrayList equality is positional, so lists holding the same items in a different order
        // are unequal; each pair of items is compared with the element type's own equals.
        if (data != other.data) return false
        if (idGroup != other.idGroup) return false
        if (groupId != other.groupId) return false
        if (groupName != other.groupName) return false
        if (coverImg != other.coverImg) return false
        if (groupAvatar != other.groupAvatar) return false
        if (status != other.status) return false
        if (statusName != other.statusName) return false
        if (type != other.type) return false
        if (typeName != other.typeName) return false
        if (transactionError != other.transactionError) return false
        if (claimError != other.claimError) return false
        if (reasonError != other.reasonError) return false
        if (feeAmount != other.feeAmount) return false
        if (foxpayFee != other.foxpayFee) return false
        if (createdAt != other.createdAt) return false
        if (description != other.description) return false
        // Nested objects are compared with their own equals; a class that does not override it
        // falls back to reference identity, so equal-looking copies would differ.
        if (orderRef != other.orderRef) return false
        if (contract != other.contract) return false
        if (receiver != other.receiver) return false
        if (sender != other.sender) return false
        if (discount != other.discount) return false
        if (idTheme != other.idTheme) return false
        if (transferType != other.transferType) return false
        if (ecomDetail != other.ecomDetail) return false
        if (paymentSource != other.paymentSource) return false
        if (walletBalance != other.walletBalance) return false
        if (refundData != other.refundData) return false
        if (invoiceId != other.invoiceId) return false
        if (partnerType != other.partnerType) return false
        if (urlOrderHistory != other.urlOrderHistory) return false
        if (urlPolicy != other.urlPolicy) return false
        if (iconPublicService != other.iconPublicService) return false
        if (qrTransaction != other.qrTransaction) return false
        if (miroRo != other.miroRo) return false

        return true
    }

    // Folds the same properties, in the same order as equals, with the multiply-by-31 rule, so
    // equal instances always hash equally. A null property contributes 0. For example, with
    // orderCode null and idTransaction hashing to 5, result is 0 after the first step and 31 * 0 +
    // 5 = 5 after the second. Int overflow simply wraps.
    override fun hashCode(): Int {
        var result = orderCode?.hashCode() ?: 0
        result = 31 * result + (idTransaction?.hashCode() ?: 0)
        result = 31 * result + (transactionId?.hashCode() ?: 0)
        result = 31 * result + (totalAmount?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (amountAction?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        result = 31 * result + (idGroup?.hashCode() ?: 0)
        result = 31 * result + (groupId?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (coverImg?.hashCode() ?: 0)
        result = 31 * result + (groupAvatar?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (statusName?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (typeName?.hashCode() ?: 0)
        // Int.hashCode() returns the value itself, so adding the raw Int here gives the same
        // result as calling hashCode.
        result = 31 * result + (transactionError ?: 0)
        result = 31 * result + (claimError ?: 0)
        result = 31 * result + (reasonError?.hashCode() ?: 0)
        result = 31 * result + (feeAmount?.hashCode() ?: 0)
        result = 31 * result + (foxpayFee?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (orderRef?.hashCode() ?: 0)
        result = 31 * result + (contract?.hashCode() ?: 0)
        result = 31 * result + (receiver?.hashCode() ?: 0)
        result = 31 * result + (sender?.hashCode() ?: 0)
        result = 31 * result + (discount?.hashCode() ?: 0)
        result = 31 * result + (idTheme?.hashCode() ?: 0)
        result = 31 * result + (transferType?.hashCode() ?: 0)
        result = 31 * result + (ecomDetail?.hashCode() ?: 0)
        result = 31 * result + (paymentSource?.hashCode() ?: 0)
        result = 31 * result + (walletBalance?.hashCode() ?: 0)
        result = 31 * result + (refundData?.hashCode() ?: 0)
        result = 31 * result + (invoiceId?.hashCode() ?: 0)
        result = 31 * result + (partnerType?.hashCode() ?: 0)
        result = 31 * result + (urlOrderHistory?.hashCode() ?: 0)
        result = 31 * result + (urlPolicy?.hashCode() ?: 0)
        result = 31 * result + (iconPublicService?.hashCode() ?: 0)
        result = 31 * result + (qrTransaction?.hashCode() ?: 0)
        result = 31 * result + (miroRo?.hashCode() ?: 0)
        return result
    }

    // Prints only constructor properties; nested objects and lists appear through their own
    // toString.
    override fun toString(): String {
        return "TransactionResultResponse(orderCode=$orderCode, idTransaction=$idTransaction, transactionId=$transactionId, totalAmount=$totalAmount, amount=$amount, amountAction=$amountAction, data=$data, idGroup=$idGroup, groupId=$groupId, groupName=$groupName, coverImg=$coverImg, groupAvatar=$groupAvatar, status=$status, statusName=$statusName, type=$type, typeName=$typeName, transactionError=$transactionError, claimError=$claimError, reasonError=$reasonError, feeAmount=$feeAmount, foxpayFee=$foxpayFee, createdAt=$createdAt, description=$description, orderRef=$orderRef, contract=$contract, receiver=$receiver, sender=$sender, discount=$discount, idTheme=$idTheme, transferType=$transferType, ecomDetail=$ecomDetail, paymentSource=$paymentSource, walletBalance=$walletBalance, refundData=$refundData, invoiceId=$invoiceId, partnerType=$partnerType, urlOrderHistory=$urlOrderHistory, urlPolicy=$urlPolicy, iconPublicService=$iconPublicService, qrTransaction=$qrTransaction, miroRo=$miroRo)"
    }

    // Android's Parcel looks up a static field named exactly CREATOR to rebuild the object, and
    // @JvmField exposes the property as that plain static field instead of a getter.
    companion object {
        /**
         * TransactionRequestCreator must read values in the same order and with the same presence
         * flags that writeToParcel uses, or every later field is read from the wrong offset.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionResultResponse> = TransactionRequestCreator()
    }

    // Strings go through writeString, which stores null itself. Each nullable number or object is
    // preceded by an int presence flag: 0 means null and nothing follows, 1 means the value
    // follows. For example, totalAmount = 5000 writes int 1 then long 5000, while a null
    // totalAmount writes only int 0.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.orderCode)
        out.writeString(this.idTransaction)
        out.writeString(this.transactionId)
        if (this.totalAmount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(this.totalAmount!!)
        }
        if (this.amount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(this.amount!!)
        }
        out.writeString(this.amountAction)
        // Layout is flag, element count, then each element written inline. An empty list writes 1
        // and then 0, which the reader can tell apart from a null list (just 0).
        if (this.data == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(this.data!!.size)
            for (item in this.data!!) {
                // Each item writes straight into the same parcel with no per-item flag or length,
                // so the reader must parse items with the element type's own layout to find where
                // the next field starts.
                item.writeToParcel(out, flags)
            }
        }
        // idGroup and groupId are written separately, each with its own flag, matching the two
        // distinct JSON keys.
        if (this.idGroup == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(this.idGroup!!)
        }
        if (this.groupId == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(this.groupId!!)
        }
        out.writeString(this.groupName)
        out.writeString(this.coverImg)
        out.writeString(this.groupAvatar)
        if (this.status == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(this.status!!)
        }
        out.writeString(this.statusName)
        if (this.type == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(this.type!!)
        }
        out.writeString(this.typeName)
        if (this.transactionError == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(this.transactionError!!)
        }
        if (this.claimError == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(this.claimError!!)
        }
        out.writeString(this.reasonError)
        // Monetary amounts are written with writeLong, so the creator must read them with readLong
        // to keep the byte offsets aligned.
        if (this.feeAmount == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(this.feeAmount!!)
        }
        if (this.foxpayFee == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(this.foxpayFee!!)
        }
        out.writeString(this.createdAt)
        out.writeString(this.description)
        // Nested objects serialize themselves inline after the flag, so changing their
        // writeToParcel shifts the position of every field written after them here.
        if (this.orderRef == null) out.writeInt(0) else {
            out.writeInt(1)
            this.orderRef!!.writeToParcel(out, flags)
        }
        if (this.contract == null) out.writeInt(0) else {
            out.writeInt(1)
            this.contract!!.writeToParcel(out, flags)
        }
        if (this.receiver == null) out.writeInt(0) else {
            out.writeInt(1)
            this.receiver!!.writeToParcel(out, flags)
        }
        if (this.sender == null) out.writeInt(0) else {
            out.writeInt(1)
            this.sender!!.writeToParcel(out, flags)
        }
        out.writeString(this.discount)
        out.writeString(this.idTheme)
        out.writeString(this.transferType)
        if (this.ecomDetail == null) out.writeInt(0) else {
            out.writeInt(1)
            this.ecomDetail!!.writeToParcel(out, flags)
        }
        out.writeString(this.paymentSource)
        // walletBalance is a val, so it can only be set through the constructor; the creator
        // therefore has to read it before constructing the object.
        if (this.walletBalance == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(this.walletBalance!!)
        }
        if (this.refundData == null) out.writeInt(0) else {
            out.writeInt(1)
            this.refundData!!.writeToParcel(out, flags)
        }
        out.writeString(this.invoiceId)
        if (this.partnerType == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(this.partnerType!!)
        }
        out.writeString(this.urlOrderHistory)
        out.writeString(this.urlPolicy)
        out.writeString(this.iconPublicService)
        // A Boolean has two layers: the presence flag, then 1 for true or 0 for false. So true
        // writes 1,1, false writes 1,0 and null writes only 0.
        if (this.qrTransaction == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if (this.qrTransaction!!) 1 else 0)
        }
        if (this.miroRo == null) out.writeInt(0) else {
            out.writeInt(1)
            this.miroRo!!.writeToParcel(out, flags)
        }
        // The fields declared in the body follow, read back by the creator after construction.
        out.writeString(this.id)
        // These body-field strings carry no presence flag because writeString records null on its
        // own.
        out.writeString(this.transactionCode)
        out.writeString(this.title)
        out.writeString(this.displayName)
        out.writeString(this.themeCode)
        out.writeString(this.ticket)
        // Same flag, count and inline-items layout as data, so the reader must use the same
        // sequence of reads.
        if (this.collectors == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(this.collectors!!.size)
            for (item in this.collectors!!) {
                item.writeToParcel(out, flags)
            }
        }
        out.writeString(this.paidAt)
        // statusDetail is the last value written; a new field appended after it must also be read
        // last by the creator.
        out.writeString(this.statusDetail)
    }
}
