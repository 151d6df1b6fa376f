package app.model3

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The friends screen's data from the server: recent receivers, friends by section, groups (data),
 * and how many friend requests wait, with the user's own name and picture.
 */
open class ContactsResponse(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("recent")
    var recent: Any? = null,
    @SerializedName("friend")
    var friend: Any? = null,
    @SerializedName("requests_number")
    var requestsNumber: Int? = null,
    @SerializedName("user_fullname")
    var userFullname: String? = null,
    @SerializedName("user_avatar")
    var userAvatar: String? = null,
    @SerializedName("data")
    var data: Any? = null
) : BaseResponse()
