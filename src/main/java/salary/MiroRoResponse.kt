/*
 * Holds an advance result from JSON, with the amount, creation time and id kept private, and
 * writes it to a Parcel for MiroRoResponseCreator. Each nullable number is preceded by an int
 * flag, 1 when present and 0 when null.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class MiroRoResponse(
    @SerializedName("advance_amount") private var advanceAmount: Int? = null,
    @SerializedName("advance_code") var advanceCode: String? = null,
    @SerializedName("dat_creation") private var datCreation: Long? = null,
    @SerializedName("id") private var id: Int? = null
) : BaseResponse() {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        advanceAmount?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
        parcel.writeString(advanceCode)
        datCreation?.let {
            parcel.writeInt(1)
            // The creation time follows its flag as a long, so a present value takes one int and
            // one long.
            parcel.writeLong(it)
        } ?: parcel.writeInt(0)
        id?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: parcel.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<MiroRoResponse> by MiroRoResponseCreator()
}
