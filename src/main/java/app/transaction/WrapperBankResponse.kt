/*
 * Carries four optional bank lists that Gson reads from the support_in_out, support_in,
 * support_payment and wallet keys, and flattens them into a Parcel. writeToParcel passes each list
 * through writeTypedListCompat in declaration order. The parcel layout therefore depends on
 * position, and a reader has to consume the four lists in that same order.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class WrapperBankResponse(

    @SerializedName("support_in_out")
    val bankSupportInOut: ArrayList<BankResponse>? = null,

    @SerializedName("support_in")
    val bankSupportIn: ArrayList<BankResponse>? = null,

    @SerializedName("support_payment")
    val bankSupportPayment: ArrayList<BankResponse>? = null,

    @SerializedName("wallet")
    val myWallet: ArrayList<BankResponse>? = null,
) : BaseResponse() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        bankSupportInOut.writeTypedListCompat(dest, flags)
        bankSupportIn.writeTypedListCompat(dest, flags)
        bankSupportPayment.writeTypedListCompat(dest, flags)
        myWallet.writeTypedListCompat(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WrapperBankResponse> = VoucherListCreator()
    }
}

// a null list is written as a single 0
private fun ArrayList<BankResponse>?.writeTypedListCompat(dest: Parcel, flags: Int) {
    if (this == null) {
        dest.writeInt(0)
    } else {
        // The 1 marker lets a reader tell an empty list (written as 1 then 0) from a null one (a
        // lone 0).
        dest.writeInt(1)
            dest.writeInt(this.size)
            val iterator = this.iterator()
        while (iterator.hasNext()) {
            (iterator.next() as BankResponse).writeToParcel(dest, flags)
        }
    }
}
