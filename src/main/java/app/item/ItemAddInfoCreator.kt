/*
 * Rebuilds ItemAddInfo from a Parcel by reading id, name and flag in the same order writeToParcel
 * wrote them.
 */
package app.item

import android.os.Parcel
import android.os.Parcelable

class ItemAddInfoCreator : Parcelable.Creator<ItemAddInfo> {
    override fun createFromParcel(parcel: Parcel): ItemAddInfo? {
        // A null name in the parcel throws here.
        return ItemAddInfo(parcel.readInt(), parcel.readString()!!, parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<ItemAddInfo?> {
        return arrayOfNulls<ItemAddInfo>(size)
    }
}
