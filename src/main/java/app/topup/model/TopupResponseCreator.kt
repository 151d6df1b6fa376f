/*
 * Rebuilds a TopupResponse from a parcel.
 */
package app.topup.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of TopupResponse wrote; a leading
 * 0 marks a null value.
 */
class TopupResponseCreator : Parcelable.Creator<TopupResponse> {
    override fun createFromParcel(parcel: Parcel): TopupResponse {
        // The same layout as ProviderResponse except for two fields. id is a plain nullable string
        // here. idPolicy is a marked nullable long at the end. active and selected are unmarked
        // ints, where nonzero means true.
        return TopupResponse(
            active = parcel.readInt() != 0,
            amount = parcel.readLong(),
            totalAmount = parcel.readLong(),
            amountCost = parcel.readLong(),
            id = parcel.readString(),
            name = parcel.readString() ?: "",
            reference = parcel.readString() ?: "",
            selected = parcel.readInt() != 0,
            icon = parcel.readString(),
            idPolicy = if (parcel.readInt() == 0) null else parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<TopupResponse?> = arrayOfNulls(size)
}
