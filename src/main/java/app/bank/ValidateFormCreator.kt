package app.bank

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayList

/**
 * Builds BankDetailResponse from a parcel; the read order here must match that class's writer
 * exactly.
 */
class ValidateFormCreator : Parcelable.Creator<BankDetailResponse> {
    override fun createFromParcel(parcel: Parcel): BankDetailResponse {
        return BankDetailResponse(
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            if (parcel.readInt() == 0) {
                // A 0 flag marks a null list, which stays null rather than becoming an empty list.
                null
            } else {
                // Item count followed by each parcelled item
                val size = parcel.readInt()
                // Capacity is preset from the count; a count of 0 gives an empty, non-null list.
                val items = ArrayList<SupportItem>(size)
                repeat(size) {
                    // Each item is read in place by its own creator, so the items' layout must
                    // match SupportItem's writer.
                    items.add(SupportItem.CREATOR.createFromParcel(parcel))
                }
                items
            }
        )
    }

    override fun newArray(size: Int): Array<BankDetailResponse?> {
        return arrayOfNulls(size)
    }
}
