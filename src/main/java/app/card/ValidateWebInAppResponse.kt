/*
 * Holds the server's reply to a web in-app validation, extends BaseResponse and maps its fields to
 * JSON keys for Gson. It parcels eleven fields so the reply can pass between Android components.
 * The amount goes first behind a presence flag, then ten strings from merchantCode to terminalId,
 * and the Parcel constructor reads them in that same order. Only the fields declared here are
 * written and read back.
 */
package app.card

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class ValidateWebInAppResponse(
    @SerializedName("amount")
    val amount: Long? = null,
    @SerializedName("merchant_code")
    val merchantCode: String? = null,
    @SerializedName("merchant_id")
    val merchantId: String? = null,
    @SerializedName("merchant_short_name")
    val merchantShortName: String? = null,
    @SerializedName("order_payment")
    val orderPayment: String? = null,
    @SerializedName("profile_user_avatar")
    val profileUserAvatar: String? = null,
    @SerializedName("provider")
    val provider: String? = null,
    @SerializedName("service_code")
    val serviceCode: String? = null,
    @SerializedName("signature")
    val signature: String? = null,
    @SerializedName("terminal_code")
    val terminalCode: String? = null,
    @SerializedName("terminal_id")
    val terminalId: String? = null,
) : BaseResponse(), Parcelable {
    /**
     * Mirrors writeToParcel: a flag and an optional long, then ten strings. For example, a parcel
     * that starts with 0 makes amount null, and the next value read is merchantCode.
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
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0 marks a missing amount, 1 a present one
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(amount)
        }
        parcel.writeString(merchantCode)
        parcel.writeString(merchantId)
        parcel.writeString(merchantShortName)
        parcel.writeString(orderPayment)
        parcel.writeString(profileUserAvatar)
        parcel.writeString(provider)
        parcel.writeString(serviceCode)
        parcel.writeString(signature)
        parcel.writeString(terminalCode)
        parcel.writeString(terminalId)
    }

    /**
     * Because the companion is named CREATOR, the class exposes it as its static CREATOR, which
     * the framework uses when unparceling.
     */
    companion object CREATOR : Parcelable.Creator<ValidateWebInAppResponse> {
        override fun createFromParcel(parcel: Parcel): ValidateWebInAppResponse {
            return ValidateWebInAppResponse(parcel)
        }

        /**
         * Returns an all-null array of the given size for the framework to fill.
         */
        override fun newArray(size: Int): Array<ValidateWebInAppResponse?> {
            return arrayOfNulls(size)
        }
    }
}
