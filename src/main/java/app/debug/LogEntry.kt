/*
 * A Parcelable pair of nullable request-URL and response-body strings, which Gson maps from
 * url_request and response_body.
 */
package app.debug

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

class LogEntry(
    @SerializedName("url_request") val urlRequest: String? = null,
    @SerializedName("response_body") val responseBody: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if(other == null) return false
        if(this === other) return true
        other as LogEntry
        if(urlRequest != other.urlRequest) return false
        return urlRequest == other.urlRequest
    }

    /**
     * Writes the URL first and the body second, and LogEntryCreator reads them back in that same
     * order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeString(urlRequest)
        writeString(responseBody)
    }

    companion object {
        @JvmField
        val CREATOR = LogEntryCreator()
    }
}
