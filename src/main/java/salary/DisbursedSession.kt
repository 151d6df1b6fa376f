/*
 * Parcelable record whose transaction code, id and creation time are mapped from JSON by Gson.
 * writeToParcel writes the two strings, then a presence flag and the creation time.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DisbursedSession(
    @SerializedName("txn_code")
    val txnCode: String? = null,
    @SerializedName("id_txn")
    val idTxn: String? = null,
    @SerializedName("dat_creation")
    val dateCreation: Long? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisbursedSession> = DisbursedSessionCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(txnCode)
        out.writeString(idTxn)
        // Writes flag 1 and then the long when set, or only flag 0 when null, so a reader must
        // check the flag first.
        if (dateCreation == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeLong(dateCreation)
        }
    }
}
