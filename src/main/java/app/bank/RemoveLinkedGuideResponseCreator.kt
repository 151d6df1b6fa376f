/*
 * Reverses RemoveLinkedGuideResponse.writeToParcel, reading a null flag, a count and then that
 * many StepsItem records in order. Both sides must change together.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable

class RemoveLinkedGuideResponseCreator : Parcelable.Creator<RemoveLinkedGuideResponse> {
    override fun createFromParcel(parcel: Parcel): RemoveLinkedGuideResponse {
        // A leading 0 marks a null list, otherwise the size and the items follow
        val steps: ArrayList<StepsItem>? = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            // Sized up front from the count; for example the ints 1, 2 produce a list that then
            // gets two items.
            val list = ArrayList<StepsItem>(size)
            repeat(size) {
                // Each call consumes one item's fields from the parcel, so the items keep their
                // written order.
                list.add(StepsItem.CREATOR.createFromParcel(parcel))
            }
            list
        }
        return RemoveLinkedGuideResponse(steps)
    }

    override fun newArray(size: Int): Array<RemoveLinkedGuideResponse?> {
        return arrayOfNulls(size)
    }
}
