/*
 * Rebuilds a RecentBillResponse from a parcel, reading its thirteen fields in writer order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of RecentBillResponse wrote; a leading
 * 0 marks a null value.
 */
class RecentBillResponseCreator : Parcelable.Creator<RecentBillResponse> {
    override fun createFromParcel(parcel: Parcel): RecentBillResponse {
        // amount is a bare long and groupId a bare int, so neither can be null, and the two flags
        // read any non-zero int as true. Every string except idInvoiceScheduler turns null into an
        // empty string; idInvoiceScheduler keeps null.
        return RecentBillResponse(
            amount = parcel.readLong(),
            autoPay = parcel.readInt() != 0,
            contract = parcel.readString() ?: "",
            group = parcel.readString() ?: "",
            icon = parcel.readString() ?: "",
            name = parcel.readString() ?: "",
            status = parcel.readString() ?: "",
            paid = parcel.readInt() != 0,
            cycle = parcel.readString() ?: "",
            service = parcel.readString() ?: "",
            serviceId = parcel.readString() ?: "",
            groupId = parcel.readInt(),
            idInvoiceScheduler = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<RecentBillResponse?> = arrayOfNulls(size)
}
