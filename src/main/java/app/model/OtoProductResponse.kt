/*
 * Holds an inventory type id and name plus an optional list of PurposeResponse mapped by Gson, and
 * parcels them as two strings followed by a flagged, size-prefixed list.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class OtoProductResponse(
    @SerializedName("id_inv_type") val idInvType: String? = "",
    @SerializedName("inv_type_name") private val invTypeName: String? = "",
    @SerializedName("usage_purpose_list") val usagePurposeList: ArrayList<PurposeResponse>? = null
) : BaseResponse(), Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(idInvType)
        out.writeString(invTypeName)
        // Null writes only 0, while a list of three writes 1, 3 and then each PurposeResponse's
        // own fields, which OtoProductResponseCreator reads back through PurposeResponse.CREATOR.
        if (usagePurposeList == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(usagePurposeList.size)
            for (purpose in usagePurposeList) {
                purpose.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OtoProductResponse> = OtoProductResponseCreator()
    }
}
