/*
 * Rebuilds a ReceiveVoucherResponse for Android's Parcelable machinery. useCount is read as a bare
 * int and allowShare as a string, neither with a presence flag.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of ReceiveVoucherResponse wrote; a leading
 * 0 marks a null value.
 */
class ReceiveVoucherResponseCreator : Parcelable.Creator<ReceiveVoucherResponse> {
    override fun createFromParcel(parcel: Parcel): ReceiveVoucherResponse {
        // Named arguments run in the written order, which is the parcel's read order. For example,
        // ints 1, 0 give result false, and a lone 0 gives null.
        return ReceiveVoucherResponse(
            result = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            receiveCount = if (parcel.readInt() == 0) null else parcel.readInt(),
            useCount = parcel.readInt(),
            allowShare = parcel.readString(),
            code = if (parcel.readInt() == 0) null else parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<ReceiveVoucherResponse?> = arrayOfNulls(size)
}
