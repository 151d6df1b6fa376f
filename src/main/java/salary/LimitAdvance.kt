/*
 * Holds the same two JSON limits as private strings. It writes maximum then minimum, and
 * LimitAdvanceCreator passes them back positionally into the constructor's first two parameters.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class LimitAdvance(
    @SerializedName("single_maximum") private var singleMaximum: String? = null,
    @SerializedName("single_minimum") private var singleMinimum: String? = null
) : BaseResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(singleMaximum)
        parcel.writeString(singleMinimum)
    }

    companion object CREATOR : Parcelable.Creator<LimitAdvance> by LimitAdvanceCreator()
}
