/*
 * Gson request body whose fields are all nullable, covering search terms, paging, user ids and a
 * request answer; Gson omits null fields by default, so callers set only what a call needs.
 */
package model.request

import com.google.gson.annotations.SerializedName

data class FriendRequest(
	@SerializedName("name")
	var name: String? = null,
	@SerializedName("phone")
	var phone: String? = null,
	@SerializedName("username")
	var username: String? = null,
	@SerializedName("remind_name")
	var remindName: String? = null,
	@SerializedName("page")
	var page: Int? = null,
	@SerializedName("pageSize")
	var pageSize: Int? = null,
	@SerializedName("type")
	var type: String? = null,
	@SerializedName("friend_user_id")
	var friendUserId: String? = null,
	@SerializedName("user_id")
	var userId: String? = null,
	@SerializedName("user_fullname")
	var UserFullname: String? = null,
	@SerializedName("is_friend")
	var IsFriend: Boolean? = null,
	@SerializedName("accept")
	var accept: Boolean? = null,
	@SerializedName("id_request")
	val idRequest: String? = null,
)
