/*
 * Holds one card type that Gson fills from snake_case JSON keys, and flattens it into a parcel
 * that CardTypeCreator reads back.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class CardTypeResponse(
    @SerializedName("card_image")
    val cardImage: String? = null,
    @SerializedName("card_limit")
    val cardLimit: String? = null,
    @SerializedName("card_name")
    val cardName: String? = null,
    @SerializedName("card_detail")
    val cardDetail: String? = null,
) : BaseResponse() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order is image, limit, name, detail, and CardTypeCreator reads in that same
        // order, so change both together.
        parcel.writeString(cardImage)
        parcel.writeString(cardLimit)
        parcel.writeString(cardName)
        parcel.writeString(cardDetail)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CardTypeResponse> = CardTypeCreator()
    }
}
