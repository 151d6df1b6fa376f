package app.auth.request

import com.google.gson.annotations.SerializedName

/**
 * A phone-number step of sign-in or registration: the phone number with a code (the country
 * code, "84", when the number is checked; the OTP typed in when it is confirmed), the kind of
 * step (0 the plain sign-in check, 1 the OTP or deep-link flow) or the id of the OTP request, and
 * the deep link's token and data when the flow came from one.
 */
data class OtpRequest(
    @SerializedName("phone_number")
    var phoneNumber: String? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("type")
    var type: Any? = null,
    @SerializedName("token")
    var token: String? = null,
    @SerializedName("data")
    var data: String? = null
)
