package app.auth.request

import com.google.gson.annotations.SerializedName

/**
 * Body of the OTP calls (confirm and resend): the phone the code went to, the code, the request's
 * token key and the OTP type (1 registration, 2 forgot password, 3 sign-in on a new device).
 */
data class ConfirmOtpRequest(
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("otp")
    var otp: String? = null,
    @SerializedName("token_key")
    var requestId: String? = null,
    @SerializedName("type")
    var otpType: Int? = null,
)
