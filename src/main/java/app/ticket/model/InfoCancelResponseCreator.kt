/*
 * Rebuilds an InfoCancelResponse from a parcel.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of InfoCancelResponse wrote; a leading
 * 0 marks a null value.
 */
class InfoCancelResponseCreator : Parcelable.Creator<InfoCancelResponse> {
    /**
     * Named arguments run in written order, so this list fixes the read order: endDay, two marked
     * ints, then four strings. Example: markers 1,30 give refundPercent 30; a single 0 gives null
     * and nothing more is read for it.
     */
    override fun createFromParcel(parcel: Parcel): InfoCancelResponse {
        return InfoCancelResponse(
            endDay = parcel.readString(),
            order = if (parcel.readInt() == 0) null else parcel.readInt(),
            refundPercent = if (parcel.readInt() == 0) null else parcel.readInt(),
            refundValueDescription = parcel.readString(),
            startDay = parcel.readString(),
            startHour = parcel.readString(),
            endHour = parcel.readString()
        )
    }

    /**
     * Empty slots sized for array reads.
     */
    override fun newArray(size: Int): Array<InfoCancelResponse?> = arrayOfNulls(size)
}
