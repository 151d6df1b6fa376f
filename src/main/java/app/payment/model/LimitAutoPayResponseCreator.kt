/*
 * Rebuilds a LimitAutoPayResponse from a Parcel by reading the flag and Long that its
 * writeToParcel writes.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

class LimitAutoPayResponseCreator : Parcelable.Creator<LimitAutoPayResponse> {
    /**
     * For example, a parcel holding 1 then 5000 gives a limit of 5000, while a lone 0 gives null
     * without reading a Long.
     */
    override fun createFromParcel(parcel: Parcel): LimitAutoPayResponse {
        // A leading 0 marks a missing value
        return LimitAutoPayResponse(
                limitAmountThreshold = if (parcel.readInt() == 0) null else parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<LimitAutoPayResponse?> {
        return arrayOfNulls(size)
    }
}
