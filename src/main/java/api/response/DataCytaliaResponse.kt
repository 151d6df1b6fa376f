/*
 * Holds the phone, reference code, full name and expire value and writes them to a Parcel, with
 * DataCytaliaResponseCreator doing the reading. The three strings go first, then expire.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class DataCytaliaResponse(
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("ref_code")
    val refCode: String? = null,
    @SerializedName("fullname")
    val fullName: String? = null,
    @SerializedName("expire")
    val expire: Int? = null,
) : BaseResponse() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phone)
        out.writeString(refCode)
        out.writeString(fullName)
        // For expire = 300 the parcel ends with 1, 300; for null it ends with a single 0.
        if (expire == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(expire)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataCytaliaResponse> = DataCytaliaResponseCreator()
    }

}
