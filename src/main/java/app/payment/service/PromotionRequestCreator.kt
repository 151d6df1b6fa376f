/*
 * Rebuilds a PromotionRequest from a parcel, reading voucherId first and then locationName.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of PromotionRequest wrote; a leading
 * 0 marks a null value.
 */
class PromotionRequestCreator : Parcelable.Creator<PromotionRequest> {
    override fun createFromParcel(parcel: Parcel): PromotionRequest {
        // voucherId is a presence int followed by its value, with 0 giving null; locationName is a
        // plain string.
        return PromotionRequest(
            voucherId = if (parcel.readInt() == 0) null else parcel.readInt(),
            locationName = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<PromotionRequest?> = arrayOfNulls(size)
}
