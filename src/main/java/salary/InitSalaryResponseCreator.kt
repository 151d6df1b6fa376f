/*
 * Rebuilds an InitSalaryResponse by reading fields in the same order
 * InitSalaryResponse.writeToParcel writes them. A mismatch in one read shifts every read after it.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class InitSalaryResponseCreator : Parcelable.Creator<InitSalaryResponse> {

    override fun createFromParcel(parcel: Parcel): InitSalaryResponse {
        // Presence flag, then the size and each company
        val companies = if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            // The list is sized from the written count. A count of 0 gives an empty list, not
            // null.
            val list = ArrayList<Company>(size)
            repeat(size) { list.add(Company.CREATOR.createFromParcel(parcel)) }
            list
        }
        // Kotlin evaluates arguments left to right, so the reads below run in constructor order.
        return InitSalaryResponse(
            companies,
            if (parcel.readInt() == 0) null else LimitAdvance.CREATOR.createFromParcel(
                parcel
            ),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
            parcel.createStringArrayList(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int) = arrayOfNulls<InitSalaryResponse?>(size)
}
