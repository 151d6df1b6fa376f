package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName as b_2

data class CardTypeResponse(
    @b_2("card_image")
    val cardImage: String? = null,
    @b_2("card_limit")
    val cardLimit: String? = null,
    @b_2("card_name")
    val cardName: String? = null,
    @b_2("card_detail")
    val cardDetail: String? = null,
) : BaseResponse() {

    /**
     * Field order here must match CardTypeCreator.createFromParcel, since parcels carry no field
     * names.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cardImage)
        parcel.writeString(cardLimit)
        parcel.writeString(cardName)
        parcel.writeString(cardDetail)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android parcel machinery looks up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<CardTypeResponse> = CardTypeCreator()
    }
}
