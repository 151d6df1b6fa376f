package app.history

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * Rebuilds a HistoryFilter in the layout HistoryFilter.writeToParcel produces.
 */
class HistoryFilterCreator : Parcelable.Creator<HistoryFilter> {
    override fun createFromParcel(parcel: Parcel): HistoryFilter {
        // Each list is preceded by 0 when missing, else by 1 and its size
        val status: ArrayList<TypeFilter>?
        if (parcel.readInt() == 0) {
            status = null
        } else {
            // The size prefix presizes the list; an empty list reads as flag 1 and size 0,
            // distinct from null.
            val size = parcel.readInt()
            status = ArrayList(size)
            for (index in 0 until size) {
                // Each element is read back as the parcelable it was written as.
                status.add(parcel.readParcelable(TypeFilter::class.java.classLoader)!!)
            }
        }
        var type: ArrayList<TypeFilter>? = null
        if (parcel.readInt() != 0) {
            val size = parcel.readInt()
            type = ArrayList(size)
            for (index in 0 until size) {
                type.add(parcel.readParcelable(TypeFilter::class.java.classLoader)!!)
            }
        }
        // status must be read before type, as written.
        return HistoryFilter(status, type)
    }

    override fun newArray(size: Int): Array<HistoryFilter?> {
        return arrayOfNulls(size)
    }
}
