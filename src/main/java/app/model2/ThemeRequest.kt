/*
 * Carries a sender's avatar, name, money amount, content text, id and phone, with Gson names on
 * the first four, and passes them through an Android Parcel. writeToParcel and the Parcel
 * constructor share one order: two strings, a flagged Long, then three strings.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ThemeRequest(
    @SerializedName("avaSender")
    var avaSender: String? = null,
    @SerializedName("nameSender")
    var nameSender: String? = null,
    @SerializedName("moneyAmount")
    var moneyAmount: Long? = null,
    @SerializedName("lixiContent")
    var lixiContent: String? = null,
    var idSender: String? = null,
    var phoneSender: String? = null
) : Parcelable {
    /**
     * A flag of 0 before the amount means null; otherwise the Long follows, which keeps the reads
     * after it aligned.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * Strings need no flag since writeString encodes null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(avaSender)
        parcel.writeString(nameSender)
        // The amount is written as a presence flag followed by the value.
        val amount = moneyAmount
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(amount)
        }
        parcel.writeString(lixiContent)
        // idSender and phoneSender have no @SerializedName, yet they are still parceled here.
        parcel.writeString(idSender)
        parcel.writeString(phoneSender)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Because the companion is named CREATOR, it is published as the static field Android looks up
     * when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ThemeRequest> {
        override fun createFromParcel(parcel: Parcel): ThemeRequest {
            return ThemeRequest(parcel)
        }

        override fun newArray(size: Int): Array<ThemeRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun toString(): String {
        return "ThemeRequest(avaSender=$avaSender, nameSender=$nameSender, moneyAmount=$moneyAmount, lixiContent=$lixiContent, idSender=$idSender, phoneSender=$phoneSender)"
    }

}
