package app.transaction

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import org.spongycastle.jcajce.provider.digest.a_2
import com.google.gson.annotations.SerializedName as b_2

data class WrapperBankResponse(

    @b_2("support_in_out")
    val bankSupportInOut: ArrayList<BankResponse>? = null,

    @b_2("support_in")
    val bankSupportIn: ArrayList<BankResponse>? = null,

    @b_2("support_payment")
    val bankSupportPayment: ArrayList<BankResponse>? = null,

    @b_2("wallet")
    val myWallet: ArrayList<BankResponse>? = null,
) : BaseResponse() {

    /**
     * Parcel holds no field names, so the four lists go in this fixed order and CREATOR must read
     * them back in the same order.
     */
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
        val iterator = a_2.s(dest, 1, this)
        while (iterator.hasNext()) {
            (iterator.next() as BankResponse).writeToParcel(dest, flags)
        }
    }
}
