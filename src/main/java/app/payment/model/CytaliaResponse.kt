package app.payment.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class CytaliaResponse(
    @SerializedName("account_name")
    var accountName: String? = null,
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("contract")
    var contract: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("signature")
    var signature: String? = null,
    @SerializedName("paid_at")
    var paidAt: String? = null,
    @SerializedName("id_invoice")
    var idInvoice: String? = null
) : Parcelable {

    /**
     * This write order is the parcel format, and CytaliaResponseCreator must read the same
     * sequence. The order is accountName, amount flag and value, contract, status flag and value,
     * message, signature, paidAt, idInvoice. Strings need no flag because writeString accepts
     * null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountName)
        // Nullable numbers are preceded by 0 when missing, 1 when present
        val amountValue = amount
        if (amountValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(amountValue)
        }
        parcel.writeString(contract)
        val statusValue = status
        if (statusValue == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(statusValue)
        }
        parcel.writeString(message)
        parcel.writeString(signature)
        parcel.writeString(paidAt)
        parcel.writeString(idInvoice)
    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "CytaliaResponse(" +
                "accountName=$accountName, " +
                "amount=$amount, " +
                "contract=$contract, " +
                "status=$status, " +
                "message=$message, " +
                "signature=$signature, " +
                "paidAt=$paidAt, " +
                "idInvoice=$idInvoice" +
                ")"
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name when it reads a CytaliaResponse back
         * from a Parcel.
         */
        @JvmField val CREATOR: Parcelable.Creator<CytaliaResponse> = CytaliaResponseCreator()
    }
}
