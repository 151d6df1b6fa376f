/*
 * Gson model for a JSON object with a single qr field, which QrPaymentRouter uses to pull the code
 * out of JSON-shaped scans. Equality, hashing and parceling depend only on qr.
 */
package app.qrscan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class QrResponse(
    @SerializedName("qr")
    val qr: String? = null
) : BaseResponse() {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is QrResponse) {
            return false
        }
        if (this.qr != other.qr) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        return this.qr?.hashCode() ?: 0
    }

    /**
     * Writes only qr, which QrResponseCreator reads back as the one string.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(qr)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QrResponse> = QrResponseCreator()
    }
}
