/*
 * Rebuilds an UpdateKycRequest from a parcel: numbers, dates and image URLs of the national ID or
 * passport, portraits, address details, and QR and chip data.
 */
package app.bank

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads an UpdateKycRequest in the order its writeToParcel writes the fields; nullable numbers and
 * flags come after a 0/1 presence marker.
 */
class UpdateKycRequestCreator : Parcelable.Creator<UpdateKycRequest> {
    override fun createFromParcel(parcel: Parcel): UpdateKycRequest {
        // Kotlin evaluates named arguments in the order they are written, so this list is the read
        // order. Moving, adding or removing one line shifts every later field onto the wrong value
        // unless writeToParcel changes the same way. A marked field takes two ints when present
        // (marker, then value) but only one when null, and its flag reads 0 as false and any other
        // value as true. createStringArrayList gives null when a null list was written.
        return UpdateKycRequest(
            docType = if (parcel.readInt() == 0) null else parcel.readInt(),
            birthday = parcel.readString(),
            fullname = parcel.readString(),
            gender = if (parcel.readInt() == 0) null else parcel.readInt(),
            nationalBackUrl = parcel.readString(),
            nationalExpireDate = parcel.readString(),
            nationalFrontUrl = parcel.readString(),
            nationalIdNumber = parcel.readString(),
            nationalIssueDate = parcel.readString(),
            nationalIssueLoc = parcel.readString(),
            passportExpireDate = parcel.readString(),
            passportIssueDate = parcel.readString(),
            passportIssueLoc = parcel.readString(),
            passportNumber = parcel.readString(),
            passportUrl = parcel.readString(),
            portraitUrl = parcel.readString(),
            livenessUrl = parcel.readString(),
            homeAddress = parcel.readString(),
            homeOrigin = parcel.readString(),
            nationality = parcel.readString(),
            birthplace = parcel.readString(),
            isExtraUrlBack = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
            qrCodeData = parcel.readString(),
            nfcChipData = parcel.readString(),
            portraitsUrl = parcel.createStringArrayList(),
            isUpdateKyc = if (parcel.readInt() == 0) null else parcel.readInt() != 0
        )
    }

    /**
     * Android calls this to build typed arrays of parcelled requests; every slot starts null.
     */
    override fun newArray(size: Int): Array<UpdateKycRequest?> {
        return arrayOfNulls(size)
    }
}
