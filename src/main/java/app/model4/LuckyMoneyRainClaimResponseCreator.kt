/*
 * Rebuilds a LuckyMoneyRainClaimResponse from a parcel, reading its eight fields strictly in the
 * writer's order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

/** Reads back what LuckyMoneyRainClaimResponse.writeToParcel writes, in its field order. */
class LuckyMoneyRainClaimResponseCreator : Parcelable.Creator<LuckyMoneyRainClaimResponse> {
    override fun createFromParcel(parcel: Parcel): LuckyMoneyRainClaimResponse {
        // Strings are read directly. The fourth value is a long behind a presence int, so 0 gives
        // null and 1 then 5000 gives 5000.
        return LuckyMoneyRainClaimResponse(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<LuckyMoneyRainClaimResponse?> {
        return arrayOfNulls(size)
    }
}
