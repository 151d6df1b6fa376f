package api.response

import com.google.gson.annotations.SerializedName

/**
 * The answer to a typed OTP: the fields of a [TokenResponse] (errorCode "incorrect_otp" or
 * "otp_fail" when it was wrong), with the token that a confirmed OTP gives.
 */
class ConfirmOtpResponse(
    @SerializedName("token_response")
    var tokenResponse: TokenResponse? = null
) : TokenResponse()
