/*
 * Carries voucher_id and location_name for Gson and parcels them, writing the id behind a null
 * flag and the name as a nullable string.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class PromotionRequest (
    @SerializedName("voucher_id")
    var voucherId: Int? = null,

    @SerializedName("location_name")
    var locationName: String? = null,
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        val voucherId = voucherId
        // Flag 0 means null; otherwise flag 1 comes first, then the id, so id 7 writes 1, 7.
        if (voucherId == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(voucherId)
        }
        writeString(locationName)
    }

    companion object {
        @JvmField

        val CREATOR: Parcelable.Creator<PromotionRequest> = PromotionRequestCreator()
    }
}
