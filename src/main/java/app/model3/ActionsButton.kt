package app.model3

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A button under an item (a transaction between friends, a home item): its label and the router
 * link that a tap opens.
 */
class ActionsButton(
    @SerializedName("title")
    var title: String? = null,
    @SerializedName("router")
    var router: String? = null,
) : Parcelable {
    constructor(parcel: Parcel) : this(parcel.readString(), parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
        parcel.writeString(router)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ActionsButton> {
            override fun createFromParcel(parcel: Parcel): ActionsButton = ActionsButton(parcel)
            override fun newArray(size: Int): Array<ActionsButton?> = arrayOfNulls(size)
        }
    }
}
