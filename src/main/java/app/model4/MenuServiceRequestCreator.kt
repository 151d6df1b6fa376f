/*
 * Rebuilds a MenuServiceRequest from two nullable ints, in writer order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

/** Reads back what MenuServiceRequest.writeToParcel writes: two flagged ints. */
class MenuServiceRequestCreator : Parcelable.Creator<MenuServiceRequest> {
    override fun createFromParcel(parcel: Parcel): MenuServiceRequest {
        // For each value, a 0 presence int yields null without reading further; 1 followed by 7
        // yields 7.
        return MenuServiceRequest(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() }
        )
    }

    override fun newArray(size: Int): Array<MenuServiceRequest?> {
        return arrayOfNulls(size)
    }
}
