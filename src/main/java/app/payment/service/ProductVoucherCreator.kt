/*
 * Rebuilds a ProductVoucher from the single string its writeToParcel writes; newArray gives an
 * all-null array of the requested size.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable

class ProductVoucherCreator : Parcelable.Creator<ProductVoucher> {
    override fun createFromParcel(source: Parcel): ProductVoucher {
        return ProductVoucher(source.readString())
    }

    override fun newArray(size: Int): Array<ProductVoucher?> {
        return arrayOfNulls(size)
    }
}
