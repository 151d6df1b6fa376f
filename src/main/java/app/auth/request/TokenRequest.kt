package app.auth.request

import com.google.gson.annotations.SerializedName

/**
 * Asks the server for a token of the given grant type (the app asks for "client_credentials");
 * the home screen sends the same request with the push device token and the platform (1 for
 * Android) to register for notifications.
 */
data class TokenRequest(
    @SerializedName("grant_type")
    var grantType: String? = null,
    @SerializedName("device_token")
    var deviceToken: String? = null,
    @SerializedName("platform")
    var platform: Int? = null
)
