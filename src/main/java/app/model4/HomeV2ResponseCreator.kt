/*
 * Reads a HomeV2Response back from a Parcel, homeV2 first and then suggest. Each list is either a
 * 0 flag for null, or a flag, a size and that many MenuResponse elements read by
 * MenuResponse.CREATOR.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

class HomeV2ResponseCreator : Parcelable.Creator<HomeV2Response> {
    override fun createFromParcel(parcel: Parcel): HomeV2Response? {
        val homeV2: ArrayList<MenuResponse>?
        if (parcel.readInt() === 0) {
            homeV2 = null
        } else {
            val homeV2Size = parcel.readInt()
            homeV2 = ArrayList(homeV2Size)

            var homeV2Index = 0
            // With a size of 2 the loop reads two elements and stops once the index equals the
            // size. A size of 0 yields an empty list, kept distinct from null.
            while (homeV2Index != homeV2Size) {
                homeV2.add(MenuResponse.CREATOR.createFromParcel(parcel))
                homeV2Index = homeV2Index + 1
            }
        }

        val suggest: ArrayList<MenuResponse>?
        if (parcel.readInt() === 0) {
            suggest = null
        } else {
            val suggestSize = parcel.readInt()
            suggest = ArrayList(suggestSize)

            var suggestIndex = 0
            while (suggestIndex != suggestSize) {
                suggest.add(MenuResponse.CREATOR.createFromParcel(parcel))
                suggestIndex = suggestIndex + 1
            }
        }

        return HomeV2Response(homeV2, suggest)
    }

    override fun newArray(size: Int): Array<HomeV2Response?> {
        return arrayOfNulls(size)
    }
}
