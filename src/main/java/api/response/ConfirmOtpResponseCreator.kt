/*
 * Rebuilds a ConfirmOTPResponse from a parcel by reading the fields in the exact order the writer
 * wrote them, with an int marker before each nullable non-string value.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads what ConfirmOTPResponse.writeToParcel writes: the token's presence marker and body, the
 * action and phone, then the presence and value of requireNewPassword.
 */
class ConfirmOtpResponseCreator : Parcelable.Creator<ConfirmOTPResponse> {
    override fun newArray(size: Int): Array<ConfirmOTPResponse?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): ConfirmOTPResponse {
        // Named arguments are evaluated in the order written here, which is the read order; a
        // tokenResponse marker of 0 means null and no token body is read, and requireNewPassword's
        // value int becomes true for any nonzero value.
        return ConfirmOTPResponse(
            tokenResponse = if (parcel.readInt() == 0) null else TokenResponse.CREATOR.createFromParcel(parcel),
            action = parcel.readString(),
            phoneNumber = parcel.readString(),
            requireNewPassword = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        )
    }
}
