/*
 * Carries two optional MenuResponse lists, home_v2 and suggest, and writes them to a Parcel for
 * HomeV2ResponseCreator to read back. Each list is written as a flag (0 for null, 1 otherwise),
 * then its size, then each element inline.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class HomeV2Response(
    @SerializedName("home_v2")
    val homeV2: ArrayList<MenuResponse>? = null,
    @SerializedName("suggest")
    val suggest: ArrayList<MenuResponse>? = null
) : BaseResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (homeV2 == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(homeV2.size)
            val iterator = homeV2.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as MenuResponse).writeToParcel(parcel, flags)
            }
        }
        // suggest must come after homeV2, because the reader takes the lists in that order.
        if (suggest == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(suggest.size)
            val iterator = suggest.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as MenuResponse).writeToParcel(parcel, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeV2Response> = HomeV2ResponseCreator()
    }

}
