package api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer to a registration step (or a new OTP): the same fields as a [TokenResponse], with
 * remainingTime the seconds before another OTP can be asked for, the user and OTP token the
 * next step sends back, and the OTP's channel and receiver for the OTP screen.
 */
class RegisterResponse : TokenResponse() {
    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("token_key")
    var tokenKey: String? = null

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("type")
    var type: Int? = null

    /** The OTP channel the server names for this step, and its default when it names none. */
    @SerializedName("otp_type")
    var otpType: Int? = null

    @SerializedName("default_otp_type")
    var defaultOtpType: Int? = null

    /** Who the OTP goes to (a phone number or an address). */
    @SerializedName("receiver")
    var receiver: String? = null

    /** Set on the device for the OTP screen, not sent by the server. */
    var selectedOtpType: Int? = null
    var otpReceiver: String? = null

    /** The token answer's fields first, then these, in declaration order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(userId)
        parcel.writeString(tokenKey)
        parcel.writeValue(status)
        parcel.writeValue(type)
        parcel.writeValue(otpType)
        parcel.writeValue(defaultOtpType)
        parcel.writeString(receiver)
        parcel.writeValue(selectedOtpType)
        parcel.writeString(otpReceiver)
    }

    override fun readFields(parcel: Parcel) {
        super.readFields(parcel)
        val loader = RegisterResponse::class.java.classLoader
        userId = parcel.readString()
        tokenKey = parcel.readString()
        status = parcel.readValue(loader) as Int?
        type = parcel.readValue(loader) as Int?
        otpType = parcel.readValue(loader) as Int?
        defaultOtpType = parcel.readValue(loader) as Int?
        receiver = parcel.readString()
        selectedOtpType = parcel.readValue(loader) as Int?
        otpReceiver = parcel.readString()
    }

    companion object CREATOR : Parcelable.Creator<RegisterResponse> {
        override fun createFromParcel(parcel: Parcel): RegisterResponse =
            RegisterResponse().apply { readFields(parcel) }

        override fun newArray(size: Int): Array<RegisterResponse?> = arrayOfNulls(size)
    }
}
