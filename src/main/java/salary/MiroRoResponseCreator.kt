/*
 * Rebuilds a MiroRoResponse from a Parcel for Android's Parcelable machinery; newArray sizes
 * arrays of them.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class MiroRoResponseCreator : Parcelable.Creator<MiroRoResponse> {

    override fun createFromParcel(parcel: Parcel): MiroRoResponse {
        // Same order as MiroRoResponse.writeToParcel; each number sits behind its presence int.
        val advanceAmount = if (parcel.readInt() == 0) null else parcel.readInt()
        val advanceCode = parcel.readString()
        val datCreation = if (parcel.readInt() == 0) null else parcel.readLong()
        val id = if (parcel.readInt() == 0) null else parcel.readInt()
        // The arguments are positional, so they must stay in the constructor's parameter order.
        return MiroRoResponse(advanceAmount, advanceCode, datCreation, id)
    }

    override fun newArray(size: Int) = arrayOfNulls<MiroRoResponse?>(size)
}
