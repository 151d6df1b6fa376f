/*
 * Holds an id, a display name and a selection flag, and flattens them into a Parcel so Android can
 * pass the item between components.
 */
package app.item

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ItemAddInfo(
    @SerializedName("id") val id: Int,
    @SerializedName("text") var name: String,
    var selected: Boolean = false,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(id)
        out.writeString(name)
        // The flag is written as 1 or 0, and the creator reads any nonzero int back as true.
        out.writeInt((if (selected) 1 else 0))
    }

    companion object {
        @JvmField
        val CREATOR = ItemAddInfoCreator()
    }
}
