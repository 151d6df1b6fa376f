/*
 * Turns a parcel back into a MotoProductsResponse, one read per string and a flag read plus a
 * value read per present number.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a MotoProductsResponse from a Parcel in the order MotoProductsResponse.writeToParcel writes it: strings as they
 * are, each nullable value as a presence int (0 absent, 1 present) and the value.
 */
class MotoProductsResponseCreator : Parcelable.Creator<MotoProductsResponse> {

    override fun createFromParcel(parcel: Parcel): MotoProductsResponse {
        val name = parcel.readString()
        val id = parcel.readString()
        val amount = if (parcel.readInt() == 0) null else parcel.readLong()
        val grossAmount = if (parcel.readInt() == 0) null else parcel.readLong()
        // isChecked has no presence flag: a single int, where 1 is true and anything else, 0
        // included, is false.
        val isChecked = parcel.readInt() == 1
        val idPolicy = if (parcel.readInt() == 0) null else parcel.readLong()
        // A non-zero flag hands the parcel to Capacity.CREATOR, which reads the nested object in
        // place before the fields after it.
        val additionalInfo = if (parcel.readInt() == 0) null else Capacity.CREATOR.createFromParcel(parcel)
        return MotoProductsResponse(
            name = name,
            id = id,
            amount = amount,
            grossAmount = grossAmount,
            isChecked = isChecked,
            idPolicy = idPolicy,
            additionalInfo = additionalInfo
        )
    }

    override fun newArray(size: Int): Array<MotoProductsResponse?> = arrayOfNulls(size)
}
