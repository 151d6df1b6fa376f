/*
 * Holds one platform's recommended and required version strings plus username and password
 * strings. It writes all four to a Parcel in a fixed order, and ConfigResponseCreator reads them
 * back in that same order.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class ConfigResponse(
    @SerializedName("version_recommended")
    val versionRecommended: String? = null,
    @SerializedName("version_required")
    val versionRequired: String? = null,
    @SerializedName("username")
    val username: String? = null,
    @SerializedName("password")
    val password: String? = null,
) : BaseResponse() {

    /**
     * All four fields are nullable strings, and writeString takes null, so no presence markers are
     * written.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(versionRecommended)
        out.writeString(versionRequired)
        out.writeString(username)
        out.writeString(password)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConfigResponse> = ConfigResponseCreator()

        fun newArray(size: Int): Array<ConfigResponse?> = arrayOfNulls(size = size)
    }

}
