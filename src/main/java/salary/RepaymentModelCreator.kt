/*
 * Rebuilds a RepaymentModel by reading two strings positionally: the first read becomes from and
 * the second becomes to.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class RepaymentModelCreator : Parcelable.Creator<RepaymentModel> {

    override fun createFromParcel(parcel: Parcel): RepaymentModel {
        return RepaymentModel(
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<RepaymentModel?>(size)
}
