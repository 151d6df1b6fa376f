/*
 * Rebuilds an OrderMoveekResponse from a Parcel: a flag selects null or a payload decoded by
 * OrderPayload.CREATOR, and the type string follows.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

class OrderMoveekResponseCreator : Parcelable.Creator<OrderMoveekResponse> {
    override fun createFromParcel(parcel: Parcel): OrderMoveekResponse? {
        return OrderMoveekResponse(
            if (parcel.readInt() == 0) null else OrderPayload.CREATOR.createFromParcel(parcel),
            parcel.readString()
            )
    }

    override fun newArray(size: Int): Array<OrderMoveekResponse?> {
        return arrayOfNulls(size)
    }
}
