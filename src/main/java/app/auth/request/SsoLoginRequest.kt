package app.auth.request

import com.google.gson.annotations.SerializedName

/** The answer of the single-sign-on page handed back to the server: code, redirect URI and state. */
data class SsoLoginRequest(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("redirect_uri")
    var redirectUri: String? = null,
    @SerializedName("state")
    var state: String? = null
)
