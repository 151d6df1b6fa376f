/*
 * Rebuilds a BillService from a Parcel by reading the same sequence of ints and strings that
 * BillService.writeToParcel writes.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import app.payment.service.ProductVoucher

class BillServiceCreator: Parcelable.Creator<BillService> {
    override fun createFromParcel(parcel: Parcel): BillService {
        // Named arguments are evaluated in the order they appear, so this order is the read order,
        // and moving an argument would shift every read after it.
        return BillService(
            name = parcel.readString(),
            id = if (parcel.readInt() == 0) null else parcel.readInt(),
            productIdList = if (parcel.readInt() == 0) null else {
                // size followed by the items, without a per-item presence flag
                val size = parcel.readInt()
                val list = ArrayList<ProductVoucher>(size)
                repeat(size) { list.add(ProductVoucher.CREATOR.createFromParcel(parcel)) }
                list
            },
            active = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            voucherId = if (parcel.readInt() == 0) null else parcel.readInt(),
            voucherName = parcel.readString(),
            iconDark = parcel.readString(),
            iconLight = parcel.readString(),
            contract = parcel.readString(),
        )
    }

    /**
     * Gives Parcel a typed array of nulls to fill when it reads an array of BillService.
     */
    override fun newArray(size: Int): Array<BillService?> {
        return arrayOfNulls(size)
    }
}
