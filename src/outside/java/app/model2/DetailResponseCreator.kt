package app.model2

import android.os.Parcel
import android.os.Parcelable
import app.booking.OrderMoveekResponse
import app.card.ValidateWebInAppRequest
import app.model4.UserInfo
import app.payment.model.AdditionalBill
import app.qrscan.ScanQrResponse
import app.ticket.model.DataEnvelope
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse

/**
 * Rebuilds TransactionInfo positionally. Each argument must match the writer's field order and
 * encoding, or every later read is misaligned.
 */
class DetailResponseCreator : Parcelable.Creator<TransactionInfo> {
    // Nullable values are preceded by a presence flag; the arguments are read in field order.
    override fun createFromParcel(parcel: Parcel): TransactionInfo {
        return TransactionInfo(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            readList(parcel, DataEnvelope.CREATOR),
            if (parcel.readInt() == 0) null else CheckInfoResponse.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else BankResponse.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            readList(parcel, AdditionalBill.CREATOR),
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else ScanQrResponse.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else TransactionInfo.CREATOR.createFromParcel(parcel),
            readList(parcel, AdditionalBill.CREATOR),
            if (parcel.readInt() == 0) null else OrderMoveekResponse.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else ValidateWebInAppRequest.CREATOR.createFromParcel(parcel),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
    }

    // Reads a list written as a presence flag, a size and the items.
    private fun <T> readList(parcel: Parcel, creator: Parcelable.Creator<T>): ArrayList<T>? {
        // A zero flag means the list was null, and no size or items follow.
        if (parcel.readInt() == 0) {
            return null
        }
        val size = parcel.readInt()
        val items = ArrayList<T>(size)
        var index = 0
        // Loops until the count equals size. A size of 0 gives an empty list, unlike the null
        // returned for a zero flag.
        while (index != size) {
            // Items are read inline one after another; each creator consumes exactly its own
            // fields.
            items.add(creator.createFromParcel(parcel))
            index++
        }
        return items
    }

    override fun newArray(size: Int): Array<TransactionInfo?> {
        return arrayOfNulls(size)
    }
}
