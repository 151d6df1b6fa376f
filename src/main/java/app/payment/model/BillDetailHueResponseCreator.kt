/*
 * Rebuilds a BillDetailHueResponse from a parcel by reading values in the same order that its
 * writeToParcel writes them.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

class BillDetailHueResponseCreator : Parcelable.Creator<BillDetailHueResponse> {
    override fun createFromParcel(source: Parcel): BillDetailHueResponse {
        val address = source.readString()
        val contract = source.readString()
        val fullName = source.readString()
        // a leading 0 marks a null list, otherwise the size and the items follow
        val extendData = if (source.readInt() == 0) {
            null
        } else {
            val size = source.readInt()
            // Sizing the list up front avoids regrowing it while the items are read.
            ArrayList<AdditionalBill>(size).apply {
                repeat(size) { add(AdditionalBill.CREATOR.createFromParcel(source)) }
            }
        }
        // A flag of 0 gives null. Otherwise the next int decides the value, where any non-zero int
        // means true. For example, the pair 1, 0 gives false.
        val paid = if (source.readInt() == 0) null else source.readInt() != 0
        val autoPay = if (source.readInt() == 0) null else source.readInt() != 0
        return BillDetailHueResponse(address, contract, fullName, extendData, paid, autoPay)
    }

    override fun newArray(size: Int): Array<BillDetailHueResponse?> = arrayOfNulls(size)
}
