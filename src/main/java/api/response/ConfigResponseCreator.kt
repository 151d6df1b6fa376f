/*
 * Rebuilds a ConfigResponse from a Parcel by reading four strings in the order
 * ConfigResponse.writeToParcel wrote them.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable

class ConfigResponseCreator : Parcelable.Creator<ConfigResponse> {
    override fun newArray(size: Int): Array<ConfigResponse?> {
        return ConfigResponse.newArray(size = size)
    }

    /**
     * All four values are strings, so swapping two arguments would silently swap their values.
     */
    override fun createFromParcel(parcel: Parcel): ConfigResponse {
        return with(parcel) {
            ConfigResponse(
                versionRecommended = parcel.readString(),
                versionRequired = parcel.readString(),
                username = parcel.readString(),
                password = parcel.readString(),
            )
        }
    }
}
