/*
 * Request body with an OTP, verification token and password, each optional, under their JSON keys.
 */
package app.partner

import com.google.gson.annotations.SerializedName

data class PartnerRequest(
    @SerializedName("otp")
    private val otp: String? = null,
    @SerializedName("token_verify")
    var tokenVerify: String? = null,
    @SerializedName("password")
    var password: String? = null
)
