/*
 * Rebuilds a SectionFriendsResponse from a Parcel, reading the name first and then the flagged
 * friends list.
 */
package app.model4

import kotlinx.parcelize.parcelableCreator

import android.os.Parcel
import android.os.Parcelable

class SectionFriendsResponseCreator : Parcelable.Creator<SectionFriendsResponse> {
    override fun createFromParcel(parcel: Parcel): SectionFriendsResponse {
        // Each UserInfo is read with the creator returned by parcelableCreator, which is looked up
        // on every pass of the loop. A 0 flag leaves friends null.
        return SectionFriendsResponse(parcel.readString(),parcel.readInt().let { if (it == 0) null else parcel.readInt().let { size -> ArrayList<UserInfo>(size).apply { for (i in 0 until size) add(parcelableCreator<UserInfo>().createFromParcel(parcel))  } } })
    }

    override fun newArray(size: Int): Array<SectionFriendsResponse?> {
        return arrayOfNulls(size)
    }
}
