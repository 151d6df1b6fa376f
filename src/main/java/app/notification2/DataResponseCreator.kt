/*
 * Rebuilds a DataResponse from a parcel. Two local helpers read the nullable ints and flags, so
 * the argument list mirrors the writer's field order one to one.
 */
package app.notification2

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads what DataResponse.writeToParcel writes, in the same order: strings as they are, each
 * nullable number or flag after its 0/1 presence int.
 */
class DataResponseCreator : Parcelable.Creator<DataResponse> {
    override fun newArray(size: Int): Array<DataResponse?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): DataResponse {
        // Reads the presence int first and reads the value only when that int is non-zero. A null
        // field therefore consumes one int and a set field two.
        fun int(): Int? = if (parcel.readInt() == 0) null else parcel.readInt()
        // Uses the same presence check, then treats any non-zero int as true: 1,1 gives true, 1,0
        // gives false and 0 gives null.
        fun flag(): Boolean? = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        // Kotlin evaluates named arguments in the order they are written, which keeps the reads
        // aligned with the writer. Moving an argument moves its read and shifts every later field.
        return DataResponse(
            mobileCustomerReceive = parcel.readString(),
            type = int(),
            nameCustomerReceive = parcel.readString(),
            dspSender = parcel.readString(),
            amount = if (parcel.readInt() == 0) null else parcel.readLong(),
            avatar = parcel.readString(),
            errorDescription = parcel.readString(),
            error = parcel.readString(),
            requestId = parcel.readString(),
            actorUserId = parcel.readString(),
            strAmount = parcel.readString(),
            friendUserId = parcel.readString(),
            idTxn = parcel.readString(),
            idTransaction = parcel.readString(),
            idPi = parcel.readString(),
            url = parcel.readString(),
            action = parcel.readString(),
            success = flag(),
            ebank = flag(),
            kycStatus = int(),
            callbackUrl = parcel.readString(),
            showPopup = flag(),
            showPopupLixiError = flag(),
            description = parcel.readString(),
            number = int(),
            numberKyc = int()
        )
    }
}
