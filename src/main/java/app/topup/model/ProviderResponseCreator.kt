/*
 * Rebuilds a ProviderResponse from a parcel.
 */
package app.topup.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of ProviderResponse wrote; a leading
 * 0 marks a null value.
 */
class ProviderResponseCreator : Parcelable.Creator<ProviderResponse> {
    /**
     * Reads follow the order the arguments are written.
     */
    override fun createFromParcel(parcel: Parcel): ProviderResponse {
        // active and selected are single ints with no null marker, and nonzero means true. The
        // amounts are plain longs. A null name or reference becomes empty. requiredMobileType is a
        // marked flag: 1,0 gives false; 1,5 gives true; a single 0 gives null.
        return ProviderResponse(
            active = parcel.readInt() != 0,
            amount = parcel.readLong(),
            totalAmount = parcel.readLong(),
            amountCost = parcel.readLong(),
            id = if (parcel.readInt() == 0) null else parcel.readInt(),
            name = parcel.readString() ?: "",
            reference = parcel.readString() ?: "",
            selected = parcel.readInt() != 0,
            icon = parcel.readString(),
            requiredMobileType = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<ProviderResponse?> = arrayOfNulls(size)
}
