/*
 * Response holding limit_amount_threshold on top of BaseResponse, made Parcelable by hand.
 * writeToParcel writes a presence flag and then the Long, and LimitAutoPayResponseCreator must
 * read them back in that same order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class LimitAutoPayResponse(
        @SerializedName("limit_amount_threshold")
        val limitAmountThreshold: Long? = null
) : BaseResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val limit = limitAmountThreshold
        // A leading 0 marks a missing value, 1 a present one
        if (limit == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(limit)
        }
    }

    /**
     * Only limitAmountThreshold is compared, so two responses with equal limits, or with both
     * limits null, count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is LimitAutoPayResponse) return false

        if (limitAmountThreshold != other.limitAmountThreshold) return false

        return true
    }

    /**
     * Kotlin's hashCode on a nullable value returns 0 for null, which keeps this consistent with
     * equals when the limit is missing.
     */
    override fun hashCode(): Int {
        return limitAmountThreshold.hashCode()
    }

    override fun toString(): String {
        return "LimitAutoPayResponse(limit=$limitAmountThreshold)"
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<LimitAutoPayResponse> = LimitAutoPayResponseCreator()
    }
}
