package app.model3

import android.os.Parcelable
import app.base.BaseResponse
import app.model4.UserInfo
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A group of friends: its id, name and picture, its members, and the answer status the server
 * gives when a group is created or changed (for example "friend_group_existed_with_friend_list").
 */
@Parcelize
class GroupFriends(
    @SerializedName("group_id")
    var groupId: Int? = null,
    @SerializedName("group_name")
    var groupName: String? = null,
    @SerializedName("members")
    var members: ArrayList<UserInfo>? = null,
    @SerializedName("cover_img")
    var coverImg: String? = null,
    @SerializedName("friends")
    var friends: ArrayList<UserInfo>? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("btn_action")
    var btnAction: String? = null,
    var isChecked: Boolean = false
) : BaseResponse(), Parcelable
