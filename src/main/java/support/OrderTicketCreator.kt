/*
 * Rebuilds an OrderTicket from a Parcel written by OrderTicket.writeToParcel. It reads the seven
 * strings and then the flagged processing list, in the order they were written.
 */
package support

import android.os.Parcel
import android.os.Parcelable

class OrderTicketCreator : Parcelable.Creator<OrderTicket> {
    override fun createFromParcel(parcel: Parcel): OrderTicket {
        val id = parcel.readString()
        val orderCode = parcel.readString()
        val transactionId = parcel.readString()
        val service = parcel.readString()
        val content = parcel.readString()
        val createdAt = parcel.readString()
        val reason = parcel.readString()
        // 0 means the list was null; an empty list reads as 1 then size 0 and comes back empty,
        // not null.
        val hasValue = parcel.readInt()
        var processingInfo:ArrayList<ProcessingInfoResponse>? = null
        if(hasValue != 0){
            val size = parcel.readInt()
            processingInfo = ArrayList<ProcessingInfoResponse>(size)
            for(i in 0 until size){
                // Each item is read in place by the ProcessingInfoResponse creator, to match the
                // writes that carry no class name.
                processingInfo.add(ProcessingInfoResponse.CREATOR.createFromParcel(parcel))
            }
        }
        return OrderTicket(
            id =  id,
            orderCode = orderCode,
            transactionId = transactionId,
            service = service,
            content = content,
            createdAt = createdAt,
            reason = reason,
            processingInfo = processingInfo
        )
    }

    override fun newArray(size: Int): Array<OrderTicket?>{
        return arrayOfNulls(size)
    }
}
