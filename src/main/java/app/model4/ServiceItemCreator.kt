/*
 * Rebuilds a ServiceItem from a parcel, reading its twelve fields in the writer's order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

/** Reads back what ServiceItem.writeToParcel writes: strings, and the flagged amount third. */
class ServiceItemCreator : Parcelable.Creator<ServiceItem> {
    override fun createFromParcel(parcel: Parcel): ServiceItem {
        // Only the third value is a long behind a presence int, so 0 there gives null and 1 then
        // 20000 gives 20000. All other values are strings read directly.
        return ServiceItem(
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<ServiceItem?> {
        return arrayOfNulls(size)
    }
}
