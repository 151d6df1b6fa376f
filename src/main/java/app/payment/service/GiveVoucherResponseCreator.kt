/*
 * Rebuilds a GiveVoucherResponse by reading the phone list, then the null flag, then the id only
 * when that flag is nonzero, mirroring writeToParcel.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable

class GiveVoucherResponseCreator : Parcelable.Creator<GiveVoucherResponse> {
    override fun createFromParcel(source: Parcel): GiveVoucherResponse {
        return GiveVoucherResponse(
            source.createStringArrayList(),
            if (source.readInt() == 0) null else source.readInt()
        )
    }

    override fun newArray(size: Int): Array<GiveVoucherResponse?> {
        return arrayOfNulls(size)
    }
}
