package app.auth.request

import com.google.gson.annotations.SerializedName

/**
 * Sign-in and secret checks: the phone number and password with the grant type ("password") for
 * a sign-in, or the password or PIN alone with the action it confirms (for example
 * "change_pin").
 */
data class LoginRequest(
    @SerializedName("username")
    var username: String? = null,
    @SerializedName("password")
    var password: String? = null,
    @SerializedName("grant_type")
    var grantType: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("pin")
    var pin: String? = null
)
