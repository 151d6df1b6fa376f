/*
 * Rebuilds an OrderPayload from a Parcel by reading its six constructor arguments in order. Each
 * nullable Long and the nested OrderData is preceded by a flag, where 0 means null and nothing
 * further is read for that argument.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

class OrderPayloadCreator : Parcelable.Creator<OrderPayload> {
    override fun createFromParcel(parcel: Parcel): OrderPayload {
        return OrderPayload(
            if (parcel.readInt() == 0) null else parcel.readLong(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else OrderData.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            if (parcel.readInt() == 0) null else parcel.readLong()
        )
    }

    override fun newArray(size: Int): Array<OrderPayload?> {
        return arrayOfNulls(size)
    }
}
