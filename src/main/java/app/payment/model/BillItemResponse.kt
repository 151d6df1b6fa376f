/*
 * Parses an action result with Gson and passes it on as a Parcelable. Its own two values are
 * written after the shared fields the base class writes.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Answer to an action on a saved bill or an automatic payment (create, update or delete the
 * automatic payment, delete the bill): whether it was done, and the service's icon for the result
 * screen.
 */
class BillItemResponse(
    @SerializedName("success")
    var isSuccess: Boolean = false,
    @SerializedName("icon")
    var icon: String? = null
) : BaseResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The base fields go first, and createFromParcel calls readCommon before its own reads to
        // mirror that order; swapping either side misreads every value.
        super.writeToParcel(parcel, flags)
        parcel.writeInt(if (isSuccess) 1 else 0)
        parcel.writeString(icon)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BillItemResponse> = object : Parcelable.Creator<BillItemResponse> {
            override fun createFromParcel(parcel: Parcel): BillItemResponse {
                val response = BillItemResponse()
                response.readCommon(parcel)
                // isSuccess is non-null, so it has no presence int: a stored 1 reads as true and 0
                // as false.
                response.isSuccess = parcel.readInt() != 0
                response.icon = parcel.readString()
                return response
            }

            override fun newArray(size: Int): Array<BillItemResponse?> = arrayOfNulls(size)
        }
    }
}
