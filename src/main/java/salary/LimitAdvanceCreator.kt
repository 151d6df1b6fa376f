/*
 * Reads two nullable strings into LimitAdvance in the order they were written: maximum, then
 * minimum.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class LimitAdvanceCreator : Parcelable.Creator<LimitAdvance> {

    override fun createFromParcel(parcel: Parcel) =
        LimitAdvance(parcel.readString(), parcel.readString())

    override fun newArray(size: Int) = arrayOfNulls<LimitAdvance?>(size)
}
