/*
 * Rebuilds a DetailCoachResponse from a parcel by reading a flag before each of the refund list,
 * ticket info and transaction, in the order writeToParcel wrote them.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable

class DetailCoachResponseCreator : Parcelable.Creator<DetailCoachResponse> {
    override fun createFromParcel(parcel: Parcel) = with(parcel) {
        DetailCoachResponse(
            if (readInt() == 0) {
                null
            } else ArrayList<RefundTxn>().apply {
                // The size written before the elements sets how many RefundTxn objects are read; a
                // size of 0 yields an empty list.
                val length = readInt()
                repeat(length) {
                    add(RefundTxn.CREATOR.createFromParcel(parcel))
                }
            }, if (readInt() == 0) {
                null
            } else TicketInfo.CREATOR.createFromParcel(
                parcel
            ), if (readInt() == 0) {
                null
            } else Txn.CREATOR.createFromParcel(
                parcel
            )

        )
    }

    override fun newArray(size: Int): Array<DetailCoachResponse?> {
        return arrayOfNulls(size)
    }
}
