/*
 * Rebuilds a VerificationResponse from a parcel.
 */
package app.transaction

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a VerificationResponse in the order its writeToParcel writes it: success, url, phone,
 * signature, token, createdAt, status; the nullable ones behind a 0/1 flag.
 */
class VerificationResponseCreator : Parcelable.Creator<VerificationResponse> {
    /**
     * The locals are read first, so the read order is set by these lines.
     */
    override fun createFromParcel(parcel: Parcel): VerificationResponse {
        // A marked nullable Boolean: 0 gives null, 1 then 0 gives false, and 1 then any nonzero
        // value gives true.
        val success = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        val url = parcel.readString()
        val phone = parcel.readString()
        val signature = parcel.readString()
        val token = parcel.readString()
        // createdAt is a marked long and status a marked int. A 0 marker means null, and nothing
        // more is read for that field.
        val createdAt = if (parcel.readInt() == 0) null else parcel.readLong()
        val status = if (parcel.readInt() == 0) null else parcel.readInt()
        // Positional, so the locals must match VerificationResponse's parameter order.
        return VerificationResponse(success, url, phone, signature, token, createdAt, status)
    }

    override fun newArray(size: Int): Array<VerificationResponse?> {
        return arrayOfNulls(size)
    }
}
