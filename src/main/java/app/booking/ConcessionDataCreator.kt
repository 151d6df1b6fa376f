/*
 * Parcel creator for ConcessionData; newArray gives the null-filled arrays Android asks for when
 * it reads arrays of them.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of ConcessionData wrote; a leading
 * 0 marks a null value.
 */
class ConcessionDataCreator : Parcelable.Creator<ConcessionData> {
    override fun createFromParcel(parcel: Parcel): ConcessionData {
        return ConcessionData(
            id = parcel.readString(),
            quantity = if (parcel.readInt() == 0) null else parcel.readInt()
        )
    }

    override fun newArray(size: Int): Array<ConcessionData?> = arrayOfNulls(size)
}
