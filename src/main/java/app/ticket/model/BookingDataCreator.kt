/*
 * Rebuilds a booking Data from a parcel for Android's Parcelable machinery.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of Data wrote; a leading
 * 0 marks a null value.
 */
class BookingDataCreator : Parcelable.Creator<Data> {
    /**
     * Arguments are evaluated in the order they are written, so the reads follow it. A 0 marker
     * means null with nothing after it; any other marker is followed by the long.
     */
    override fun createFromParcel(parcel: Parcel): Data {
        return Data(
            bookingCode = parcel.readString(),
            amount = if (parcel.readInt() == 0) null else parcel.readLong(),
            timestamp = if (parcel.readInt() == 0) null else parcel.readLong(),
            signature = parcel.readString(),
            signedFieldNames = parcel.readString()
        )
    }

    /**
     * Empty slots sized for Parcel's array reads.
     */
    override fun newArray(size: Int): Array<Data?> = arrayOfNulls(size)
}
