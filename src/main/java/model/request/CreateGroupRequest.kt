/*
 * Gson request body for creating a group; each property is written under its annotated key, and
 * Gson omits null fields by default.
 */
package model.request

import com.google.gson.annotations.SerializedName

data class CreateGroupRequest(
	@SerializedName("group_name")
	var groupName: String? = null,
	@SerializedName("note")
	var note: String? = null,
	@SerializedName("img")
	var img: String? = null,
	@SerializedName("friends")
	var friends: List<String>? = null,
	@SerializedName("friend_id")
	var friendId: String? = null,
)
