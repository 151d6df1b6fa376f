/*
 * Holds a receiver's name, mobile, avatar and customer id from JSON. It writes them to a Parcel as
 * four plain strings in that order, and the Parcel constructor reads them back.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Receiver(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("mobile")
    val mobile: String? = null,
    @SerializedName("avatar")
    val avatar: String? = null,
    @SerializedName("id_customer")
    val customerId: String? = null
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * No flags are needed because every field is a String, and writeString carries null itself.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(mobile)
        parcel.writeString(avatar)
        parcel.writeString(customerId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Receiver> = ReceiverCreator()
    }

    override fun toString(): String {
        return "Receiver(name=$name, mobile=$mobile, avatar=$avatar, customerId=$customerId)"
    }
}
