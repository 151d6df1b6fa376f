/*
 * Carries the OTP confirmation result (token, action, phone and new-password flag) and writes it
 * to a Parcel. ConfirmOtpResponseCreator reads it back and must follow this write order.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class ConfirmOTPResponse(
    @SerializedName("access_token")
    val tokenResponse: TokenResponse? = null,
    @SerializedName("action")
    val action: String? = null,
    @SerializedName("phone")
    val phoneNumber: String? = null,
    @SerializedName("require_new_password")
    val requireNewPassword: Boolean? = null,
) : BaseResponse() {

    /**
     * The nested token and the Boolean each get a 0/1 presence int first. For the Boolean, its
     * value then follows as a second int, 1 for true.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (tokenResponse == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            tokenResponse.writeToParcel(out, flags)
        }
        out.writeString(action)
        out.writeString(phoneNumber)
        if (requireNewPassword == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (requireNewPassword) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfirmOTPResponse> = ConfirmOtpResponseCreator()
    }

}
