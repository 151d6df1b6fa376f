package app.model3

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A page of the friend list grouped by first letter; friend is parsed by the caller into sections.
 */
class ContactsResponse(
    @SerializedName("friend")
    var friend: JsonElement? = null,
    @SerializedName("error_code")
    var errorCode: String? = null,
    @SerializedName("error_message")
    var errorMessage: String? = null,
)
