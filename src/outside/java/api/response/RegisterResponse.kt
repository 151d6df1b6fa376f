package api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer to a registration step (or a new OTP): the same fields as a [TokenResponse], with
 * remainingTime the seconds before another OTP can be asked for, the token key the OTP is checked
 * against, the OTP channels (type, otpType, defaultOtpType; selectedOtpType is the one the user
 * picked) and who receives it. It travels to the OTP and password screens in a bundle.
 */
class RegisterResponse(
    @SerializedName("user_id")
    var userId: String? = null,
    @SerializedName("token_key")
    var tokenKey: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("remain")
    var remain: Long? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("otp_type")
    var otpType: Int? = null,
    @SerializedName("default_otp_type")
    var defaultOtpType: Int? = null,
    @SerializedName("receiver")
    var receiver: String? = null,
    /** Set on the device, not sent by the server. */
    var selectedOtpType: Int? = null,
    var otpReceiver: String? = null
) : TokenResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(accessToken)
        parcel.writeString(action)
        parcel.writeValue(code)
        parcel.writeValue(errorNumber)
        parcel.writeValue(remainingTime)
        parcel.writeString(phone)
        parcel.writeString(userId)
        parcel.writeString(tokenKey)
        parcel.writeString(status)
        parcel.writeValue(remain)
        parcel.writeValue(type)
        parcel.writeValue(otpType)
        parcel.writeValue(defaultOtpType)
        parcel.writeString(receiver)
        parcel.writeValue(selectedOtpType)
        parcel.writeString(otpReceiver)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RegisterResponse> = object : Parcelable.Creator<RegisterResponse> {
            override fun createFromParcel(parcel: Parcel): RegisterResponse {
                val loader = RegisterResponse::class.java.classLoader
                return RegisterResponse().apply {
                    readCommon(parcel)
                    accessToken = parcel.readString()
                    action = parcel.readString()
                    code = parcel.readValue(loader) as Long?
                    errorNumber = parcel.readValue(loader) as Long?
                    remainingTime = parcel.readValue(loader) as Long?
                    phone = parcel.readString()
                    userId = parcel.readString()
                    tokenKey = parcel.readString()
                    status = parcel.readString()
                    remain = parcel.readValue(loader) as Long?
                    type = parcel.readValue(loader) as Int?
                    otpType = parcel.readValue(loader) as Int?
                    defaultOtpType = parcel.readValue(loader) as Int?
                    receiver = parcel.readString()
                    selectedOtpType = parcel.readValue(loader) as Int?
                    otpReceiver = parcel.readString()
                }
            }

            override fun newArray(size: Int): Array<RegisterResponse?> = arrayOfNulls(size)
        }
    }
}
