/*
 * One processing step of a ticket, a name and a time, filled by Gson and parcelled as two strings
 * that ProcessingInfoCreator reads back in the same order.
 */
package support

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProcessingInfoResponse(@SerializedName("name")  var name: String? = null,
                          @SerializedName("time") var time: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessingInfoResponse> = ProcessingInfoCreator()
    }
}
