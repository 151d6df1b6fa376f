/*
 * Carries a feed button's title and route, writes them to a parcel and reads them back as two
 * strings in the same order, and compares buttons by value.
 */
package app.model3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A button under a feed or history entry: its text and the route (screen or link) a tap opens.
 */
class ActionsButton(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("router")
    var router: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(router)
    }

    /**
     * Two buttons are equal when both fields match, nulls included; hashCode agrees with this.
     */
    override fun equals(other: Any?): Boolean =
        this === other || other is ActionsButton && title == other.title && router == other.router

    /**
     * A null field counts as 0, so a button with both fields null hashes to 0.
     */
    override fun hashCode(): Int = 31 * (title?.hashCode() ?: 0) + (router?.hashCode() ?: 0)

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ActionsButton> = object : Parcelable.Creator<ActionsButton> {
            // Arguments are evaluated left to right, so the first read is the title, as
            // writeToParcel wrote it.
            override fun createFromParcel(parcel: Parcel): ActionsButton =
                ActionsButton(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<ActionsButton?> = arrayOfNulls(size)
        }
    }
}
