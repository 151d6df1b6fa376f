/*
 * Holds one payment transaction: amount, bill, merchant, QR, voucher, ticket and auto-pay details,
 * filled by Gson from the JSON keys in the @SerializedName annotations or passed to the
 * constructor. The object is sent between Android components as a Parcelable. writeToParcel writes
 * the constructor properties in one fixed order, and the DetailResponseCreator set as CREATOR must
 * read them back in that same order. equals, hashCode and toString all work on the same
 * constructor properties, in declaration order, so the first two stay consistent with each other.
 * redirectUrl and anything inherited from BaseResponse are left out of all four.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import app.booking.OrderMoveekResponse
import app.card.ValidateWebInAppRequest
import app.model4.UserInfo
import app.payment.model.AdditionalBill
import app.qrscan.ScanQrResponse
import app.ticket.model.DataTorvoDor as DataEnvelope
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Gson or a caller may fill in any subset. Only
 * themeId and the plain Boolean flags are non-null; every other property may be null and must be
 * checked before use. transactionPayoo holds another TransactionInfo, so a nested transaction is
 * compared, hashed, printed and parcelled together with its parent.
 */
class TransactionInfo(
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("content")
    var content: String? = null,
    @SerializedName("data_friend")
    var friends: ArrayList<UserInfo>? = null,
    @SerializedName("fox_fee_old")
    var foxFeeOld: CheckInfoResponse? = null,
    @SerializedName("group_id")
    var groupId: Int? = null,
    @SerializedName("claim_id")
    var claimId: String? = null,
    @SerializedName("bank_link_old")
    var bankLinkOld: BankResponse? = null,
    @SerializedName("contract")
    var contract: String? = null,
    @SerializedName("cycle")
    var cycle: String? = null,
    @SerializedName("full_name")
    var fullName: String? = null,
    @SerializedName("provider")
    var provider: String? = null,
    @SerializedName("provider_id")
    var providerId: String? = null,
    @SerializedName("bill_title")
    var billTitle: String? = null,
    @SerializedName("paid")
    var paid: Boolean? = null,
    @SerializedName("auto_pay")
    var autoPay: Boolean? = null,
    @SerializedName("mobile")
    var mobile: String? = null,
    @SerializedName("is_reload_fee")
    var isReloadFee: Boolean? = null,
    @SerializedName("is_qr_code")
    var isQrCode: Boolean? = null,
    @SerializedName("scan_qr_response")
    var scanQrResponse: ScanQrResponse? = null,
    @SerializedName("fee_merchant")
    val feeMerchant: Long? = null,
    @SerializedName("product_id")
    var productId: String? = null,
    @SerializedName("bag_count")
    var bagCount: String? = "0",
    @SerializedName("type_screen")
    var typeScreen: String? = null,
    @SerializedName("thumbnails")
    var thumbnails: String? = null,
    @SerializedName("theme_id")
    var themeId: String = "",
    @SerializedName("is_remind")
    var isRemind: Boolean = false,

    @SerializedName("is_data_recharge")
    var isDataRecharge: Boolean = false,
    @SerializedName("is_purchase_card")
    var isPurchaseCard: Boolean = false,
    @SerializedName("is_show_purchased_card")
    var isShowPurchasedCard: Boolean = false,

    @SerializedName("list_additional_bill")
    var listAdditionalBill: ArrayList<AdditionalBill>? = null,
    @SerializedName("is_fpt_play")
    var isFptPlay: Boolean = false,

    @SerializedName("is_additional_bill")
    var isAdditionalBill: Boolean = false,

    @SerializedName("is_bill")
    var isBill: Boolean = false,
    @SerializedName("service_id")
    var serviceId: String? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("voucher_id")
    var voucherId: Int? = null,
    @SerializedName("voucher_name")
    var voucherName: String? = null,
    @SerializedName("reference")
    var reference: String? = null,
    @SerializedName("merchant_id")
    var merchantId: String? = null,
    @SerializedName("terminal_id")
    var terminalId: String? = null,
    @SerializedName("merchant_code")
    var merchantCode: String? = null,
    @SerializedName("terminal_code")
    var terminalCode: String? = null,
    @SerializedName("is_lucky_best")
    var isLuckyBest: Boolean = false,
    @SerializedName("web_in_app_request")
    var webInAppRequest: ValidateWebInAppRequest? = null,
    @SerializedName("id_invoice_scheduler")
    var idAutoPay: String? = null,
    @SerializedName("is_exist_auto_pay")
    var existAutoPay: Boolean? = null,
    @SerializedName("group_name")
    var groupName: String? = null,
    @SerializedName("qr_string")
    var qrString: String? = null,
    @SerializedName("transaction_payoo")
    var transactionPayoo: TransactionInfo? = null,
    @SerializedName("list_bills")
    var listBills: ArrayList<AdditionalBill>? = null,
    @SerializedName("data_vexe")
    var dataTorvoDor: DataEnvelope? = null,
    @SerializedName("is_torvodor")
    var isTorvoDor: Boolean? = null,
    @SerializedName("data_moveek")
    var dataMoveek: OrderMoveekResponse? = null,
    @SerializedName("is_moveek")
    var isMoveek: Boolean? = null,
    @SerializedName("is_scan_lixi")
    var isScanLixi: Boolean? = null,
    ) : BaseResponse(), Parcelable {
    /**
     * The page the server sends the user to when it answers a QR payment with a message; read
     * right after the answer arrives, so it is not written to the parcel.
     */
    @SerializedName("redirect_url")
    var redirectUrl: String? = null


    // Sets the flag to true and nothing here resets it; to clear it, a caller must assign
    // isDataRecharge directly.
    fun markDataRecharge() {
        isDataRecharge = true
    }

    // Sets isBill to true; the matching write in writeToParcel stores it as 1.
    fun markBill() {
        isBill = true
    }

    // Sets isAdditionalBill to true; this is separate from listAdditionalBill, which is not
    // touched.
    fun markAdditionalBill() {
        isAdditionalBill = true
    }

    // Android looks for a static CREATOR field on a Parcelable class to rebuild it from a Parcel.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransactionInfo> = DetailResponseCreator()
    }

    // Checks reference identity, then type, then each constructor property in declaration order,
    // and returns false at the first mismatch. The when has no else, so if no branch matches,
    // control falls through to return true. Lists are compared element by element in order, and
    // nested objects use their own equals. redirectUrl is not compared, so two objects that differ
    // only there are equal.
    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
            other !is TransactionInfo -> return false
            // On nullable values, != calls equals, so two boxed Longs with the same value match,
            // two nulls match, and null versus 5000 is a mismatch.
            amount != other.amount -> return false
            content != other.content -> return false
            friends != other.friends -> return false
            foxFeeOld != other.foxFeeOld -> return false
            groupId != other.groupId -> return false
            claimId != other.claimId -> return false
            bankLinkOld != other.bankLinkOld -> return false
            contract != other.contract -> return false
            cycle != other.cycle -> return false
            fullName != other.fullName -> return false
            provider != other.provider -> return false
            providerId != other.providerId -> return false
            billTitle != other.billTitle -> return false
            paid != other.paid -> return false
            autoPay != other.autoPay -> return false
            mobile != other.mobile -> return false
            isReloadFee != other.isReloadFee -> return false
            isQrCode != other.isQrCode -> return false
            scanQrResponse != other.scanQrResponse -> return false
            feeMerchant != other.feeMerchant -> return false
            productId != other.productId -> return false
            bagCount != other.bagCount -> return false
            typeScreen != other.typeScreen -> return false
            thumbnails != other.thumbnails -> return false
            themeId != other.themeId -> return false
            isRemind != other.isRemind -> return false
            isDataRecharge != other.isDataRecharge -> return false
            isPurchaseCard != other.isPurchaseCard -> return false
            isShowPurchasedCard != other.isShowPurchasedCard -> return false
            // An empty list and a null list are different here; an empty list equals another empty
            // list.
            listAdditionalBill != other.listAdditionalBill -> return false
            isFptPlay != other.isFptPlay -> return false
            isAdditionalBill != other.isAdditionalBill -> return false
            isBill != other.isBill -> return false
            serviceId != other.serviceId -> return false
            address != other.address -> return false
            voucherId != other.voucherId -> return false
            voucherName != other.voucherName -> return false
            reference != other.reference -> return false
            merchantId != other.merchantId -> return false
            terminalId != other.terminalId -> return false
            merchantCode != other.merchantCode -> return false
            terminalCode != other.terminalCode -> return false
            isLuckyBest != other.isLuckyBest -> return false
            webInAppRequest != other.webInAppRequest -> return false
            idAutoPay != other.idAutoPay -> return false
            existAutoPay != other.existAutoPay -> return false
            groupName != other.groupName -> return false
            qrString != other.qrString -> return false
            // Compares the nested transaction with this same method, so all of its fields count
            // too.
            transactionPayoo != other.transactionPayoo -> return false
            listBills != other.listBills -> return false
            dataTorvoDor != other.dataTorvoDor -> return false
            isTorvoDor != other.isTorvoDor -> return false
            dataMoveek != other.dataMoveek -> return false
            isMoveek != other.isMoveek -> return false
            isScanLixi != other.isScanLixi -> return false
        }
        // Reached only when every property matched.
        return true
    }

    // Combines the same properties that equals compares, in the same order, multiplying by 31 at
    // each step; a null property adds 0. Int arithmetic wraps on overflow, and that does not
    // affect correctness. For example, amount = 5 gives 5 (a small Long hashes to its own value),
    // and a null content then gives 31 * 5 + 0 = 155.
    override fun hashCode(): Int {
        var result = amount?.hashCode() ?: 0
        result = 31 * result + (content?.hashCode() ?: 0)
        result = 31 * result + (friends?.hashCode() ?: 0)
        result = 31 * result + (foxFeeOld?.hashCode() ?: 0)
        // A non-null Int hashes to its own value, so it is added directly without calling
        // hashCode.
        result = 31 * result + (groupId ?: 0)
        result = 31 * result + (claimId?.hashCode() ?: 0)
        result = 31 * result + (bankLinkOld?.hashCode() ?: 0)
        result = 31 * result + (contract?.hashCode() ?: 0)
        result = 31 * result + (cycle?.hashCode() ?: 0)
        result = 31 * result + (fullName?.hashCode() ?: 0)
        result = 31 * result + (provider?.hashCode() ?: 0)
        result = 31 * result + (providerId?.hashCode() ?: 0)
        result = 31 * result + (billTitle?.hashCode() ?: 0)
        result = 31 * result + (paid?.hashCode() ?: 0)
        result = 31 * result + (autoPay?.hashCode() ?: 0)
        result = 31 * result + (mobile?.hashCode() ?: 0)
        result = 31 * result + (isReloadFee?.hashCode() ?: 0)
        result = 31 * result + (isQrCode?.hashCode() ?: 0)
        result = 31 * result + (scanQrResponse?.hashCode() ?: 0)
        result = 31 * result + (feeMerchant?.hashCode() ?: 0)
        result = 31 * result + (productId?.hashCode() ?: 0)
        result = 31 * result + (bagCount?.hashCode() ?: 0)
        result = 31 * result + (typeScreen?.hashCode() ?: 0)
        result = 31 * result + (thumbnails?.hashCode() ?: 0)
        // themeId is non-null, so it needs no null check.
        result = 31 * result + themeId.hashCode()
        // flags contribute 1 or 0
        result = 31 * result + (if (isRemind) 1 else 0)
        result = 31 * result + (if (isDataRecharge) 1 else 0)
        result = 31 * result + (if (isPurchaseCard) 1 else 0)
        result = 31 * result + (if (isShowPurchasedCard) 1 else 0)
        result = 31 * result + (listAdditionalBill?.hashCode() ?: 0)
        result = 31 * result + (if (isFptPlay) 1 else 0)
        result = 31 * result + (if (isAdditionalBill) 1 else 0)
        result = 31 * result + (if (isBill) 1 else 0)
        result = 31 * result + (serviceId?.hashCode() ?: 0)
        result = 31 * result + (address?.hashCode() ?: 0)
        // Like groupId, voucherId is added directly, and null counts as 0.
        result = 31 * result + (voucherId ?: 0)
        result = 31 * result + (voucherName?.hashCode() ?: 0)
        result = 31 * result + (reference?.hashCode() ?: 0)
        result = 31 * result + (merchantId?.hashCode() ?: 0)
        result = 31 * result + (terminalId?.hashCode() ?: 0)
        result = 31 * result + (merchantCode?.hashCode() ?: 0)
        result = 31 * result + (terminalCode?.hashCode() ?: 0)
        result = 31 * result + (if (isLuckyBest) 1 else 0)
        result = 31 * result + (webInAppRequest?.hashCode() ?: 0)
        result = 31 * result + (idAutoPay?.hashCode() ?: 0)
        result = 31 * result + (existAutoPay?.hashCode() ?: 0)
        result = 31 * result + (groupName?.hashCode() ?: 0)
        result = 31 * result + (qrString?.hashCode() ?: 0)
        // Includes the nested transaction's whole hash, computed by this same method.
        result = 31 * result + (transactionPayoo?.hashCode() ?: 0)
        result = 31 * result + (listBills?.hashCode() ?: 0)
        result = 31 * result + (dataTorvoDor?.hashCode() ?: 0)
        result = 31 * result + (isTorvoDor?.hashCode() ?: 0)
        result = 31 * result + (dataMoveek?.hashCode() ?: 0)
        result = 31 * result + (isMoveek?.hashCode() ?: 0)
        result = 31 * result + (isScanLixi?.hashCode() ?: 0)
        return result
    }

    // Prints every constructor property in declaration order. friends appears under the label
    // lstFriend. Nested objects and lists print through their own toString, and redirectUrl is
    // left out.
    override fun toString(): String {
        return "TransactionInfo(amount=$amount, content=$content, lstFriend=$friends, foxFeeOld=$foxFeeOld, groupId=$groupId, claimId=$claimId, bankLinkOld=$bankLinkOld, contract=$contract, cycle=$cycle, fullName=$fullName, provider=$provider, providerId=$providerId, billTitle=$billTitle, paid=$paid, autoPay=$autoPay, mobile=$mobile, isReloadFee=$isReloadFee, isQrCode=$isQrCode, scanQrResponse=$scanQrResponse, feeMerchant=$feeMerchant, productId=$productId, bagCount=$bagCount, typeScreen=$typeScreen, thumbnails=$thumbnails, themeId=$themeId, isRemind=$isRemind, isDataRecharge=$isDataRecharge, isPurchaseCard=$isPurchaseCard, isShowPurchasedCard=$isShowPurchasedCard, listAdditionalBill=$listAdditionalBill, isFptPlay=$isFptPlay, isAdditionalBill=$isAdditionalBill, isBill=$isBill, serviceId=$serviceId, address=$address, voucherId=$voucherId, voucherName=$voucherName, reference=$reference, merchantId=$merchantId, terminalId=$terminalId, merchantCode=$merchantCode, terminalCode=$terminalCode, isLuckyBest=$isLuckyBest, webInAppRequest=$webInAppRequest, idAutoPay=$idAutoPay, existAutoPay=$existAutoPay, groupName=$groupName, qrString=$qrString, transactionPayoo=$transactionPayoo, listBills=$listBills, dataTorvoDor=$dataTorvoDor, isTorvoDor=$isTorvoDor, dataMoveek=$dataMoveek, isMoveek=$isMoveek, isScanLixi=$isScanLixi)"
    }

    // Writes the constructor properties in one fixed order; the reader in DetailResponseCreator
    // must read the same types in the same order. A new property has to be added at the same
    // position in both, or every later value will be read wrong. A nullable non-String value is
    // written as an int marker, 0 when absent or 1 when present, followed by the value only if
    // present. Nested objects write their own fields inline, with no class name, so the reader
    // must know which type to build. redirectUrl and inherited BaseResponse fields are not
    // written.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // For example, a null amount writes [0], and amount = 5000 writes [1, 5000L].
            if (amount == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(amount!!)
            }
            // Parcel.writeString accepts null itself and readString returns it, so String
            // properties need no marker.
            writeString(content)
            if (friends == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Writes the list size and then each element's fields back to back. A null list
                // writes [0], and an empty list writes [1, 0] with no elements, so the two stay
                // distinct when read back. Two users write [1, 2, user1 fields, user2 fields].
                writeInt(friends!!.size)
                friends!!.forEach {
                    // Inside run, parcel and this are the same Parcel, so elements land in the
                    // same stream; no per-element null marker is written.
                    it.writeToParcel(parcel, flags)
                }
            }
            if (foxFeeOld == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Writes the nested object's fields inline rather than through writeParcelable, so
                // no type name precedes them.
                foxFeeOld!!.writeToParcel(this, flags)
            }
            if (groupId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(groupId!!)
            }
            writeString(claimId)
            if (bankLinkOld == null) {
                writeInt(0)
            } else {
                writeInt(1)
                bankLinkOld!!.writeToParcel(this, flags)
            }
            writeString(contract)
            writeString(cycle)
            writeString(fullName)
            writeString(provider)
            writeString(providerId)
            writeString(billTitle)
            if (paid == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // A Boolean? takes two ints: the presence marker, then 1 or 0. So paid = false
                // writes [1, 0], and null writes just [0].
                writeInt(if (paid!!) 1 else 0)
            }
            if (autoPay == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (autoPay!!) 1 else 0)
            }
            writeString(mobile)
            if (isReloadFee == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isReloadFee!!) 1 else 0)
            }
            if (isQrCode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isQrCode!!) 1 else 0)
            }

            if (scanQrResponse == null) {
                writeInt(0)
            } else {
                writeInt(1)
                scanQrResponse!!.writeToParcel(this, flags)
            }
            if (feeMerchant == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // feeMerchant is a val, so Kotlin smart-casts it to Long after the null check and
                // no !! is needed.
                writeLong(feeMerchant)
            }
            writeString(productId)
            // bagCount defaults to "0" but can still be null if a caller or Gson sets it so;
            // writeString covers both cases.
            writeString(bagCount)
            writeString(typeScreen)
            writeString(thumbnails)
            // themeId is non-null and written as a plain string.
            writeString(themeId)
            // Non-null Boolean flags take exactly one int each, 1 or 0, with no presence marker.
            writeInt(if (isRemind) 1 else 0)
            writeInt(if (isDataRecharge) 1 else 0)
            writeInt(if (isPurchaseCard) 1 else 0)
            writeInt(if (isShowPurchasedCard) 1 else 0)
            if (listAdditionalBill == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Same size-then-elements layout as friends, so the reader must read an int count
                // and then that many AdditionalBill records.
                writeInt(listAdditionalBill!!.size)
                listAdditionalBill!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            writeInt(if (isFptPlay) 1 else 0)
            writeInt(if (isAdditionalBill) 1 else 0)
            // The flags set by markBill and markAdditionalBill are written here, so they survive
            // the parcel round trip.
            writeInt(if (isBill) 1 else 0)
            writeString(serviceId)
            writeString(address)
            if (voucherId == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(voucherId!!)
            }
            writeString(voucherName)
            writeString(reference)
            writeString(merchantId)
            writeString(terminalId)
            writeString(merchantCode)
            writeString(terminalCode)
            // isLuckyBest is a plain Boolean, so it gets one int with no marker.
            writeInt(if (isLuckyBest) 1 else 0)
            if (webInAppRequest == null) {
                writeInt(0)
            } else {
                writeInt(1)
                webInAppRequest!!.writeToParcel(this, flags)
            }
            // idAutoPay is written under its property name; its JSON key is id_invoice_scheduler.
            writeString(idAutoPay)
            if (existAutoPay == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (existAutoPay!!) 1 else 0)
            }
            writeString(groupName)
            writeString(qrString)
            if (transactionPayoo == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // Writes the nested transaction through this same method, so its whole layout
                // appears inline, before the parent's remaining fields.
                transactionPayoo!!.writeToParcel(this, flags)
            }
            if (listBills == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // listBills uses the same AdditionalBill layout as listAdditionalBill but sits at
                // a later position in the stream.
                writeInt(listBills!!.size)
                listBills!!.forEach {
                    it.writeToParcel(parcel, flags)
                }
            }
            if (dataTorvoDor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // dataTorvoDor is declared as DataEnvelope, the import alias of DataTorvoDor, so
                // the reader must rebuild that type.
                dataTorvoDor!!.writeToParcel(this, flags)
            }
            if (isTorvoDor == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isTorvoDor!!) 1 else 0)
            }
            if (dataMoveek == null) {
                writeInt(0)
            } else {
                writeInt(1)
                dataMoveek!!.writeToParcel(this, flags)
            }
            if (isMoveek == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isMoveek!!) 1 else 0)
            }
            // isScanLixi is the last value written, so the reader must stop after it. Anything
            // appended later must be added to the reader at the same point.
            if (isScanLixi == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(if (isScanLixi!!) 1 else 0)
            }
        }
    }

}
