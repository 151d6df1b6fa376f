/*
 * Rebuilds a UseVoucherResponse from a parcel by reading back its single string, the token.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable

class UseVoucherResponseCreator : Parcelable.Creator<UseVoucherResponse> {
    override fun newArray(size: Int) = arrayOfNulls<UseVoucherResponse>(size)
    override fun createFromParcel(source: Parcel) = UseVoucherResponse(
        token = source.readString()
    )
}
