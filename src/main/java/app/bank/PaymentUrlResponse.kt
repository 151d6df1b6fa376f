/*
 * Holds the payment URL reply parsed from JSON and carries it through a Parcel. writeToParcel
 * writes the seven constructor fields and then confirmTransactionSystemNo, and the Parcel
 * constructor reads them back in that same order. The last field is set after the primary
 * constructor has run.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class PaymentUrlResponse(
    @SerializedName("url")
    val url: String? = null,
    @SerializedName("data_html")
    val dataHtml: String? = null,
    @SerializedName("url_pi")
    val urlPi: String? = null,
    @SerializedName("id_pi")
    val idPi: String? = "",
    @SerializedName("gateway_txn_code")
    val gatewayTxnCode: String? = null,
    @SerializedName("order_id")
    val orderId: String = "",
    @SerializedName("signature")
    val signature: String? = null
) : BaseResponse() {
    /** A card link's transaction id (wallet/bank/tpb/add), which its OTP confirmation sends back. */
    @SerializedName("confirmTransactionSystemNo")
    var confirmTransactionSystemNo: String? = null
        /**
         * Outside code cannot set it, so it is filled only from JSON or from a Parcel.
         */
        private set

    /**
     * A null order id read from the Parcel becomes an empty string to fit the non-null orderId
     * field.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString() ?: "",
        parcel.readString()
    ) {
        // It is read last because writeToParcel writes it after signature.
        confirmTransactionSystemNo = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(url)
        parcel.writeString(dataHtml)
        parcel.writeString(urlPi)
        parcel.writeString(idPi)
        parcel.writeString(gatewayTxnCode)
        parcel.writeString(orderId)
        parcel.writeString(signature)
        parcel.writeString(confirmTransactionSystemNo)
    }

    companion object CREATOR : Parcelable.Creator<PaymentUrlResponse> {
        override fun createFromParcel(parcel: Parcel): PaymentUrlResponse {
            return PaymentUrlResponse(parcel)
        }

        override fun newArray(size: Int): Array<PaymentUrlResponse?> {
            return arrayOfNulls(size)
        }
    }
}
