/*
 * Holds a payment transaction's amount, code and date, filled from JSON through the serialized
 * names and passed between components as a Parcelable. writeToParcel writes the flagged amount and
 * then the two strings, and the Parcel constructor reached from CREATOR reads them back in that
 * order.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class Txn(
    @SerializedName("amount")
    var amount: Int? = null,
    @SerializedName("txn_code")
    var txnCode: String? = null,
    @SerializedName("txn_date")
    var txnDate: String? = null
) : BaseResponse(), Parcelable {
    // The amount is stored as a 0/1 presence flag followed by the value.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString()
    )

    /**
     * An amount of 0 still writes flag 1 and then 0, so it stays distinct from null after the
     * round trip.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val amount = amount
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
        parcel.writeString(txnCode)
        parcel.writeString(txnDate)
    }

    companion object CREATOR : Parcelable.Creator<Txn> {
        override fun createFromParcel(parcel: Parcel): Txn {
            return Txn(parcel)
        }

        override fun newArray(size: Int): Array<Txn?> {
            return arrayOfNulls(size)
        }
    }
}
