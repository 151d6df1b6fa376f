/*
 * Reads three longs back as amountFrom, amountTo and amountFee; this order must match
 * ServiceFee.writeToParcel or the values silently swap.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class ServiceFeeCreator : Parcelable.Creator<ServiceFee> {
    override fun createFromParcel(parcel: Parcel): ServiceFee {
        return ServiceFee(
           parcel.readLong() ,
            parcel.readLong(),
            parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<ServiceFee?> = arrayOfNulls(size)
}
