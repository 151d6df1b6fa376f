/*
 * Rebuilds a LinkedGuideResponse from a Parcel by reading values in the order its writeToParcel
 * wrote them.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable

/**
 * Kotlin evaluates call arguments in the order they are written, so the argument order below is
 * the read order and must match the write order.
 */
class LinkedGuideResponseCreator : Parcelable.Creator<LinkedGuideResponse> {
    // each list is preceded by a 0/1 presence marker and then its size
    override fun createFromParcel(parcel: Parcel) = LinkedGuideResponse(
        name = parcel.readString(),
        logo = parcel.readString(),
        steps = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<StepsItem>(size).apply {
                // The size read from the parcel both presizes the list and sets how many items are
                // read, so a size of 0 gives an empty list rather than null.
                repeat(size) {
                    add(StepsItem.CREATOR.createFromParcel(parcel))
                }
            }
        },
        conditions = if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
            ArrayList<StepsItem>(size).apply {
                repeat(size) {
                    add(StepsItem.CREATOR.createFromParcel(parcel))
                }
            }
        }
    )

    override fun newArray(size: Int) = arrayOfNulls<LinkedGuideResponse>(size)
}
