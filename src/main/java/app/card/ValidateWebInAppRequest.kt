/*
 * Carries the fields of a request to validate a web in-app payment, with JSON keys set for Gson,
 * and lets the object pass between Android components as a Parcelable. writeToParcel writes the
 * amount behind a presence flag, then nine strings. The Parcel constructor reads them back in the
 * same order, so the two must change together. CREATOR hands incoming parcels to that constructor.
 * Every field is a nullable var that defaults to null.
 */
package app.card

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ValidateWebInAppRequest(
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("client_id")
    var clientId: String? = null,
    @SerializedName("currency")
    var currency: String? = null,
    @SerializedName("description")
    var description: String? = null,
    @SerializedName("extend_data")
    var extendData: String? = null,
    @SerializedName("merchant_id")
    var merchantId: String? = null,
    @SerializedName("order_id")
    var orderId: String? = null,
    @SerializedName("signature")
    var signature: String? = null,
    @SerializedName("terminal_id")
    var terminalId: String? = null,
    @SerializedName("version")
    var version: String? = null,
) : Parcelable {
    /**
     * Reads in exactly the order writeToParcel wrote. A flag of 0 gives a null amount without
     * reading a long, so the next read is clientId; any shift here would put each later string in
     * the wrong field.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readLong(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a missing amount, 1 a present one
        val amount = this.amount
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(amount)
        }
        parcel.writeString(clientId)
        parcel.writeString(currency)
        parcel.writeString(description)
        parcel.writeString(extendData)
        parcel.writeString(merchantId)
        parcel.writeString(orderId)
        parcel.writeString(signature)
        parcel.writeString(terminalId)
        parcel.writeString(version)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ValidateWebInAppRequest> {
        override fun createFromParcel(parcel: Parcel): ValidateWebInAppRequest {
            return ValidateWebInAppRequest(parcel)
        }

        /**
         * Returns an all-null array of the requested size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ValidateWebInAppRequest?> {
            return arrayOfNulls(size)
        }
    }
}
