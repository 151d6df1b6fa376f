/*
 * Carries a status code, a message and two optional fee amounts parsed by Gson, and encodes them
 * into a Parcel that its inline CREATOR decodes in the same field order. Each nullable Long is
 * preceded by an int flag so that null survives the round trip.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class FeeResponse(
    @SerializedName("status_code") var statusCode: String? = null,
    @SerializedName("status_message") var statusMessage: String? = null,
    @SerializedName("civil_liability_fee") var civilLiabilityFee: Long? = null,
    @SerializedName("total_fee") val totalFee: Long? = null
) : BaseResponse(),
    Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.statusCode)
        out.writeString(this.statusMessage)
        // Example: civilLiabilityFee null and totalFee 5000 write the ints 0 and 1, then the long
        // 5000.
        if (this.civilLiabilityFee == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.civilLiabilityFee!!)
        }
        if (this.totalFee == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(this.totalFee!!)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeeResponse> {
            // Arguments are evaluated left to right, which matches the write order, and each flag
            // read decides whether the following long is consumed.
            override fun createFromParcel(source: Parcel): FeeResponse =
                FeeResponse(
                    source.readString(),
                    source.readString(),
                    if (source.readInt() == 0) null else source.readLong(),
                    if (source.readInt() == 0) null else source.readLong()
                )

            override fun newArray(size: Int): Array<FeeResponse?> =
                arrayOfNulls(
                    size
                )
        }
    }
}
