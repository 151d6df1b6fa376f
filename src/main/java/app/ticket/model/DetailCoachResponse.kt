/*
 * Carries a coach ticket detail response made of a refund transaction list, ticket info and a
 * transaction, mapped by Gson. writeToParcel writes each part behind a presence flag, and
 * DetailCoachResponseCreator reads them back in the same order, so the two must change together.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class DetailCoachResponse(
    @SerializedName("refund_txn_list")
    var refundTxnList: List<RefundTxn>? = null,
    @SerializedName("ticket_info")
    var ticketInfo: TicketInfo? = null,
    @SerializedName("txn")
    var txn: Txn? = null
) : BaseResponse() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DetailCoachResponse> = DetailCoachResponseCreator()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DetailCoachResponse) return false

        if (refundTxnList != other.refundTxnList) return false
        if (ticketInfo != other.ticketInfo) return false
        if (txn != other.txn) return false

        return true
    }

    override fun hashCode(): Int {
        var result = refundTxnList?.hashCode() ?: 0
        result = 31 * result + (ticketInfo?.hashCode() ?: 0)
        result = 31 * result + (txn?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "DetailCoachResponse(refundTxnList=$refundTxnList, ticketInfo=$ticketInfo, txn=$txn)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // The list is written as flag 1, its size, then each RefundTxn inline. An empty list
        // writes 1, 0 and comes back empty rather than null, while a null list writes only 0.
        refundTxnList?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { refundTxn ->
                refundTxn.writeToParcel(parcel, flags)
            }
        } ?: writeInt(0)
        ticketInfo?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        txn?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
    }

}
