/*
 * Rebuilds a WalletResponse from three nullable longs, in writer order.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

/** Reads back what WalletResponse.writeToParcel writes: three flagged longs. */
class WalletResponseCreator : Parcelable.Creator<WalletResponse> {
    override fun createFromParcel(parcel: Parcel): WalletResponse {
        // Each long is preceded by a presence int: 0 yields null and skips the long, while 1 then
        // 250000 yields 250000.
        return WalletResponse(
            parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            parcel.readInt().let { if (it == 0) null else parcel.readLong() },
            parcel.readInt().let { if (it == 0) null else parcel.readLong() }
        )
    }

    override fun newArray(size: Int): Array<WalletResponse?> {
        return arrayOfNulls(size)
    }
}
