/*
 * Holds a Gson-parsed product_id and parcels it as one nullable string; VoucherDetailCreator reads
 * each item of a product list through its CREATOR.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ProductVoucher(
    @SerializedName("product_id")
    var productId: String? = null
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(productId)
    }

    companion object {
        @JvmField

        val CREATOR: Parcelable.Creator<ProductVoucher> = ProductVoucherCreator()
    }
}
