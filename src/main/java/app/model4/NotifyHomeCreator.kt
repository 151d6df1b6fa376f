/*
 * Rebuilds a NotifyHome from a Parcel by reading its fields in the order writeToParcel wrote them.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

class NotifyHomeCreator : Parcelable.Creator<NotifyHome> {
    override fun createFromParcel(parcel: Parcel) = NotifyHome(
        if (parcel.readInt() == 0) null else ArrayList<NotifyResponse>().apply {
            repeat(parcel.readInt()) {
                add(NotifyResponse.CREATOR.createFromParcel(parcel))
            }
        },
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun newArray(size: Int): Array<NotifyHome?> = arrayOfNulls(size)
}
