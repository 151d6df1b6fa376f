/*
 * Parcelable creator of OrderDetail. The reads must follow the write order exactly, or fields
 * receive shifted values.
 */
package order.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of OrderDetail wrote; a leading
 * 0 marks a null value.
 */
class OrderDetailCreator : Parcelable.Creator<OrderDetail> {
    override fun createFromParcel(parcel: Parcel): OrderDetail {
        // Each nullable Long is a flag Int, followed by the Long only when the flag is non-zero.
        // serviceCode is read as a nullable string.
        return OrderDetail(
            amount = if (parcel.readInt() == 0) null else parcel.readLong(),
            idPolicy = if (parcel.readInt() == 0) null else parcel.readLong(),
            serviceCode = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<OrderDetail?> = arrayOfNulls(size)
}
