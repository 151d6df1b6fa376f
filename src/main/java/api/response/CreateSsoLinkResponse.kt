/*
 * Holds the single url returned for an SSO link and writes it to a Parcel as one string, which may
 * be null.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class CreateSsoLinkResponse(
    @SerializedName("url")
    val url: String? = null,
) : BaseResponse() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(url)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CreateSsoLinkResponse> = CreateSsoLinkResponseCreator()
    }

}
