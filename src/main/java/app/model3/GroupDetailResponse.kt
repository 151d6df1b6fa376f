package app.model3

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A group's detail and the first page of its transactions; transactions is parsed by the caller.
 */
class GroupDetailResponse(
    @SerializedName("detail")
    var detail: GroupFriends? = null,
    @SerializedName("transactions")
    var transactions: JsonElement? = null,
    @SerializedName("error_code")
    var errorCode: String? = null,
    @SerializedName("message")
    var message: String? = null,
)
