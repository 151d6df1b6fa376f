/*
 * Rebuilds a Capacity from a parcel by reading the one int that Capacity.writeToParcel wrote, and
 * allocates null-filled arrays.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

class CapacityCreator : Parcelable.Creator<Capacity> {
    override fun createFromParcel(parcel: Parcel): Capacity {
        return Capacity(
            parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<Capacity?> {
        return arrayOfNulls(size)
    }
}
