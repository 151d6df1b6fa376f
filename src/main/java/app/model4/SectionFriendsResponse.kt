/*
 * Holds a section name and an optional list of UserInfo friends from JSON. It writes both to a
 * Parcel for SectionFriendsResponseCreator to read back in the same order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class SectionFriendsResponse(
    @SerializedName("section_name")
    private var sectionName: String? = null,
    @SerializedName("friends")
    private val friends: ArrayList<UserInfo>? = null
) : BaseResponse(), Parcelable {
    fun getFriends(): ArrayList<UserInfo>? {
        return friends
    }

    fun getSectionName(): String? {
        return sectionName
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The name goes first with no flag, because writeString encodes null itself; the friends
        // list follows. For example, two friends write the name, 1, 2, friend, friend.
        out.writeString(sectionName)
        // presence flag, then size and items
        if (friends == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(friends.size)
            for (friend in friends) {
                friend.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR = SectionFriendsResponseCreator()
    }
}
