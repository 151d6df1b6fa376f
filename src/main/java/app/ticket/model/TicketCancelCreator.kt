/*
 * Rebuilds a TicketCancel from a parcel in the order TicketCancel.writeToParcel wrote it: the
 * policy string first, then the list block.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable

class TicketCancelCreator : Parcelable.Creator<TicketCancel> {
    override fun createFromParcel(source: Parcel): TicketCancel {
        val refundPolicyUrl = source.readString()
        // A 0 flag marks a null list; otherwise the size and the elements follow.
        val refundRules: ArrayList<InfoCancelResponse>?
        if (source.readInt() == 0) {
            refundRules = null
        } else {
            val size = source.readInt()
            refundRules = ArrayList(size)
            // Reads exactly size rules, so a size of 0 yields an empty but non-null ArrayList.
            repeat(size) {
                refundRules.add(InfoCancelResponse.CREATOR.createFromParcel(source))
            }
        }
        return TicketCancel(refundPolicyUrl, refundRules)
    }

    override fun newArray(size: Int): Array<TicketCancel?> {
        return arrayOfNulls(size)
    }
}
