package app.model3

import android.os.Parcelable
import app.base.BaseResponse
import app.model4.UserInfo
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A friend group as the server sends it: in the group list, as the result of creating, updating or
 * resolving a group (status then tells the answer, for example
 * "friend_group_existed_with_friend_list", and data holds the group that already has those
 * members), and as the detail of one group.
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
    @SerializedName("members")
    var members: ArrayList<UserInfo>? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("btn_action")
    var btnAction: String? = null,
    @SerializedName("data")
    var data: GroupFriends? = null,
    var isChecked: Boolean = false,
) : BaseResponse(), Parcelable
