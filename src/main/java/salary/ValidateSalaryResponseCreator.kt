/*
 * Android's Parcelable machinery calls createFromParcel to rebuild one ValidateSalaryResponse from
 * nine values read in a fixed sequence, and newArray to size an array of them.
 */
package salary

import android.os.Parcel
import android.os.Parcelable

/**
 * Rebuilds a ValidateSalaryResponse from a Parcel in the order ValidateSalaryResponse.writeToParcel writes it: strings as they
 * are, each nullable value as a presence int (0 absent, 1 present) and the value.
 */
class ValidateSalaryResponseCreator : Parcelable.Creator<ValidateSalaryResponse> {

    override fun createFromParcel(parcel: Parcel): ValidateSalaryResponse {
        // Every amount and both pay-period bounds are nullable longs, so each one takes an int
        // flag and then a long; only a flag of 0 reads as null.
        val advanceAmount = if (parcel.readInt() == 0) null else parcel.readLong()
        val advanceUserName = parcel.readString()
        val companyFullName = parcel.readString()
        val payPeriodFrom = if (parcel.readInt() == 0) null else parcel.readLong()
        val payPeriodTo = if (parcel.readInt() == 0) null else parcel.readLong()
        val processingFee = if (parcel.readInt() == 0) null else parcel.readLong()
        val discountAmount = if (parcel.readInt() == 0) null else parcel.readLong()
        val receiveAmount = if (parcel.readInt() == 0) null else parcel.readLong()
        // moneySource is read last. A writer that adds a field anywhere but at the end shifts
        // every read after it.
        val moneySource = parcel.readString()
        return ValidateSalaryResponse(
            advanceAmount = advanceAmount,
            advanceUserName = advanceUserName,
            companyFullName = companyFullName,
            payPeriodFrom = payPeriodFrom,
            payPeriodTo = payPeriodTo,
            processingFee = processingFee,
            discountAmount = discountAmount,
            receiveAmount = receiveAmount,
            moneySource = moneySource
        )
    }

    override fun newArray(size: Int): Array<ValidateSalaryResponse?> = arrayOfNulls(size)
}
