/*
 * Rebuilds a SalaryResponse from a Parcel in the layout that SalaryResponse.writeToParcel
 * produces.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

class SalaryResponseCreator : Parcelable.Creator<SalaryResponse> {
    override fun createFromParcel(parcel: Parcel): SalaryResponse {
        val mTime = parcel.readString()
        // This count decides how many SalaryModel records are consumed. With 0 the list stays
        // empty, and the next int read is the expand flag.
        val mListSize = parcel.readInt()
        val mList: MutableList<SalaryModel> = ArrayList(mListSize)
        repeat(mListSize) {
            mList.add(SalaryModel.CREATOR.createFromParcel(parcel))
        }
        val mExpand = parcel.readInt() != 0
        return SalaryResponse(mTime!!, mList, mExpand)
    }

    override fun newArray(size: Int): Array<SalaryResponse?> {
        return arrayOfNulls(size)
    }
}
