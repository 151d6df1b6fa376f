/*
 * Decodes a TransactionInfo from a Parcel by reading each of its many constructor arguments in one
 * fixed sequence. Nested objects go to their own creators and lists go to readList. Values use
 * several encodings: plain strings, a flag then the value for nullable numbers, booleans and
 * objects, and a bare int for non-null booleans. transactionPayoo is read through
 * TransactionInfo.CREATOR, so one transaction can carry another nested inside it.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.booking.OrderMoveekResponse
import app.card.ValidateWebInAppRequest
import app.model4.UserInfo
import app.payment.model.AdditionalBill
import app.qrscan.ScanQrResponse
import app.ticket.model.DataTorvoDor as DataEnvelope
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import kotlinx.parcelize.parcelableCreator

/**
 * Rebuilds TransactionInfo in the writer's field order and encoding; each read must match
 * writeToParcel, or every later read is misaligned.
 */
class DetailResponseCreator : Parcelable.Creator<TransactionInfo> {
    // Nullable values are preceded by a presence flag; the arguments are read in field order.
    override fun createFromParcel(parcel: Parcel): TransactionInfo {
        // A nullable Boolean is two ints, a flag then 1 or 0, so the pair 1,0 gives false and a
        // lone 0 gives null. A non-null Boolean is one int where any nonzero value is true.
        // themeId turns a null string into an empty one. Long and Int values are read only after a
        // flag of 1. Adding or moving a field means changing this sequence and the writer
        // together.
        return TransactionInfo(
            amount = if (parcel.readInt() == 0) null else parcel.readLong(),
            content = parcel.readString(),
            friends = readList(parcel, parcelableCreator<UserInfo>()),
            foxFeeOld = if (parcel.readInt() == 0) null else parcelableCreator<CheckInfoResponse>().createFromParcel(parcel),
            groupId = if (parcel.readInt() == 0) null else parcel.readInt(),
            claimId = parcel.readString(),
            bankLinkOld = if (parcel.readInt() == 0) null else BankResponse.CREATOR.createFromParcel(parcel),
            contract = parcel.readString(),
            cycle = parcel.readString(),
            fullName = parcel.readString(),
            provider = parcel.readString(),
            providerId = parcel.readString(),
            billTitle = parcel.readString(),
            paid = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            autoPay = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            mobile = parcel.readString(),
            isReloadFee = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isQrCode = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            scanQrResponse = if (parcel.readInt() == 0) null else ScanQrResponse.CREATOR.createFromParcel(parcel),
            feeMerchant = if (parcel.readInt() == 0) null else parcel.readLong(),
            productId = parcel.readString(),
            bagCount = parcel.readString(),
            typeScreen = parcel.readString(),
            thumbnails = parcel.readString(),
            themeId = parcel.readString() ?: "",
            isRemind = parcel.readInt() != 0,
            isDataRecharge = parcel.readInt() != 0,
            isPurchaseCard = parcel.readInt() != 0,
            isShowPurchasedCard = parcel.readInt() != 0,
            listAdditionalBill = readList(parcel, AdditionalBill.CREATOR),
            isFptPlay = parcel.readInt() != 0,
            isAdditionalBill = parcel.readInt() != 0,
            isBill = parcel.readInt() != 0,
            serviceId = parcel.readString(),
            address = parcel.readString(),
            voucherId = if (parcel.readInt() == 0) null else parcel.readInt(),
            voucherName = parcel.readString(),
            reference = parcel.readString(),
            merchantId = parcel.readString(),
            terminalId = parcel.readString(),
            merchantCode = parcel.readString(),
            terminalCode = parcel.readString(),
            isLuckyBest = parcel.readInt() != 0,
            webInAppRequest = if (parcel.readInt() == 0) null else ValidateWebInAppRequest.CREATOR.createFromParcel(parcel),
            idAutoPay = parcel.readString(),
            existAutoPay = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            groupName = parcel.readString(),
            qrString = parcel.readString(),
            transactionPayoo = if (parcel.readInt() == 0) null else TransactionInfo.CREATOR.createFromParcel(parcel),
            listBills = readList(parcel, AdditionalBill.CREATOR),
            dataTorvoDor = if (parcel.readInt() == 0) null else DataEnvelope.CREATOR.createFromParcel(parcel),
            isTorvoDor = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            dataMoveek = if (parcel.readInt() == 0) null else OrderMoveekResponse.CREATOR.createFromParcel(parcel),
            isMoveek = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            isScanLixi = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
    }

    // Reads a list written as a presence flag, a size and the items.
    private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T>? {
        // A 0 flag yields null, which stays distinct from an empty list.
        if (parcel.readInt() == 0) {
            return null
        }
        // For example, the ints 1, 2 followed by two encoded items give a list of two, and 1, 0
        // gives an empty list.
        val size = parcel.readInt()
        // The list is sized up front, since the count is known before any item is read.
        val items = ArrayList<T>(size)
        var index = 0
        // Each item is decoded in place by the given creator, which reads that item's fields from
        // the current position.
        while (index != size) {
            items.add(creator.createFromParcel(parcel))
            index++
        }
        return items
    }

    /**
     * Only allocates a null-filled array of the requested length; no parcel data is read.
     */
    override fun newArray(size: Int): Array<TransactionInfo?> {
        return arrayOfNulls(size)
    }
}
