/*
 * Rebuilds a BalanceResponse from a Parcel written by BalanceResponse.writeToParcel.
 */
package app.model4

import android.os.Parcel
import android.os.Parcelable

class BalanceResponseCreator : Parcelable.Creator<BalanceResponse> {
    override fun createFromParcel(parcel: Parcel): BalanceResponse {
        // Any flag other than 0 means a long follows; a 0 flag gives a null balance.
        return BalanceResponse(parcel.readInt().let { if (it == 0) null else parcel.readLong() })
    }

    override fun newArray(size: Int): Array<BalanceResponse?> {
        return arrayOfNulls(size)
    }
}
