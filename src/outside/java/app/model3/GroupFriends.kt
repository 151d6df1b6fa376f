package app.model3

import app.model4.UserInfo
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import android.os.Parcelable

/**
 * A friend group as the server sends it: in the group list, as the result of creating, updating or
 * resolving a group, and as the detail of one group. code, message, errorCode and errorMessage
 * carry a failed call; data holds the existing group when one with the same members is found.
 */
@Parcelize
class GroupFriends(
    @SerializedName("group_id")
    var groupId: Int? = null,
    @SerializedName("group_name")
    var groupName: String? = null,
    @SerializedName("friends")
    var friends: ArrayList<UserInfo>? = null,
    @SerializedName("cover_img")
    var coverImg: String? = null,
    @SerializedName("list_friend_name")
    var listFriendName: String? = null,
    @SerializedName("created_at")
    var createdAt: String? = null,
    @SerializedName("total_member")
    var totalMember: Int? = null,
    @SerializedName("data")
    var data: GroupFriends? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("error_code")
    var errorCode: String? = null,
    @SerializedName("error_message")
    var errorMessage: String? = null,
) : Parcelable
