/*
 * Describes a popup by id, image, route and success flag, and writes it to a Parcel for
 * PopupResponseCreator to read back. The nullable id and success each get a 0/1 presence int
 * before their value.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class PopupResponse(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("image")
    var image: String? = null,
    @SerializedName("route")
    var route: String? = null,
    @SerializedName("success")
    var success: Boolean? = null,
) : BaseResponse() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // id and success are vars, so each is copied to a local to allow the smart cast to
        // non-null.
        val id = this.id
        if (id == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(id)
        }
        out.writeString(image)
        out.writeString(route)
        val success = this.success
        if (success == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (success) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PopupResponse> = PopupResponseCreator()
    }

}
