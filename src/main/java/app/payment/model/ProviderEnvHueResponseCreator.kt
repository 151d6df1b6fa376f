/*
 * Rebuilds a ProviderEnvHueResponse from a parcel, reading its seven fields in writer order.
 */
package app.payment.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads back, field by field and in the same order, what writeToParcel of ProviderEnvHueResponse wrote; a leading
 * 0 marks a null value.
 */
class ProviderEnvHueResponseCreator : Parcelable.Creator<ProviderEnvHueResponse> {
    override fun createFromParcel(parcel: Parcel): ProviderEnvHueResponse {
        // No presence ints are read here: the values are six strings and one string list.
        // createStringArrayList returns null for a list written as null, so recentContract may be
        // null.
        return ProviderEnvHueResponse(
            clientId = parcel.readString(),
            merchantId = parcel.readString(),
            merchantShortName = parcel.readString(),
            terminalId = parcel.readString(),
            profileUserAvatar = parcel.readString(),
            recentContract = parcel.createStringArrayList(),
            serviceCode = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<ProviderEnvHueResponse?> = arrayOfNulls(size)
}
