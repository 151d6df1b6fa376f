/*
 * Holds the result of a transaction call as read from server JSON through Gson's SerializedName
 * keys, and passes it between Android components as a Parcelable. Values arrive through the
 * all-defaults constructor or from JSON. They leave through writeToParcel and come back through
 * CREATOR.createFromParcel, which passes the first block of values to the constructor in declared
 * order and then assigns the body properties one by one. A Parcel carries no field names, so both
 * methods must keep exactly the same field order and encoding. equals, hashCode and toString cover
 * only the constructor-backed properties.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Transaction result model that the SerializedName annotations map to server JSON keys and that travels
 * between components as a Parcelable. The constructor parameter order is the order
 * createFromParcel passes read values in, so adding, removing or reordering a parameter means
 * changing writeToParcel, createFromParcel, equals, hashCode and toString together.
 */
class TransResultResponse(
    transactionId: String? = null,
    txnId: String? = null,
    idTransaction: String? = null,
    orderCode: String? = null,
    amount: Long? = null,
    totalAmount: Long? = null,
    amountAction: String? = null,
    foxpayFee: Long? = null,
    status: Int? = null,
    type: Int? = null,
    createdAt: String? = null,
    authenticationMethod: String? = null,
    description: String? = null,
    reasonError: String? = null,
    typeName: String? = null,
    statusName: String? = null,
    orderRef: BankResponse? = null,
    urlCallback: String? = null,
    receiver: ReceiverResponse? = null,
    sender: ReceiverResponse? = null,
    idGroup: String? = null,
    userFullName: String? = null,
    mobile: String? = null,
    avatar: String? = null,
    contract: ReceiverResponse? = null,
    idCustomerReceive: String? = null,
    icon: String? = null,
    invoiceId: String? = "",
    idLoanRequest: String? = "",
    dataLock: BaseResponse? = null,
    urlCashIn: String? = null,
    dataHtml: String? = null,
    userId: String? = null,
    isPaymentQr: Boolean? = null,
    typeLuckyMoney: String = "LUCKY_MONEY_TRANSFER_TYPE_NONE",
    callbackUrl: String? = null,
    authentId: String? = null,
    token: String? = null,
    idCashinTxn: String? = null,
    bankCode: String? = null,
    partnerType: Int? = null,
    urlOrderHistory: String? = null,
    urlPolicy: String? = null,
    challengeCode: String? = null,
    partnerDeepLink: String? = null
) : BaseResponse() {

    // Every constructor parameter has a default, so Kotlin also emits a no-argument constructor.
    // Gson uses such a constructor when it exists, so a JSON answer that lacks a key leaves that
    // property at its constructor default.
    @SerializedName("transaction_id")
    var transactionId: String? = transactionId

    // transactionId, txnId and idTransaction come from three distinct JSON keys. Nothing in this
    // class merges them, so each stays at its default unless its own key is present.
    @SerializedName("id_txn")
    var txnId: String? = txnId

    @SerializedName("id_transaction")
    var idTransaction: String? = idTransaction

    @SerializedName("order_code")
    var orderCode: String? = orderCode

    // Amounts are whole Long values and this class converts no units. On the parcel, each nullable
    // amount is preceded by a presence int, so null survives the round trip.
    @SerializedName("amount")
    var amount: Long? = amount

    @SerializedName("total_amount")
    var totalAmount: Long? = totalAmount

    @SerializedName("amount_action")
    var amountAction: String? = amountAction

    @SerializedName("foxpay_fee")
    var foxpayFee: Long? = foxpayFee

    @SerializedName("status")
    var status: Int? = status

    @SerializedName("type")
    var type: Int? = type

    @SerializedName("created_at")
    var createdAt: String? = createdAt

    // This property is declared val, like typeName, statusName, urlCallback, idGroup,
    // userFullName, mobile, avatar, idCustomerReceive and icon. Kotlin code can set these only
    // through the constructor, so createFromParcel must pass them as positional arguments rather
    // than assign them afterwards.
    @SerializedName("authentication_method")
    val authenticationMethod: String? = authenticationMethod

    @SerializedName("description")
    var description: String? = description

    @SerializedName("reason_error")
    var reasonError: String? = reasonError

    @SerializedName("type_name")
    val typeName: String? = typeName

    @SerializedName("status_name")
    val statusName: String? = statusName

    @SerializedName("order_ref")
    var orderRef: BankResponse? = orderRef

    @SerializedName("url_callback")
    val urlCallback: String? = urlCallback

    // receiver, sender and contract share the ReceiverResponse type. Each one gets its own
    // presence int on the parcel and is read back through ReceiverResponse.CREATOR at its own
    // position.
    @SerializedName("receiver")
    var receiver: ReceiverResponse? = receiver

    @SerializedName("sender")
    var sender: ReceiverResponse? = sender

    @SerializedName("id_group")
    val idGroup: String? = idGroup

    // Filled from the JSON key "name", not from a key spelled like the property. Renaming the
    // property keeps the mapping, but changing the annotation does not.
    @SerializedName("name")
    val userFullName: String? = userFullName


    @SerializedName("mobile")
    val mobile: String? = mobile

    @SerializedName("avatar")
    val avatar: String? = avatar

    @SerializedName("contract")
    var contract: ReceiverResponse? = contract

    @SerializedName("id_customer_receive")
    val idCustomerReceive: String? = idCustomerReceive

    @SerializedName("icon")
    val icon: String? = icon

    // Unlike most properties, invoiceId and idLoanRequest default to an empty string instead of
    // null when the constructor is called without them. A parcelled null still comes back as null,
    // because createFromParcel passes the read value explicitly.
    @SerializedName("invoice_id")
    var invoiceId: String? = invoiceId

    @SerializedName("id_loan_request")
    var idLoanRequest: String? = idLoanRequest

    // Bound to the JSON key "data" and typed as the base response class, so it keeps only what
    // that type declares. It is the one nested value parcelled with writeParcelable, which records
    // the class and a null itself, so it carries no presence int of its own.
    @SerializedName("data")
    var dataLock: BaseResponse? = dataLock

    // Bound to the JSON key "url". The url property reads and writes this same backing value.
    @SerializedName("url")
    var urlCashIn: String? = urlCashIn

    @SerializedName("data_html")
    var dataHtml: String? = dataHtml

    @SerializedName("user_id")
    var userId: String? = userId

    // This property has three states: null, true and false. The parcel keeps all three with a
    // presence int followed by 1 for true or 0 for false.
    @SerializedName("is_payment_qr")
    var isPaymentQr: Boolean? = isPaymentQr

    // This is the only non-nullable String property. writeToParcel therefore always writes a real
    // string here, and createFromParcel restores it with !!, which throws if the parcel holds null
    // at that position.
    @SerializedName("type_lucky_money")
    var typeLuckyMoney: String = typeLuckyMoney

    @SerializedName("callback_url")
    var callbackUrl: String? = callbackUrl

    // Read from the key "authen_id", whose spelling differs from the property name.
    @SerializedName("authen_id")
    var authentId: String? = authentId

    @SerializedName("token")
    var token: String? = token

    @SerializedName("id_cashin_txn")
    var idCashinTxn: String? = idCashinTxn

    @SerializedName("bank_code")
    var bankCode: String? = bankCode

    @SerializedName("partner_type")
    var partnerType: Int? = partnerType

    @SerializedName("url_order_history")
    var urlOrderHistory: String? = urlOrderHistory

    @SerializedName("url_policy")
    var urlPolicy: String? = urlPolicy

    @SerializedName("challenge_code")
    var challengeCode: String? = challengeCode

    @SerializedName("partner_deeplink")
    var partnerDeepLink: String? = partnerDeepLink

    // The follow-up the server asks for after a confirm: a page to open (redirectUrl, paymentUrl),
    // an OTP to enter (otpReference), a message to confirm, or a status to poll (statusCheckId).
    // They travel in the parcel after partnerDeepLink.
    @SerializedName("deposit_id")
    var depositId: String? = null

    @SerializedName("request_id")
    var requestId: String? = null

    @SerializedName("transaction_ref")
    var transactionRef: String? = null

    @SerializedName("otp_reference")
    var otpReference: String? = null

    @SerializedName("redirect_url")
    var redirectUrl: String? = null

    @SerializedName("payment_url")
    var paymentUrl: String? = null

    @SerializedName("confirm_message")
    var confirmMessage: String? = null

    @SerializedName("status_check_id")
    var statusCheckId: String? = null

    @SerializedName("type_detail")
    var typeDetail: String? = null

    @SerializedName("cash_in_data")
    var cashInData: String? = null

    // Other ids the server may give the transaction under.
    @SerializedName("ref_id")
    var refId: String? = null

    @SerializedName("trans_id")
    var transId: String? = null

    /** The page a partner result opens: the same "url" the answer gives as urlCashIn. */
    var url: String?
        get() = urlCashIn
        set(value) { urlCashIn = value }

    /** 1 when the flow was started from the all-services screen. */
    @SerializedName("source_type")
    var sourceType: Int? = null


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransResultResponse> =
            object : Parcelable.Creator<TransResultResponse> {
                // Each nullable Long, Int or Boolean argument first reads a presence int: 0 gives
                // null without reading a value, and anything else reads the value. For example,
                // with amount null and totalAmount 500 the parcel holds 0, 1, 500 at that point,
                // which yields amount null and totalAmount 500. Strings need no flag because
                // writeString and readString carry null themselves. Kotlin evaluates the arguments
                // left to right, and that is what makes these positional reads line up with
                // writeToParcel.
                override fun createFromParcel(parcel: Parcel): TransResultResponse {
                    // Reads in the same order and format as writeToParcel
                    return TransResultResponse(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readLong(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else BankResponse.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ReceiverResponse.CREATOR.createFromParcel(parcel),
                        if (parcel.readInt() == 0) null else ReceiverResponse.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else ReceiverResponse.CREATOR.createFromParcel(parcel),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(TransResultResponse::class.java.classLoader),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString()
                    ).apply {
                        // The body properties are not constructor parameters, so they are assigned
                        // after construction. They are read in the same order writeToParcel writes
                        // them after partnerDeepLink.
                        depositId = parcel.readString()
                        requestId = parcel.readString()
                        transactionRef = parcel.readString()
                        otpReference = parcel.readString()
                        redirectUrl = parcel.readString()
                        paymentUrl = parcel.readString()
                        confirmMessage = parcel.readString()
                        statusCheckId = parcel.readString()
                        typeDetail = parcel.readString()
                        cashInData = parcel.readString()
                        refId = parcel.readString()
                        transId = parcel.readString()
                        // Reads the second copy of urlCashIn that writeToParcel wrote through url.
                        // The url setter stores it back into urlCashIn, which already holds the
                        // same string from the constructor argument.
                        url = parcel.readString()
                        // sourceType is the last value on the parcel and uses the same
                        // presence-int scheme as the constructor's nullable numbers.
                        sourceType = if (parcel.readInt() == 0) null else parcel.readInt()
                    }
                }

                override fun newArray(size: Int): Array<TransResultResponse?> {
                    // Returns an array of nulls of the requested size, as the Creator contract
                    // expects when typed arrays are read.
                    return arrayOfNulls(size)
                }
            }
    }

    // Compares the 45 constructor-backed properties one by one with ==, so nested BankResponse,
    // ReceiverResponse and BaseResponse values compare through their own equals. depositId through
    // transId, and sourceType, are not compared, so two instances that differ only there are
    // equal. hashCode must use the same set of properties as this method.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The !is check rejects null and any other class, but an instance of a subclass passes it.
        if (other !is TransResultResponse) return false

        if (transactionId != other.transactionId) return false
        if (txnId != other.txnId) return false
        if (idTransaction != other.idTransaction) return false
        if (orderCode != other.orderCode) return false
        if (amount != other.amount) return false
        if (totalAmount != other.totalAmount) return false
        if (amountAction != other.amountAction) return false
        if (foxpayFee != other.foxpayFee) return false
        if (status != other.status) return false
        if (type != other.type) return false
        if (createdAt != other.createdAt) return false
        if (authenticationMethod != other.authenticationMethod) return false
        if (description != other.description) return false
        if (reasonError != other.reasonError) return false
        if (typeName != other.typeName) return false
        if (statusName != other.statusName) return false
        if (orderRef != other.orderRef) return false
        if (urlCallback != other.urlCallback) return false
        if (receiver != other.receiver) return false
        if (sender != other.sender) return false
        if (idGroup != other.idGroup) return false
        if (userFullName != other.userFullName) return false
        if (mobile != other.mobile) return false
        if (avatar != other.avatar) return false
        if (contract != other.contract) return false
        if (idCustomerReceive != other.idCustomerReceive) return false
        if (icon != other.icon) return false
        if (invoiceId != other.invoiceId) return false
        if (idLoanRequest != other.idLoanRequest) return false
        if (dataLock != other.dataLock) return false
        if (urlCashIn != other.urlCashIn) return false
        if (dataHtml != other.dataHtml) return false
        if (userId != other.userId) return false
        if (isPaymentQr != other.isPaymentQr) return false
        if (typeLuckyMoney != other.typeLuckyMoney) return false
        if (callbackUrl != other.callbackUrl) return false
        if (authentId != other.authentId) return false
        if (token != other.token) return false
        if (idCashinTxn != other.idCashinTxn) return false
        if (bankCode != other.bankCode) return false
        if (partnerType != other.partnerType) return false
        if (urlOrderHistory != other.urlOrderHistory) return false
        if (urlPolicy != other.urlPolicy) return false
        if (challengeCode != other.challengeCode) return false
        if (partnerDeepLink != other.partnerDeepLink) return false

        // Reaching this line means all 45 compared properties matched, including two nulls
        // counting as equal.
        return true
    }

    // Folds in each constructor property with the multiply-by-31 step, with null counting as 0, so
    // equal objects hash alike. Int arithmetic wraps on overflow, which does no harm to a hash. If
    // every nullable property is null, only typeLuckyMoney contributes: ten properties follow it,
    // so the result is its string hash times 31 to the tenth power, wrapped to Int.
    override fun hashCode(): Int {
        var result = transactionId?.hashCode() ?: 0
        result = 31 * result + (txnId?.hashCode() ?: 0)
        result = 31 * result + (idTransaction?.hashCode() ?: 0)
        result = 31 * result + (orderCode?.hashCode() ?: 0)
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (totalAmount?.hashCode() ?: 0)
        result = 31 * result + (amountAction?.hashCode() ?: 0)
        result = 31 * result + (foxpayFee?.hashCode() ?: 0)
        result = 31 * result + (status?.hashCode() ?: 0)
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (createdAt?.hashCode() ?: 0)
        result = 31 * result + (authenticationMethod?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (reasonError?.hashCode() ?: 0)
        result = 31 * result + (typeName?.hashCode() ?: 0)
        result = 31 * result + (statusName?.hashCode() ?: 0)
        result = 31 * result + (orderRef?.hashCode() ?: 0)
        result = 31 * result + (urlCallback?.hashCode() ?: 0)
        result = 31 * result + (receiver?.hashCode() ?: 0)
        result = 31 * result + (sender?.hashCode() ?: 0)
        result = 31 * result + (idGroup?.hashCode() ?: 0)
        result = 31 * result + (userFullName?.hashCode() ?: 0)
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + (avatar?.hashCode() ?: 0)
        result = 31 * result + (contract?.hashCode() ?: 0)
        result = 31 * result + (idCustomerReceive?.hashCode() ?: 0)
        result = 31 * result + (icon?.hashCode() ?: 0)
        result = 31 * result + (invoiceId?.hashCode() ?: 0)
        result = 31 * result + (idLoanRequest?.hashCode() ?: 0)
        result = 31 * result + (dataLock?.hashCode() ?: 0)
        result = 31 * result + (urlCashIn?.hashCode() ?: 0)
        result = 31 * result + (dataHtml?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (isPaymentQr?.hashCode() ?: 0)
        // No null fallback is needed here, because typeLuckyMoney cannot be null.
        result = 31 * result + typeLuckyMoney.hashCode()
        result = 31 * result + (callbackUrl?.hashCode() ?: 0)
        result = 31 * result + (authentId?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        result = 31 * result + (idCashinTxn?.hashCode() ?: 0)
        result = 31 * result + (bankCode?.hashCode() ?: 0)
        result = 31 * result + (partnerType?.hashCode() ?: 0)
        result = 31 * result + (urlOrderHistory?.hashCode() ?: 0)
        result = 31 * result + (urlPolicy?.hashCode() ?: 0)
        result = 31 * result + (challengeCode?.hashCode() ?: 0)
        result = 31 * result + (partnerDeepLink?.hashCode() ?: 0)
        return result
    }

    // Lists the same 45 properties as equals, in constructor order, and leaves out the body
    // properties such as redirectUrl and sourceType. Nested objects print through their own
    // toString.
    override fun toString(): String =
        buildString {
            append("TransResultResponse(")
            append("transactionId=$transactionId, ")
            append("txnId=$txnId, ")
            append("idTransaction=$idTransaction, ")
            append("orderCode=$orderCode, ")
            append("amount=$amount, ")
            append("totalAmount=$totalAmount, ")
            append("amountAction=$amountAction, ")
            append("foxpayFee=$foxpayFee, ")
            append("status=$status, ")
            append("type=$type, ")
            append("createdAt=$createdAt, ")
            append("authenticationMethod=$authenticationMethod, ")
            append("description=$description, ")
            append("reasonError=$reasonError, ")
            append("typeName=$typeName, ")
            append("statusName=$statusName, ")
            append("orderRef=$orderRef, ")
            append("urlCallback=$urlCallback, ")
            append("receiver=$receiver, ")
            append("sender=$sender, ")
            append("idGroup=$idGroup, ")
            append("userFullName=$userFullName, ")
            append("mobile=$mobile, ")
            append("avatar=$avatar, ")
            append("contract=$contract, ")
            append("idCustomerReceive=$idCustomerReceive, ")
            append("icon=$icon, ")
            append("invoiceId=$invoiceId, ")
            append("idLoanRequest=$idLoanRequest, ")
            append("dataLock=$dataLock, ")
            append("urlCashIn=$urlCashIn, ")
            append("dataHtml=$dataHtml, ")
            append("userId=$userId, ")
            append("isPaymentQr=$isPaymentQr, ")
            append("typeLuckyMoney=$typeLuckyMoney, ")
            append("callbackUrl=$callbackUrl, ")
            append("authentId=$authentId, ")
            append("token=$token, ")
            append("idCashinTxn=$idCashinTxn, ")
            append("bankCode=$bankCode, ")
            append("partnerType=$partnerType, ")
            append("urlOrderHistory=$urlOrderHistory, ")
            append("urlPolicy=$urlPolicy, ")
            append("challengeCode=$challengeCode, ")
            append("partnerDeepLink=$partnerDeepLink)")
        }

    // Writes the constructor properties in parameter order, then the body properties in the order
    // the apply block in createFromParcel reads them. Each nullable var is copied into a local val
    // first, because Kotlin cannot smart-cast a mutable property after a null check; the local
    // lets the non-null write compile and pins the value that was checked.
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Nullable numbers, booleans and nested objects are preceded by a presence flag (0 = null, 1 = present)
        out.writeString(transactionId)
        out.writeString(txnId)
        out.writeString(idTransaction)
        out.writeString(orderCode)
        val amount = this.amount
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(amount)
        }
        val totalAmount = this.totalAmount
        if (totalAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(totalAmount)
        }
        out.writeString(amountAction)
        val foxpayFee = this.foxpayFee
        if (foxpayFee == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(foxpayFee)
        }
        val status = this.status
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status)
        }
        val type = this.type
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(type)
        }
        out.writeString(createdAt)
        out.writeString(authenticationMethod)
        out.writeString(description)
        out.writeString(reasonError)
        out.writeString(typeName)
        out.writeString(statusName)
        val orderRef = this.orderRef
        if (orderRef == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Nested objects are written inline with their own writeToParcel, not with
            // writeParcelable, so no class name is stored. createFromParcel must therefore call
            // the matching CREATOR directly after reading the flag.
            orderRef.writeToParcel(out, flags)
        }
        out.writeString(urlCallback)
        val receiver = this.receiver
        if (receiver == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            receiver.writeToParcel(out, flags)
        }
        val sender = this.sender
        if (sender == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            sender.writeToParcel(out, flags)
        }
        out.writeString(idGroup)
        out.writeString(userFullName)
        out.writeString(mobile)
        out.writeString(avatar)
        val contract = this.contract
        if (contract == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            contract.writeToParcel(out, flags)
        }
        out.writeString(idCustomerReceive)
        out.writeString(icon)
        out.writeString(invoiceId)
        out.writeString(idLoanRequest)
        // writeParcelable records the concrete class name before the data, and it handles null
        // itself. The matching readParcelable uses this class's class loader to load the recorded
        // class.
        out.writeParcelable(dataLock, flags)
        out.writeString(urlCashIn)
        out.writeString(dataHtml)
        out.writeString(userId)
        val isPaymentQr = this.isPaymentQr
        if (isPaymentQr == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The Boolean travels as an int because of the presence-flag scheme, and
            // createFromParcel turns any nonzero value back into true.
            out.writeInt(if (isPaymentQr) 1 else 0)
        }
        // Always non-null, which is the precondition for the !! read in createFromParcel.
        out.writeString(typeLuckyMoney)
        out.writeString(callbackUrl)
        out.writeString(authentId)
        out.writeString(token)
        out.writeString(idCashinTxn)
        out.writeString(bankCode)
        val partnerType = this.partnerType
        if (partnerType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(partnerType)
        }
        out.writeString(urlOrderHistory)
        out.writeString(urlPolicy)
        out.writeString(challengeCode)
        out.writeString(partnerDeepLink)
        // From here on come the properties declared in the class body, which the constructor does
        // not take. Inserting a new one anywhere else would shift every later read.
        out.writeString(depositId)
        out.writeString(requestId)
        out.writeString(transactionRef)
        out.writeString(otpReference)
        out.writeString(redirectUrl)
        out.writeString(paymentUrl)
        out.writeString(confirmMessage)
        out.writeString(statusCheckId)
        out.writeString(typeDetail)
        out.writeString(cashInData)
        out.writeString(refId)
        out.writeString(transId)
        // url returns urlCashIn, so the same string is written a second time. createFromParcel
        // must consume it at this position even though it adds no new data.
        out.writeString(url)
        val sourceType = this.sourceType
        // sourceType is written last with a presence int, matching the final read in
        // createFromParcel.
        if (sourceType == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(sourceType)
        }
    }


}
