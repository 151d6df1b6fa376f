package app.model3

import com.google.gson.annotations.SerializedName

/** How many friend requests wait for the user's answer. */
class RequestCountResponse(
    @SerializedName("requests_number")
    var requestsNumber: Int? = null,
    @SerializedName("error_code")
    var errorCode: String? = null,
    @SerializedName("error_message")
    var errorMessage: String? = null,
)
