/*
 * Rebuilds a Company from a Parcel in the order writeToParcel used; a 0 flag gives a null key, and
 * any other value hands the rest to EmployeeKey.CREATOR.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class CompanyCreator : Parcelable.Creator<Company> {
    override fun createFromParcel(parcel: Parcel) = Company(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else EmployeeKey.CREATOR.createFromParcel(parcel)
    )

    override fun newArray(size: Int): Array<Company?> = arrayOfNulls(size)

}
