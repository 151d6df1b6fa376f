/*
 * Carries the account verification fields, which Gson maps to the snake_case keys in the
 * annotations and which travel between Android components as a Parcel. The Parcel constructor and
 * writeToParcel share one fixed layout: the ten strings in declaration order, then idPiType and
 * otpCount, each as a presence int followed by its value. CREATOR rebuilds instances through that
 * constructor, so adding or reordering a field means changing the writer and the reader together.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

class AccountVerifyRequest(
    @SerializedName("account_date")
    private val accountDate: String? = null,
    @SerializedName("account_name")
    private val accountName: String? = null,
    @SerializedName("account_number")
    private val accountNumber: String? = null,
    @SerializedName("credentical")
    private val credential: String? = null,
    @SerializedName("id_pi")
    private val idPi: String? = null,
    @SerializedName("authen_id")
    private val authenId: String? = null,
    @SerializedName("otp")
    private val otp: String? = null,
    @SerializedName("id_txn")
    private val idTxn: String? = null,
    @SerializedName("bank_code")
    private val bankCode: String? = null,
    @SerializedName("token")
    private val token: String? = null,
    @SerializedName("id_pi_type")
    private val idPiType: Int? = null,
    @SerializedName("otp_count")
    private val otpCount: Int? = null
) : BaseResponse() {
    // Nullable numbers are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountDate)
        parcel.writeString(accountName)
        parcel.writeString(accountNumber)
        parcel.writeString(credential)
        parcel.writeString(idPi)
        parcel.writeString(authenId)
        parcel.writeString(otp)
        parcel.writeString(idTxn)
        parcel.writeString(bankCode)
        parcel.writeString(token)
        // A null id is written as a single 0, and a value such as 3 is written as 1 then 3. The
        // reader's flag check turns these back into null or 3.
        if (idPiType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(idPiType)
        }
        if (otpCount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(otpCount)
        }
    }

    /**
     * Naming the companion CREATOR puts it in a static field of that name, which is where
     * Parcelable lookup expects it.
     */
    companion object CREATOR : Parcelable.Creator<AccountVerifyRequest> {
        override fun createFromParcel(parcel: Parcel): AccountVerifyRequest {
            return AccountVerifyRequest(parcel)
        }

        override fun newArray(size: Int): Array<AccountVerifyRequest?> {
            return arrayOfNulls(size)
        }
    }
}
