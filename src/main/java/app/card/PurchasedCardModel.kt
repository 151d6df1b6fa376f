/*
 * Gson model of a purchased card that is also Parcelable. writeToParcel writes its twelve
 * constructor properties in constructor order, and CREATOR passes them back positionally into the
 * constructor, so both must change together when a property is added or moved. isUsed is the one
 * mutable property, set by markUsed.
 */
package app.card

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class PurchasedCardModel(
    @SerializedName("amount")
    val amount: Int,
    @SerializedName("expiry_date")
    val expiryDate: String? = null,
    @SerializedName("icon")
    val icon: String? = null,
    @SerializedName("id")
    val id: Int,
    @SerializedName("is_used")
    var isUsed: Boolean,
    @SerializedName("pin_code")
    val pinCode: String? = null,
    @SerializedName("provider")
    val provider: String? = null,
    @SerializedName("serial")
    val serial: String? = null,
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("url_policy")
    val urlPolicy: String? = null,
    @SerializedName("webview_url")
    val webviewUrl: String? = null,
    @SerializedName("terms_conditions_url")
    val termsConditionsUrl: String? = null,
) : BaseResponse() {
    /**
     * isUsed is a constructor property, so marking a card used changes its equals and hashCode.
     */
    fun markUsed() {
        isUsed = true
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.apply {
            writeInt(amount)
            writeString(expiryDate)
            writeString(icon)
            writeInt(id)
            // Stored as 1 or 0; the reader treats only 1 as true.
            writeInt(if (isUsed) 1 else 0)
            writeString(pinCode)
            writeString(provider)
            writeString(serial)
            writeString(url)
            writeString(urlPolicy)
            writeString(webviewUrl)
            writeString(termsConditionsUrl)
        }

    }

    companion object {
        /**
         * JvmField exposes CREATOR as a plain static field, where Android's Parcelable lookup
         * expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PurchasedCardModel> = object : Parcelable.Creator<PurchasedCardModel> {
            // Same order as the writes: an int, two strings, an int, the used flag, then seven
            // strings.
            override fun createFromParcel(p: Parcel) = PurchasedCardModel(p.readInt(), p.readString(), p.readString(), p.readInt(), p.readInt() == 1, p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString(), p.readString())
            override fun newArray(size: Int): Array<PurchasedCardModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
