/*
 * Reads a LimitSalaryResponse in the order LimitSalaryResponse.writeToParcel writes it: the credit
 * limit, the inline limit, then the flagged fee list.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class LimitSalaryResponseCreator : Parcelable.Creator<LimitSalaryResponse> {

    override fun createFromParcel(parcel: Parcel): LimitSalaryResponse {
        val creditLimit = parcel.readLong()
        // No flag comes before the limit, so this always reads two longs through LimitCreator.
        val limit = Limit.CREATOR.createFromParcel(parcel)
        // Presence flag, then the size and each fee
        val serviceFees = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val list = ArrayList<ServiceFee>(size)
            repeat(size) { list.add(ServiceFee.CREATOR.createFromParcel(parcel)) }
            list
        }
        return LimitSalaryResponse(
            creditLimit,
            limit,
            serviceFees
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<LimitSalaryResponse?>(size)
}
