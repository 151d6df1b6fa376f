/*
 * Models one notification, with its id, type, text, payload, read state, creation time and link,
 * mapped from JSON and written into a Parcel. Every field is nullable, so writeToParcel records
 * which ones are present, and CREATOR hands the reverse step to NotifyResponseCreator.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotifyResponse(
    @SerializedName(value = "notify_id")
    val notifyId: Int? = null,
    @SerializedName(value = "type")
    val type: Int? = null,
    @SerializedName(value = "title")
    val title: String? = null,
    @SerializedName(value = "content")
    val content: String? = null,
    @SerializedName(value = "data")
    val data: String? = null,
    /*for all user*/
    @SerializedName(value = "is_for_all")
    val isForAll: Boolean? = null,
    @SerializedName(value = "is_read")
    val isRead: Boolean? = null,
    @SerializedName(value = "created_time")
    val createdTime: String? = null,
    @SerializedName(value = "url")
    val url: String? = null
) : Parcelable {
    /**
     * Fields go out in declaration order. A nullable Int or Boolean is written as 1 and then its
     * value when present, or as a lone 0 when null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        if (notifyId == null) writeInt(0) else {
            writeInt(1)
            writeInt(notifyId)
        }
        if (type == null) writeInt(0) else {
            writeInt(1)
            writeInt(type)
        }
        writeString(title)
        writeString(content)
        writeString(data)
        if (isForAll == null) writeInt(0) else {
            writeInt(1)
            // A Boolean takes two ints: true is 1, 1 and false is 1, 0, while null is just 0. The
            // reader must therefore take the flag and the value as separate reads.
            writeInt(if (isForAll) 1 else 0)
        }
        if (isRead == null) writeInt(0) else {
            writeInt(1)
            writeInt(if (isRead) 1 else 0)
        }
        writeString(createdTime)
        writeString(url)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotifyResponse> = NotifyResponseCreator()
    }
}
