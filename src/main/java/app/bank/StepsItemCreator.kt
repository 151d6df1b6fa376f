/*
 * Rebuilds StepsItem objects from a parcel for Android.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a StepsItem in the order its writeToParcel writes it: description, id flag, id.
 */
class StepsItemCreator : Parcelable.Creator<StepsItem> {
    override fun createFromParcel(parcel: Parcel): StepsItem {
        val description = parcel.readString()
        // A zero marker means a null id with nothing after it; otherwise the next int is the id.
        val id = if (parcel.readInt() == 0) null else parcel.readInt()
        return StepsItem(description, id)
    }

    override fun newArray(size: Int): Array<StepsItem?> {
        return arrayOfNulls(size)
    }
}
