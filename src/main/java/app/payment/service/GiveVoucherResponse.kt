/*
 * Holds the Gson-parsed receiver_phone list and voucher_id and writes them to a parcel that
 * GiveVoucherResponseCreator reads back in the same order.
 */
package app.payment.service

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class GiveVoucherResponse(
    @SerializedName("receiver_phone")
    val receiverPhone: ArrayList<String>? = null,

    @SerializedName("voucher_id")
    var voucherID: Int? = null,
) : BaseResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeStringList(receiverPhone)
        val voucherID = voucherID
        // A 0/1 flag precedes the id so that null can be told apart from any int.
        if(voucherID == null) writeInt(0)
        else {
            writeInt(1)
            writeInt(voucherID)
        }
    }

    companion object {
        @JvmField

        val CREATOR: Parcelable.Creator<GiveVoucherResponse> = GiveVoucherResponseCreator()
    }
}
