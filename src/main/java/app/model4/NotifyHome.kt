/*
 * Holds a list of notifications with three unread counters, parsed from JSON and written into a
 * Parcel. writeToParcel writes the list first and then the counters, and NotifyHomeCreator must
 * read them back in exactly that order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class NotifyHome(
    @SerializedName(value = "data")
    val listNotify: List<NotifyResponse>? = null,
    @SerializedName(value = "unreadNotiTotal")
    val unreadNotiTotal: Int? = null,
    @SerializedName(value = "unreadNotiNews")
    val unreadNotiNews: Int? = null,
    @SerializedName(value = "unreadNotiPeronalized")
    val unreadNotiPeronalized: Int? = null
) : Parcelable {
    /**
     * Two items and a null total give 1, 2, item one, item two, 0. Each item writes its own fields
     * inline, so the reader must decode them with the matching item creator.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        if (listNotify == null) writeInt(0) else {
            writeInt(1)
            writeInt(listNotify.size)
            for (v in listNotify) v.writeToParcel(this, flags)
        }
        if (unreadNotiTotal == null) writeInt(0) else {
            writeInt(1)
            writeInt(unreadNotiTotal)
        }
        if (unreadNotiNews == null) writeInt(0) else {
            writeInt(1)
            writeInt(unreadNotiNews)
        }
        if (unreadNotiPeronalized == null) writeInt(0) else {
            writeInt(1)
            writeInt(unreadNotiPeronalized)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotifyHome> = NotifyHomeCreator()
    }
}
