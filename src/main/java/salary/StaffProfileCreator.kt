/*
 * Rebuilds a StaffProfile in write order: four strings, then status and company, each behind a
 * flag where 0 means null. Company.CREATOR reads the nested company fields.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class StaffProfileCreator : Parcelable.Creator<StaffProfile> {
    override fun createFromParcel(parcel: Parcel) = StaffProfile(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else Company.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<StaffProfile?> = arrayOfNulls(size)
}
