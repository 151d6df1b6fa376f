/*
 * Extends the token answer with the registration and OTP-step fields and parcels them after the
 * inherited ones, so writeToParcel and readFields must list the same fields in the same order and
 * with the same types. CREATOR builds an empty instance and lets readFields fill it, and
 * readFields reads the token part first through super.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer to a registration step (or a new OTP): the same fields as a [TokenResponse], with
 * remainingTime the seconds before another OTP can be asked for, and the user and OTP token the
 * next step sends back; for the forgot-password and forgot-PIN steps also the OTPs still allowed
 * (remain), the OTP channels (otpType, else defaultOtpType; selectedOtpType is the one the OTP
 * screen uses) and who receives the OTP (receiver, shown there as otpReceiver).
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

    @SerializedName("remain")
    var remain: Long? = null

    @SerializedName("otp_type")
    var otpType: Int? = null

    @SerializedName("default_otp_type")
    var defaultOtpType: Int? = null

    @SerializedName("receiver")
    var receiver: String? = null

    /** Set on the device, not sent by the server. */
    var selectedOtpType: Int? = null

    var otpReceiver: String? = null

    /** The token answer's fields first, then these in declaration order. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The inherited fields go first because readFields calls super.readFields before it reads
        // these.
        super.writeToParcel(parcel, flags)
        parcel.writeString(userId)
        parcel.writeString(tokenKey)
        // writeValue tags each boxed value with its type, so both null and numbers survive;
        // readValue returns them and the cast keeps a null as null.
        parcel.writeValue(status)
        parcel.writeValue(type)
        // remain is a Long and must be read back as Long?; reading it as Int? would throw
        // ClassCastException.
        parcel.writeValue(remain)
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
        remain = parcel.readValue(loader) as Long?
        otpType = parcel.readValue(loader) as Int?
        defaultOtpType = parcel.readValue(loader) as Int?
        receiver = parcel.readString()
        // selectedOtpType and otpReceiver are set on the device, yet they round-trip here just
        // like the server fields.
        selectedOtpType = parcel.readValue(loader) as Int?
        otpReceiver = parcel.readString()
    }

    /**
     * Named CREATOR so the class gets its own static CREATOR field; a parcelled RegisterResponse
     * comes back as this type rather than as a TokenResponse.
     */
    companion object CREATOR : Parcelable.Creator<RegisterResponse> {
        override fun createFromParcel(parcel: Parcel): RegisterResponse =
            RegisterResponse().apply { readFields(parcel) }

        override fun newArray(size: Int): Array<RegisterResponse?> = arrayOfNulls(size)
    }
}
