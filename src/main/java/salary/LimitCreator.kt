/*
 * Reads two longs back into Limit as minimum then maximum, matching Limit.writeToParcel.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class LimitCreator : Parcelable.Creator<Limit> {

    override fun createFromParcel(parcel: Parcel) = Limit(parcel.readLong(), parcel.readLong())

    override fun newArray(size: Int) = arrayOfNulls<Limit?>(size)
}
