/*
 * Rebuilds a CardTypeResponse from a parcel by reading its four strings in the order
 * CardTypeResponse.writeToParcel writes them; any of them may come back null.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable

class CardTypeCreator : Parcelable.Creator<CardTypeResponse> {
    override fun createFromParcel(parcel: Parcel): CardTypeResponse {
        return CardTypeResponse(
            cardImage = parcel.readString(),
            cardLimit = parcel.readString(),
            cardName = parcel.readString(),
            cardDetail = parcel.readString()
        )
    }

    override fun newArray(size: Int): Array<CardTypeResponse?> {
        return arrayOfNulls(size)
    }
}
