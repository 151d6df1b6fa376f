/*
 * Android's Parcelable machinery calls createFromParcel to rebuild one EmployeeKey, and newArray
 * to size an array of them.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a EmployeeKey from a Parcel in the order EmployeeKey.writeToParcel writes it: strings as they
 * are, each nullable value as a presence int (0 absent, 1 present) and the value.
 */
class EmployeeKeyCreator : Parcelable.Creator<EmployeeKey> {

    override fun createFromParcel(parcel: Parcel): EmployeeKey {
        // idEmployee and email are Booleans: after the presence int, a stored 1 gives true and any
        // other int gives false.
        val idEmployee = if (parcel.readInt() == 0) null else parcel.readInt() == 1
        val email = if (parcel.readInt() == 0) null else parcel.readInt() == 1
        val keyDefault = parcel.readString()
        return EmployeeKey(
            idEmployee = idEmployee,
            email = email,
            keyDefault = keyDefault
        )
    }

    override fun newArray(size: Int): Array<EmployeeKey?> = arrayOfNulls(size)
}
