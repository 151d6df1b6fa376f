/*
 * Rebuilds a QrResponse by reading back the single string that writeToParcel writes.
 */
package app.qrscan

import android.os.Parcel
import android.os.Parcelable

class QrResponseCreator : Parcelable.Creator<QrResponse> {
    override fun createFromParcel(parcel: Parcel): QrResponse {
        return QrResponse(parcel.readString())
    }

    override fun newArray(size: Int): Array<QrResponse?> {
        return arrayOfNulls(size)
    }
}
