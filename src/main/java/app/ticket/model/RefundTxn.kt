/*
 * Holds one refund transaction, filled from JSON by Gson through the serialized names and passed
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor must agree
 * field for field: amount and idPiClass first, then the five strings, then seats. The companion
 * CREATOR hands each parcel to that constructor, so adding or reordering a property means changing
 * both methods in step.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class RefundTxn(
    @SerializedName("amount")
    var amount: Int? = null,
    @SerializedName("id_pi_class")
    var idPiClass: Int? = null,
    @SerializedName("pi_class")
    var piClass: String? = null,
    @SerializedName("seat_codes")
    var seatCodes: String? = null,
    @SerializedName("txn_code")
    var txnCode: String? = null,
    @SerializedName("txn_date")
    var txnDate: String? = null,
    @SerializedName("payment_method")
    var paymentMethod: String? = null,
    @SerializedName("seats")
    var seats: Int? = null
) : BaseResponse(), Parcelable {
    // Nullable numbers are stored as a 0/1 presence flag followed by the value.
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    /**
     * Each nullable Int is copied into a local so the smart cast to Int holds after the null
     * check; for example amount 500 writes 1 then 500, while a null amount writes only 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        val amount = amount
        if (amount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(amount)
        }
        val idPiClass = idPiClass
        if (idPiClass == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idPiClass)
        }
        parcel.writeString(piClass)
        parcel.writeString(seatCodes)
        parcel.writeString(txnCode)
        parcel.writeString(txnDate)
        parcel.writeString(paymentMethod)
        val seats = seats
        if (seats == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(seats)
        }
    }

    /**
     * Named CREATOR so the platform finds it as the class's static Parcelable.Creator field;
     * createFromParcel only delegates to the Parcel constructor.
     */
    companion object CREATOR : Parcelable.Creator<RefundTxn> {
        override fun createFromParcel(parcel: Parcel): RefundTxn {
            return RefundTxn(parcel)
        }

        override fun newArray(size: Int): Array<RefundTxn?> {
            return arrayOfNulls(size)
        }
    }
}
