/*
 * Rebuilds a MerCategory from a parcel, reading its seven fields in the order its writer uses.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

/** Reads back what MerCategory.writeToParcel writes, in its field order. */
class MerCategoryCreator : Parcelable.Creator<MerCategory> {
    override fun createFromParcel(parcel: Parcel): MerCategory {
        // Ints come as a presence int then a value (0 means null), and strings are read directly.
        // Reading one field as the wrong kind shifts every later field.
        return MerCategory(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<MerCategory?> {
        return arrayOfNulls(size)
    }
}
