package app.model3

import app.model4.UserInfo
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * A friend's detail and the first page of transactions with them; transactions is parsed by the
 * caller into TransactionsItem rows.
 */
class FriendDetailResponse(
    @SerializedName("detail")
    var detail: UserInfo? = null,
    @SerializedName("transactions")
    var transactions: JsonElement? = null,
    @SerializedName("error_code")
    var errorCode: String? = null,
    @SerializedName("error_message")
    var errorMessage: String? = null,
)
