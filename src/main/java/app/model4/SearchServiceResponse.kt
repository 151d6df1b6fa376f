/*
 * Carries search results in three optional lists, services, friends and providers, parsed from
 * JSON on top of BaseResponse and flattened into a Parcel. SearchServiceResponseCreator reads the
 * lists back in the same order.
 */
package app.model4

import android.os.Parcel
import app.base.BaseResponse
import app.qrscan.MerchantResponse
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class SearchServiceResponse(
    @SerializedName(value = "services")
    val services: ArrayList<MenuResponse>? = null,
    @SerializedName(value = "friends")
    val friends: ArrayList<UserInfo>? = null,
    @SerializedName(value = "providers")
    val providers: ArrayList<MerchantResponse>? = null
) : BaseResponse(), Parcelable {
    /**
     * A null list is written as 0; any other list is written as 1, its size and then each
     * element's own fields. An empty list therefore gives 1, 0 and stays distinct from null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        if (services == null) writeInt(0) else {
            writeInt(1)
            writeInt(services.size)
            for (v in services) v.writeToParcel(this, flags)
        }
        if (friends == null) writeInt(0) else {
            writeInt(1)
            writeInt(friends.size)
            for (v in friends) v.writeToParcel(this, flags)
        }
        if (providers == null) writeInt(0) else {
            writeInt(1)
            writeInt(providers.size)
            for (v in providers) v.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchServiceResponse> = SearchServiceResponseCreator()
    }
}
