/*
 * Rebuilds a ValidityResponse from a Parcel: a 0 flag gives a null isValid, and otherwise a
 * nonzero next int gives true.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable

class ValidResultCreator : Parcelable.Creator<ValidityResponse> {
    override fun createFromParcel(parcel: Parcel): ValidityResponse {
        return ValidityResponse(if (parcel.readInt() == 0) null else parcel.readInt() != 0)
    }

    override fun newArray(size: Int): Array<ValidityResponse?> {
        return arrayOfNulls(size)
    }
}
