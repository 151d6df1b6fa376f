package app.auth.request

import com.google.gson.annotations.SerializedName

/** Asks the server for a token of the given grant type (the app asks for "client_credentials"). */
data class TokenRequest(
    @SerializedName("grant_type")
    var grantType: String? = null
)
