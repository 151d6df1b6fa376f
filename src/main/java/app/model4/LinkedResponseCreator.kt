/*
 * Rebuilds a LinkedResponse from a parcel by reading four nullable booleans in the order its
 * writer writes them.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

/** Reads back what LinkedResponse.writeToParcel writes: four flagged booleans. */
class LinkedResponseCreator : Parcelable.Creator<LinkedResponse> {
    override fun createFromParcel(parcel: Parcel): LinkedResponse {
        // Each value is a presence int, then the flag. 0 gives null and reads nothing more; 1 then
        // 0 gives false; 1 then 1 gives true.
        return LinkedResponse(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() != 0 }
        )
    }

    override fun newArray(size: Int): Array<LinkedResponse?> {
        return arrayOfNulls(size)
    }
}
