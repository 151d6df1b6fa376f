/*
 * Holds a recent user's avatar, full name, id and username as Gson reads them, each left null when
 * its key is absent.
 */
package app.topup.model

import com.google.gson.annotations.SerializedName

data class UserRecentResponse(
    @SerializedName("user_avatar") var userAvatar: String? = null,
    @SerializedName("user_fullname") var userFullname: String? = null,
    @SerializedName("user_id") var userId: String? = null,
    @SerializedName("username") var username: String? = null
)
