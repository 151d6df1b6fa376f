/*
 * Rebuilds an OrderData from a Parcel by reading values in the exact sequence
 * OrderData.writeToParcel writes them. Each nested list is read as a flag, a count and that many
 * elements, each decoded by its element type's CREATOR.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable

class OrderDataCreator : Parcelable.Creator<OrderData> {
    override fun createFromParcel(parcel: Parcel): OrderData {
        // The concession list is read before the constructor call, and the remaining arguments are
        // evaluated left to right, so the reads follow the write order.
        run {
            // A zero flag means the list was null, and no size follows it.
            if (parcel.readInt() != 0) {
                val size = parcel.readInt()
                // The list is presized to the read count and filled with one element per loop
                // step; a count of 0 yields an empty, non-null list.
                ArrayList<ConcessionData>(size).apply {
                    (0 until size).fold(this) { acc, _ ->
                        this.add(ConcessionData.CREATOR.createFromParcel(parcel))
                        this
                    }
                }
            } else null
        }.let { concessionData ->
            return OrderData(concessionData,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                run {
                    if (parcel.readInt() != 0) {
                        val size = parcel.readInt()
                        ArrayList<SeatData>(size).apply {
                            (0 until size).fold(this) { acc, _ ->
                                this.add(SeatData.CREATOR.createFromParcel(parcel))
                                this
                            }
                        }
                    } else null
                },
                parcel.readString(),
                parcel.readString())
        }
    }

    override fun newArray(size: Int): Array<OrderData?> {
        return arrayOfNulls(size)
    }
}
