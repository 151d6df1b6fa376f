/*
 * Rebuilds SupportItem objects from a parcel for Android, and gives it empty arrays of them.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a SupportItem in the order its writeToParcel writes it: support flag and value, name, id
 * flag and value.
 */
class SupportItemCreator : Parcelable.Creator<SupportItem> {
    override fun createFromParcel(parcel: Parcel): SupportItem {
        // When present, two ints are read: the marker, then the flag, where any nonzero value
        // reads as true; a zero marker gives null.
        val isSupport = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val name = parcel.readString()
        val id = if (parcel.readInt() == 0) null else parcel.readInt()
        return SupportItem(isSupport, name, id)
    }

    override fun newArray(size: Int): Array<SupportItem?> {
        return arrayOfNulls(size)
    }
}
