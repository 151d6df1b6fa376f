/*
 * Rebuilds a ProviderServiceResponse from a parcel, reading its ten fields in writer order, and
 * never yields a null value.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of ProviderServiceResponse wrote; a leading
 * 0 marks a null value.
 */
class ProviderServiceResponseCreator : Parcelable.Creator<ProviderServiceResponse> {
    override fun createFromParcel(parcel: Parcel): ProviderServiceResponse {
        // Booleans are ints where non-zero means true, and ints are read bare. Every string falls
        // back to an empty string, so a null written by the other side reads back as "".
        return ProviderServiceResponse(
            active = parcel.readInt() != 0,
            groupId = parcel.readInt(),
            id = parcel.readString() ?: "",
            issuerId = parcel.readString() ?: "",
            name = parcel.readString() ?: "",
            paymentInstrument = parcel.readString() ?: "",
            reference = parcel.readString() ?: "",
            icon = parcel.readString() ?: "",
            useCaseId = parcel.readInt(),
            isSelected = parcel.readInt() != 0
        )
    }

    override fun newArray(size: Int): Array<ProviderServiceResponse?> = arrayOfNulls(size)
}
