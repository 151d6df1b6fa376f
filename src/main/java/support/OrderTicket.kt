/*
 * A support ticket for an order or transaction, filled by Gson, that flattens itself into a Parcel
 * for OrderTicketCreator to rebuild. Seven strings go first in fixed order, then the optional
 * processing history, so the reader and writer must change together.
 */
package support

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class OrderTicket(@SerializedName("id")  var id: String? = null,
                       @SerializedName("order_code") var orderCode: String? = null,
                       @SerializedName("transaction_id") var transactionId: String? = null,
                       @SerializedName("service")  var service: String? = null,
                       @SerializedName("content") var content: String? = null,
                       @SerializedName("created_at") var createdAt: String? = null,
                       @SerializedName("reason") var reason: String? = null,
                       @SerializedName("processing_info") var processingInfo: ArrayList<ProcessingInfoResponse>? = null) : Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each writeString records null by itself, so these fields carry no flag.
        out.writeString(id)
        out.writeString(orderCode)
        out.writeString(transactionId)
        out.writeString(service)
        out.writeString(content)
        out.writeString(createdAt)
        out.writeString(reason)
        // 0 marks a null list; otherwise 1, the size and the items follow
        if(processingInfo == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(processingInfo!!.size)
            for (item in processingInfo!!) {
                // Items are written in place without a class name, so the reader must use
                // ProcessingInfoResponse.CREATOR, not readParcelable; a two-item list becomes 1,
                // 2, then each item's name and time.
                item.writeToParcel(out, flags)
            }
        }

    }
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderTicket> = OrderTicketCreator()
    }
}
