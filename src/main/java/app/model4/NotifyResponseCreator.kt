/*
 * Rebuilds a NotifyResponse from a parcel, reading its nine fields in the writer's order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

/** Reads back what NotifyResponse.writeToParcel writes, in its field order. */
class NotifyResponseCreator : Parcelable.Creator<NotifyResponse> {
    override fun createFromParcel(parcel: Parcel): NotifyResponse {
        // The order is two nullable ints, three strings, two nullable booleans and two strings.
        // Each nullable value is a presence int (0 for null) followed by the value, and a boolean
        // value of 0 reads as false, anything else as true.
        return NotifyResponse(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<NotifyResponse?> {
        return arrayOfNulls(size)
    }
}
