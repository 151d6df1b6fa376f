/*
 * Rebuilds a WrapBannerResponse from a Parcel. A 0 flag gives a null list; otherwise a size is
 * read and exactly that many ServiceItems follow.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

class WrapBannerResponseCreator : Parcelable.Creator<WrapBannerResponse> {
    override fun createFromParcel(parcel: Parcel): WrapBannerResponse? {
        var home: ArrayList<ServiceItem>?
        if (parcel.readInt() === 0) {
            home = null
        } else {
            val homeSize = parcel.readInt()
            home = ArrayList(homeSize)

            var index = 0
            // A size of 0 yields an empty list rather than null.
            while (index != homeSize) {
                home.add(ServiceItem.CREATOR.createFromParcel(parcel))
                index = index + 1
            }
        }
        return WrapBannerResponse(home)
    }

    override fun newArray(size: Int): Array<WrapBannerResponse?> {
        return arrayOfNulls(size)
    }
}
