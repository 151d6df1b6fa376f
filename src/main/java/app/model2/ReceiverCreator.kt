/*
 * Builds a Receiver from a Parcel by delegating to its Parcel constructor, and makes null-filled
 * Receiver arrays.
 */
package app.model2

import android.os.Parcel
import android.os.Parcelable

class ReceiverCreator : Parcelable.Creator<Receiver> {
    override fun createFromParcel(parcel: Parcel): Receiver {
        return Receiver(parcel)
    }

    override fun newArray(size: Int): Array<Receiver?> {
        return arrayOfNulls(size)
    }
}
