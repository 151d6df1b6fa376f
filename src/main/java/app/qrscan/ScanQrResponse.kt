/*
 * Holds the result of scanning a QR code as 58 nullable fields, each bound to a wire key by its
 * SerializedName annotation, and lets the object move between Android components as a Parcelable.
 * Data enters in one of two ways: through the primary constructor with named arguments, or through
 * the Parcel constructor. It leaves through writeToParcel, which must write the fields in exactly
 * the order the Parcel constructor reads them. equals, hashCode and toString all cover the same 58
 * fields, so a field added in one place has to be added in every one of these members to keep them
 * consistent.
 */
package app.qrscan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.google.gson.annotations.SerializedName

/**
 * Every parameter is nullable and defaults to null except serviceGroupId, which defaults to 0. So
 * ScanQrResponse() ends up with serviceGroupId 0, while an instance rebuilt from a Parcel that
 * carried a null there keeps null. Some properties are val and others are var. Because equals and
 * hashCode read the var ones too, changing a var after the instance is placed in a HashSet or used
 * as a HashMap key leaves it filed under its old hash.
 */
public class ScanQrResponse(
    qrcodeType: String? = null,
    qrId: String? = null,
    userType: String? = null,
    type: String? = null,
    checkSum: Boolean? = null,
    phone: String? = null,
    name: String? = null,
    img: String? = null,
    action: String? = null,
    receiver: String? = null,
    userId: String? = null,
    avatar: String? = null,
    amount: Long? = null,
    merchantName: String? = null,
    merchantBranch: String? = null,
    description: String? = null,
    city: String? = null,
    transactionId: String? = null,
    orderId: String? = null,
    merchantId: String? = null,
    fromId: String? = null,
    invoiceId: String? = null,
    authenticationMethod: String? = null,
    terminalCode: String? = null,
    terminalName: String? = null,
    merchantCode: String? = null,
    providerIdentifier: String? = null,
    customerCode: String? = null,
    orderCode: String? = null,
    vnpayTid: String? = null,
    serviceId: String? = null,
    serviceGroupId: Int? = 0,
    serviceGroupName: String? = null,
    numberAmount: Long? = null,
    customerPhone: String? = null,
    customerName: String? = null,
    terminalId: String? = null,
    voucherCode: String? = null,
    url: String? = null,
    voucherId: Int? = null,
    mcc: String? = null,
    activateId: String? = null,
    phoneNumber: String? = null,
    challengeId: String? = null,
    partnerMerchantCode: String? = null,
    partnerTerminalCode: String? = null,
    partnerTerminalName: String? = null,
    qr: String? = null,
    billNumber: String? = null,
    expireTime: Long? = null,
    walletSource: Boolean? = null,
    paymentMethod: Int? = null,
    receiverPhone: String? = null,
    releaseAfter: Int? = null,
    balance: Long? = null,
    idTransaction: String? = null,
    otpChallenge: String? = null,
    otpExpireTime: Long? = null
) : BaseResponse() {
    // Each SerializedName annotation carries the wire key for the property below it; renaming a property
    // leaves its key unchanged, but editing the key string changes which input value maps here.
    @SerializedName("qrcode_type")
    public val qrcodeType: String? = qrcodeType
    @SerializedName("qr_id")
    public val qrId: String? = qrId
    // userType is one of the mutable properties. Reassigning it changes both equality and the
    // hash, and a later writeToParcel sends the new value.
    @SerializedName("user_type")
    public var userType: String? = userType
    @SerializedName("type")
    public var type: String? = type
    @SerializedName("check_sum")
    public val checkSum: Boolean? = checkSum
    @SerializedName("phone")
    public val phone: String? = phone
    @SerializedName("name")
    public val name: String? = name
    @SerializedName("img")
    public val img: String? = img
    @SerializedName("action")
    public val action: String? = action
    @SerializedName("receiver")
    public val receiver: String? = receiver
    @SerializedName("user_id")
    public val userId: String? = userId
    @SerializedName("avatar")
    public val avatar: String? = avatar
    // amount is a Long, so in a Parcel it travels as a presence int followed by eight bytes. It is
    // not sent as a string.
    @SerializedName("amount")
    public var amount: Long? = amount
    @SerializedName("merchant_name")
    public val merchantName: String? = merchantName
    @SerializedName("merchant_branch")
    public val merchantBranch: String? = merchantBranch
    @SerializedName("description")
    public var description: String? = description

    @SerializedName("city")
    public val city: String? = city
    @SerializedName("transaction_id")
    public val transactionId: String? = transactionId
    @SerializedName("order_id")
    public var orderId: String? = orderId
    @SerializedName("merchant_id")
    public val merchantId: String? = merchantId
    @SerializedName("from_id")
    public val fromId: String? = fromId
    @SerializedName("invoice_id")
    public val invoiceId: String? = invoiceId
    @SerializedName("authentication_method")
    public var authenticationMethod: String? = authenticationMethod
    @SerializedName("terminal_code")
    public var terminalCode: String? = terminalCode
    @SerializedName("terminal_name")
    public var terminalName: String? = terminalName
    @SerializedName("merchant_code")
    public var merchantCode: String? = merchantCode
    @SerializedName("provider_identifier")
    public var providerIdentifier: String? = providerIdentifier
    @SerializedName("customer_code")
    public var customerCode: String? = customerCode
    @SerializedName("order_code")
    public var orderCode: String? = orderCode
    // This is the only property whose key is not the snake_case form of its own name. Searching
    // the input for "vnpay_tid" finds nothing; the value arrives under the key shown here.
    @SerializedName("vnpay_terminal_code")
    public var vnpayTid: String? = vnpayTid
    @SerializedName("service_id")
    public var serviceId: String? = serviceId
    // serviceGroupId is the only property whose constructor default is 0 rather than null. Code
    // that tests it for null therefore sees non-null on a default-built instance, but may see null
    // after deserialization or parcelling.
    @SerializedName("service_group_id")
    public var serviceGroupId: Int? = serviceGroupId
    @SerializedName("service_group_name")
    public var serviceGroupName: String? = serviceGroupName

    // numberAmount is a separate Long from amount. Each has its own slot in the Parcel, in equals
    // and in hashCode, and nothing here keeps the two in step.
    @SerializedName("number_amount")
    public var numberAmount: Long? = numberAmount
    @SerializedName("customer_phone")
    public var customerPhone: String? = customerPhone
    @SerializedName("customer_name")
    public var customerName: String? = customerName

    @SerializedName("terminal_id")
    public var terminalId: String? = terminalId
    @SerializedName("voucher_code")
    public var voucherCode: String? = voucherCode
    @SerializedName("url")
    public var url: String? = url
    @SerializedName("voucher_id")
    public var voucherId: Int? = voucherId

    @SerializedName("mcc")
    public var mcc: String? = mcc

    @SerializedName("activate_id")
    public var activateId: String? = activateId

    @SerializedName("phone_number")
    public var phoneNumber: String? = phoneNumber

    @SerializedName("challenge_id")
    public var challengeId: String? = challengeId

    @SerializedName("partner_merchant_code")
    public var partnerMerchantCode: String? = partnerMerchantCode

    @SerializedName("partner_terminal_code")
    public var partnerTerminalCode: String? = partnerTerminalCode

    @SerializedName("partner_terminal_name")
    public var partnerTerminalName: String? = partnerTerminalName

    @SerializedName("qr")
    public var qr: String? = qr

    @SerializedName("bill_number")
    public var billNumber: String? = billNumber

    @SerializedName("expire_time")
    public var expireTime: Long? = expireTime

    // walletSource is the second of the two Boolean fields. Like checkSum, it is parcelled through
    // a presence flag, so the three states null, false and true survive a round trip.
    @SerializedName("wallet_source")
    public var walletSource: Boolean? = walletSource

    @SerializedName("payment_method")
    public var paymentMethod: Int? = paymentMethod

    @SerializedName("receiver_phone")
    public val receiverPhone: String? = receiverPhone

    @SerializedName("release_after")
    public val releaseAfter: Int? = releaseAfter

    @SerializedName("balance")
    public val balance: Long? = balance

    @SerializedName("id_transaction")
    public val idTransaction: String? = idTransaction

    // otpChallenge is written as a plain string in the second-to-last parcel slot, so it needs no
    // presence flag.
    @SerializedName("otp_challenge")
    public var otpChallenge: String? = otpChallenge

    @SerializedName("otp_expire_time")
    public var otpExpireTime: Long? = otpExpireTime

    // Nullable numbers and booleans are preceded by a presence flag (0 = null).
    public constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
    ) {
    }

    // Writes all 58 fields in declaration order. Strings go straight through writeString, which
    // stores null itself. The 11 nullable Int, Long and Boolean fields first write a presence int:
    // 0 when the value is null, otherwise a marker followed by the value. The Parcel constructor
    // reads in the same sequence, so inserting, removing or reordering a write without the same
    // change there shifts every later read onto the wrong bytes.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(qrcodeType)
        out.writeString(qrId)
        out.writeString(userType)
        out.writeString(type)
        // The value is copied into a local before testing it, so the compiler can treat it as
        // non-null in the else branch. The same pattern is needed for the var properties below,
        // because a mutable public property cannot be smart-cast after a null check.
        val checkSum = this.checkSum
        if (checkSum == null) {
            // A null checkSum writes only this single int. The reader sees 0 and skips the value
            // read, so nothing else must be written for this field.
            out.writeInt(0)
        } else {
            // The matching read takes a presence int and then one more int, treating nonzero as
            // true. Whatever this helper writes therefore has to leave exactly those two ints in
            // the Parcel, or every field after checkSum is read from the wrong position.
            CommonUtils.writeBoolean(out, 1, checkSum)
        }
        out.writeString(phone)
        out.writeString(name)
        out.writeString(img)
        out.writeString(action)
        out.writeString(receiver)
        out.writeString(userId)
        out.writeString(avatar)
        // Worked example: amount = 1500 writes int 1 and then long 1500. The reader sees 1, which
        // is nonzero, and reads the long back as 1500. amount = null writes int 0 only, and the
        // reader returns null without reading a long.
        val amount = this.amount
        if (amount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(amount)
        }
        out.writeString(merchantName)
        out.writeString(merchantBranch)
        out.writeString(description)
        out.writeString(city)
        out.writeString(transactionId)
        out.writeString(orderId)
        out.writeString(merchantId)
        out.writeString(fromId)
        out.writeString(invoiceId)
        out.writeString(authenticationMethod)
        out.writeString(terminalCode)
        out.writeString(terminalName)
        out.writeString(merchantCode)
        out.writeString(providerIdentifier)
        out.writeString(customerCode)
        out.writeString(orderCode)
        out.writeString(vnpayTid)
        out.writeString(serviceId)
        // Even though the constructor defaults this field to 0, a null value here still writes
        // only the 0 flag. A default-built instance writes 1 followed by 0, and comes back as 0
        // rather than null.
        val serviceGroupId = this.serviceGroupId
        if (serviceGroupId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // serviceGroupId is an Int, so it is written with writeInt; the reader pairs it with
            // readInt. Using writeLong here would misalign the rest of the Parcel.
            out.writeInt(serviceGroupId)
        }
        out.writeString(serviceGroupName)
        val numberAmount = this.numberAmount
        if (numberAmount == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(numberAmount)
        }
        out.writeString(customerPhone)
        out.writeString(customerName)
        out.writeString(terminalId)
        out.writeString(voucherCode)
        out.writeString(url)
        // voucherId is another Int field. It takes the same flag-then-writeInt path, and its read
        // sits right after the url string in the constructor.
        val voucherId = this.voucherId
        if (voucherId == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(voucherId)
        }
        out.writeString(mcc)
        out.writeString(activateId)
        out.writeString(phoneNumber)
        out.writeString(challengeId)
        out.writeString(partnerMerchantCode)
        out.writeString(partnerTerminalCode)
        out.writeString(partnerTerminalName)
        out.writeString(qr)
        out.writeString(billNumber)
        // expireTime takes the Long path. Its slot comes after billNumber and before walletSource,
        // and both sides must keep that order.
        val expireTime = this.expireTime
        if (expireTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(expireTime)
        }
        val walletSource = this.walletSource
        if (walletSource == null) {
            out.writeInt(0)
        } else {
            // walletSource has the same two-int requirement as checkSum. The reader treats the int
            // after a nonzero flag as true when nonzero.
            CommonUtils.writeBoolean(out, 1, walletSource)
        }
        val paymentMethod = this.paymentMethod
        if (paymentMethod == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(paymentMethod)
        }
        // receiverPhone is written as a string between the paymentMethod and releaseAfter blocks.
        // The reader likewise places one readString between those two flagged reads.
        out.writeString(receiverPhone)
        val releaseAfter = this.releaseAfter
        if (releaseAfter == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(releaseAfter)
        }
        val balance = this.balance
        if (balance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(balance)
        }
        out.writeString(idTransaction)
        out.writeString(otpChallenge)
        // otpExpireTime is the last slot. Adding a new field at the end of both this method and
        // the Parcel constructor leaves all existing positions unchanged.
        val otpExpireTime = this.otpExpireTime
        if (otpExpireTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(otpExpireTime)
        }
    }

    // Instances are equal only when the other object is a ScanQrResponse and all 58 fields match.
    // Kotlin's != on nullable boxed values compares by value and treats two nulls as equal, so two
    // empty instances are equal. The early return on the first mismatch means the order of checks
    // only affects speed, not the result.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScanQrResponse) return false
        if (qrcodeType != other.qrcodeType) return false
        if (qrId != other.qrId) return false
        if (userType != other.userType) return false
        if (type != other.type) return false
        // For the Boolean fields, null, false and true are three distinct values here. An instance
        // with checkSum = null is not equal to one with checkSum = false.
        if (checkSum != other.checkSum) return false
        if (phone != other.phone) return false
        if (name != other.name) return false
        if (img != other.img) return false
        if (action != other.action) return false
        if (receiver != other.receiver) return false
        if (userId != other.userId) return false
        if (avatar != other.avatar) return false
        if (amount != other.amount) return false
        if (merchantName != other.merchantName) return false
        if (merchantBranch != other.merchantBranch) return false
        if (description != other.description) return false
        if (city != other.city) return false
        if (transactionId != other.transactionId) return false
        if (orderId != other.orderId) return false
        if (merchantId != other.merchantId) return false
        if (fromId != other.fromId) return false
        if (invoiceId != other.invoiceId) return false
        if (authenticationMethod != other.authenticationMethod) return false
        if (terminalCode != other.terminalCode) return false
        if (terminalName != other.terminalName) return false
        if (merchantCode != other.merchantCode) return false
        if (providerIdentifier != other.providerIdentifier) return false
        if (customerCode != other.customerCode) return false
        if (orderCode != other.orderCode) return false
        if (vnpayTid != other.vnpayTid) return false
        if (serviceId != other.serviceId) return false
        // Because of the 0 default, ScanQrResponse() is not equal to an instance whose
        // serviceGroupId is null, even when every other field matches.
        if (serviceGroupId != other.serviceGroupId) return false
        if (serviceGroupName != other.serviceGroupName) return false
        if (numberAmount != other.numberAmount) return false
        if (customerPhone != other.customerPhone) return false
        if (customerName != other.customerName) return false
        if (terminalId != other.terminalId) return false
        if (voucherCode != other.voucherCode) return false
        if (url != other.url) return false
        if (voucherId != other.voucherId) return false
        if (mcc != other.mcc) return false
        if (activateId != other.activateId) return false
        if (phoneNumber != other.phoneNumber) return false
        if (challengeId != other.challengeId) return false
        if (partnerMerchantCode != other.partnerMerchantCode) return false
        if (partnerTerminalCode != other.partnerTerminalCode) return false
        if (partnerTerminalName != other.partnerTerminalName) return false
        if (qr != other.qr) return false
        if (billNumber != other.billNumber) return false
        if (expireTime != other.expireTime) return false
        if (walletSource != other.walletSource) return false
        if (paymentMethod != other.paymentMethod) return false
        if (receiverPhone != other.receiverPhone) return false
        if (releaseAfter != other.releaseAfter) return false
        if (balance != other.balance) return false
        if (idTransaction != other.idTransaction) return false
        if (otpChallenge != other.otpChallenge) return false
        if (otpExpireTime != other.otpExpireTime) return false
        return true
    }

    // Folds the field hashes in declaration order: multiply the running total by 31, then add the
    // next field's hash, or 0 for null. Int overflow wraps around silently. Because equals
    // compares the same fields, equal instances always get the same hash.
    override fun hashCode(): Int {
        // Worked example: with every field null, each step adds 0 and the result is 0.
        // ScanQrResponse() also hashes to 0, since its serviceGroupId 0 has hash 0. It still does
        // not equal the all-null instance, which is allowed for distinct objects.
        var result = qrcodeType?.hashCode() ?: 0
        result = result * 31 + (qrId?.hashCode() ?: 0)
        result = result * 31 + (userType?.hashCode() ?: 0)
        result = result * 31 + (type?.hashCode() ?: 0)
        result = result * 31 + (checkSum?.hashCode() ?: 0)
        result = result * 31 + (phone?.hashCode() ?: 0)
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (img?.hashCode() ?: 0)
        result = result * 31 + (action?.hashCode() ?: 0)
        result = result * 31 + (receiver?.hashCode() ?: 0)
        result = result * 31 + (userId?.hashCode() ?: 0)
        result = result * 31 + (avatar?.hashCode() ?: 0)
        result = result * 31 + (amount?.hashCode() ?: 0)
        result = result * 31 + (merchantName?.hashCode() ?: 0)
        result = result * 31 + (merchantBranch?.hashCode() ?: 0)
        result = result * 31 + (description?.hashCode() ?: 0)
        result = result * 31 + (city?.hashCode() ?: 0)
        result = result * 31 + (transactionId?.hashCode() ?: 0)
        result = result * 31 + (orderId?.hashCode() ?: 0)
        result = result * 31 + (merchantId?.hashCode() ?: 0)
        result = result * 31 + (fromId?.hashCode() ?: 0)
        result = result * 31 + (invoiceId?.hashCode() ?: 0)
        result = result * 31 + (authenticationMethod?.hashCode() ?: 0)
        result = result * 31 + (terminalCode?.hashCode() ?: 0)
        result = result * 31 + (terminalName?.hashCode() ?: 0)
        result = result * 31 + (merchantCode?.hashCode() ?: 0)
        result = result * 31 + (providerIdentifier?.hashCode() ?: 0)
        result = result * 31 + (customerCode?.hashCode() ?: 0)
        result = result * 31 + (orderCode?.hashCode() ?: 0)
        result = result * 31 + (vnpayTid?.hashCode() ?: 0)
        result = result * 31 + (serviceId?.hashCode() ?: 0)
        result = result * 31 + (serviceGroupId?.hashCode() ?: 0)
        result = result * 31 + (serviceGroupName?.hashCode() ?: 0)
        result = result * 31 + (numberAmount?.hashCode() ?: 0)
        result = result * 31 + (customerPhone?.hashCode() ?: 0)
        result = result * 31 + (customerName?.hashCode() ?: 0)
        result = result * 31 + (terminalId?.hashCode() ?: 0)
        result = result * 31 + (voucherCode?.hashCode() ?: 0)
        result = result * 31 + (url?.hashCode() ?: 0)
        result = result * 31 + (voucherId?.hashCode() ?: 0)
        result = result * 31 + (mcc?.hashCode() ?: 0)
        result = result * 31 + (activateId?.hashCode() ?: 0)
        result = result * 31 + (phoneNumber?.hashCode() ?: 0)
        result = result * 31 + (challengeId?.hashCode() ?: 0)
        result = result * 31 + (partnerMerchantCode?.hashCode() ?: 0)
        result = result * 31 + (partnerTerminalCode?.hashCode() ?: 0)
        result = result * 31 + (partnerTerminalName?.hashCode() ?: 0)
        result = result * 31 + (qr?.hashCode() ?: 0)
        result = result * 31 + (billNumber?.hashCode() ?: 0)
        result = result * 31 + (expireTime?.hashCode() ?: 0)
        result = result * 31 + (walletSource?.hashCode() ?: 0)
        result = result * 31 + (paymentMethod?.hashCode() ?: 0)
        result = result * 31 + (receiverPhone?.hashCode() ?: 0)
        result = result * 31 + (releaseAfter?.hashCode() ?: 0)
        result = result * 31 + (balance?.hashCode() ?: 0)
        result = result * 31 + (idTransaction?.hashCode() ?: 0)
        result = result * 31 + (otpChallenge?.hashCode() ?: 0)
        // Worked example: when only otpExpireTime is set, to 5L, all earlier steps leave 0 and
        // this last step yields 5. That is because a Long's hash folds its high and low 32 bits
        // together with XOR, and both are small here.
        result = result * 31 + (otpExpireTime?.hashCode() ?: 0)
        return result
    }

    // Prints every field by name, including phone numbers, names, OTP values and balance. Any log
    // that records this string records those values too. Null fields appear as the text null.
    override fun toString(): String {
        return "ScanQrResponse(qrcodeType=$qrcodeType, qrId=$qrId, userType=$userType, type=$type, checkSum=$checkSum, phone=$phone, name=$name, img=$img, action=$action, receiver=$receiver, userId=$userId, avatar=$avatar, amount=$amount, merchantName=$merchantName, merchantBranch=$merchantBranch, description=$description, city=$city, transactionId=$transactionId, orderId=$orderId, merchantId=$merchantId, fromId=$fromId, invoiceId=$invoiceId, authenticationMethod=$authenticationMethod, terminalCode=$terminalCode, terminalName=$terminalName, merchantCode=$merchantCode, providerIdentifier=$providerIdentifier, customerCode=$customerCode, orderCode=$orderCode, vnpayTid=$vnpayTid, serviceId=$serviceId, serviceGroupId=$serviceGroupId, serviceGroupName=$serviceGroupName, numberAmount=$numberAmount, customerPhone=$customerPhone, customerName=$customerName, terminalId=$terminalId, voucherCode=$voucherCode, url=$url, voucherId=$voucherId, mcc=$mcc, activateId=$activateId, phoneNumber=$phoneNumber, challengeId=$challengeId, partnerMerchantCode=$partnerMerchantCode, partnerTerminalCode=$partnerTerminalCode, partnerTerminalName=$partnerTerminalName, qr=$qr, billNumber=$billNumber, expireTime=$expireTime, walletSource=$walletSource, paymentMethod=$paymentMethod, receiverPhone=$receiverPhone, releaseAfter=$releaseAfter, balance=$balance, idTransaction=$idTransaction, otpChallenge=$otpChallenge, otpExpireTime=$otpExpireTime)"
    }

    // Android looks up a static field named CREATOR when it rebuilds a Parcelable, and a companion
    // object named CREATOR provides that field. createFromParcel simply hands the Parcel to the
    // secondary constructor.
    public companion object CREATOR : Parcelable.Creator<ScanQrResponse> {
        override fun createFromParcel(parcel: Parcel): ScanQrResponse {
            return ScanQrResponse(parcel)
        }

        /**
         * Returns an array of the requested size with every slot null. The Parcel machinery fills
         * the slots afterwards when it reads a typed array.
         */
        override fun newArray(size: Int): Array<ScanQrResponse?> {
            return arrayOfNulls(size)
        }
    }
}
