package app.model3

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** The friends the user sent money to lately; recent is parsed by the caller into users. */
class RecentResponse(
    @SerializedName("recent")
    var recent: JsonElement? = null,
    @SerializedName("error_code")
    var errorCode: String? = null,
    @SerializedName("error_message")
    var errorMessage: String? = null,
)
