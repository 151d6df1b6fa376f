/*
 * Rebuilds a QrResponse from a parcel by reading the single string that QrResponse.writeToParcel
 * wrote.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable

class QrResponseCreator : Parcelable.Creator<QrResponse> {
    override fun createFromParcel(parcel: Parcel): QrResponse {
        return QrResponse(parcel.readString())
    }

    /**
     * Used by the framework to size arrays of parcelables; each slot starts null.
     */
    override fun newArray(size: Int): Array<QrResponse?> {
        return arrayOfNulls(size)
    }
}
