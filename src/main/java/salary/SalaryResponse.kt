/*
 * Groups SalaryModel entries under one time label, with an isExpand flag that is parcelled along
 * with them. writeToParcel writes the label, the item count, each item, and then the flag as an
 * int. SalaryResponseCreator, set as CREATOR, reads them back in that order.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class SalaryResponse(
    @SerializedName("time")
    val time: String = "",
    @SerializedName("data")
    val data: List<SalaryModel>,
    var isExpand: Boolean = false
) : BaseResponse(), Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(time)
        writeInt(data.size)
        for (item in data) {
            item.writeToParcel(this, flags)
        }
        writeInt(if (isExpand) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SalaryResponse> = SalaryResponseCreator()
    }
}
