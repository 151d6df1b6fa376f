/*
 * Rebuilds a CytaliaResponse from a parcel, reading its eight fields in writer order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of CytaliaResponse wrote; a leading
 * 0 marks a null value.
 */
class CytaliaResponseCreator : Parcelable.Creator<CytaliaResponse> {
    override fun createFromParcel(parcel: Parcel): CytaliaResponse {
        // Only amount (a long) and status (an int) carry a presence int. For example, 1 then
        // 120000 gives an amount of 120000, while 0 gives null and the next read is contract.
        return CytaliaResponse(
            accountName = parcel.readString(),
            amount = if (parcel.readInt() == 0) null else parcel.readLong(),
            contract = parcel.readString(),
            status = if (parcel.readInt() == 0) null else parcel.readInt(),
            message = parcel.readString(),
            signature = parcel.readString(),
            paidAt = parcel.readString(),
            idInvoice = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<CytaliaResponse?> = arrayOfNulls(size)
}
