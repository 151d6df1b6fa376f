/*
 * Android's Parcelable machinery calls createFromParcel to rebuild one DisbursedSession, and
 * newArray to size an array of them.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a DisbursedSession from a Parcel in the order DisbursedSession.writeToParcel writes it: strings as they
 * are, each nullable value as a presence int (0 absent, 1 present) and the value.
 */
class DisbursedSessionCreator : Parcelable.Creator<DisbursedSession> {

    override fun createFromParcel(parcel: Parcel): DisbursedSession {
        val txnCode = parcel.readString()
        val idTxn = parcel.readString()
        // Only a flag of 0 means absent; any other flag is followed by the long, which must then
        // be present in the parcel.
        val dateCreation = if (parcel.readInt() == 0) null else parcel.readLong()
        return DisbursedSession(
            txnCode = txnCode,
            idTxn = idTxn,
            dateCreation = dateCreation
        )
    }

    override fun newArray(size: Int): Array<DisbursedSession?> = arrayOfNulls(size)
}
