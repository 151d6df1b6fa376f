/*
 * Wraps one optional list of ServiceItem banners from the JSON key home. It is parceled as a 0
 * flag when null, or as a 1 flag, the size and each item written inline, which
 * WrapBannerResponseCreator reads back in that order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class WrapBannerResponse(
    @SerializedName("home")
    val home: ArrayList<ServiceItem>? = null
) : BaseResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (home == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(home.size)
            val iterator = home.iterator()
            while (iterator.hasNext()) {
                (iterator.next() as ServiceItem).writeToParcel(parcel, flags)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WrapBannerResponse) return false

        if (home != other.home) return false

        return true
    }

    override fun hashCode(): Int {
        // A null list hashes to 0, matching any other instance whose list is null, consistent with
        // equals.
        return home?.hashCode() ?: 0

    }

    override fun toString(): String {
        return "WrapBannerResponse(home=$home)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapBannerResponse> = WrapBannerResponseCreator()
    }

}
