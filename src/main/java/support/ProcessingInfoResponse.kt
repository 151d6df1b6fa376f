package support

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName as JsonKey

/**
 * Processing step of a ticket; written inline inside OrderTicket's parcel rather than as a
 * standalone parcelable.
 */
data class ProcessingInfoResponse(@JsonKey("name")  var name: String? = null,
                          @JsonKey("time") var time: String? = null) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Order here must match ProcessingInfoCreator: name first, then time.
        out.writeString(name)
        out.writeString(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProcessingInfoResponse> = ProcessingInfoCreator()
    }
}
