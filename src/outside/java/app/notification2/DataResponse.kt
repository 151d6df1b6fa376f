package app.notification2

import android.os.Parcelable
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.google.gson.annotations.SerializedName as b_2

data class DataResponse(
    @b_2("phone") val mobileCustomerReceive: String? = null,
    @b_2("type") val type: Int? = null,
    @b_2("name") val nameCustomerReceive: String? = null,
    @b_2("dsp_sender") val dspSender: String? = null,
    @b_2("amount") val amount: Long? = null,
    @b_2("avatar") val avatar: String? = null,
    @b_2("error_description") var errorDescription: String? = null,
    @b_2("error") var error: String? = null,
    @b_2("request_id") val requestId: String? = null,
    @b_2("actor_user_id") val actorUserId: String? = null,
    @b_2("str_amount") val strAmount: String? = null,
    @b_2("friend_user_id") val friendUserId: String? = null,
    @b_2("id_txn") val idTxn: String? = null,
    @b_2("id_transaction") val idTransaction: String? = null,
    @b_2("id_pi") val idPi: String? = null,
    @b_2("url") val url: String? = null,
    @b_2("action") val action: String? = null,
    @b_2("success") var success: Boolean? = null,
    @b_2("ebank") var ebank: Boolean? = null,
    @b_2("kyc_status") var kycStatus: Int? = null,
    @b_2("callback_url") val callbackUrl: String? = null,
    @b_2("show_popup") val showPopup: Boolean? = null,
    @b_2("show_popup_lixi_error") val showPopupLixiError: Boolean? = null,
    @b_2("description") var description: String? = null,
    @b_2("number") var number: Int? = 1,
    @b_2("number_kyc") var numberKyc: Int? = null
) : Parcelable {

    /**
     * The field order and the 0/1 presence flags form the wire format, so DataResponseCreator must
     * read in exactly this order. Adding, removing or reordering a field changes the layout for
     * both sides.
     */
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        // writeString is used for nullable strings without a flag because Parcel records null
        // strings itself.
        parcel.writeString(mobileCustomerReceive)
        // Nullable numbers write 0 for null, or 1 followed by the value, so null and zero stay
        // distinct after unparceling.
        if (type == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(type)
        }
        parcel.writeString(nameCustomerReceive)
        parcel.writeString(dspSender)
        if (amount == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeLong(amount)
        }
        parcel.writeString(avatar)
        parcel.writeString(errorDescription)
        parcel.writeString(error)
        parcel.writeString(requestId)
        parcel.writeString(actorUserId)
        parcel.writeString(strAmount)
        parcel.writeString(friendUserId)
        parcel.writeString(idTxn)
        parcel.writeString(idTransaction)
        parcel.writeString(idPi)
        parcel.writeString(url)
        parcel.writeString(action)
        // Null booleans write only 0; present ones are written through CommonUtils.writeBoolean
        // with flag 1, so its layout must match the reader.
        if (success == null) parcel.writeInt(0) else CommonUtils.writeBoolean(parcel, 1, success)
        if (ebank == null) parcel.writeInt(0) else CommonUtils.writeBoolean(parcel, 1, ebank)
        if (kycStatus == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(kycStatus ?: 0)
        }
        parcel.writeString(callbackUrl)
        if (showPopup == null) parcel.writeInt(0) else CommonUtils.writeBoolean(parcel, 1, showPopup)
        if (showPopupLixiError == null) parcel.writeInt(0) else CommonUtils.writeBoolean(parcel, 1, showPopupLixiError)
        parcel.writeString(description)
        // number defaults to 1 but may still be null, so it keeps the presence flag.
        if (number == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(number ?: 0)
        }
        if (numberKyc == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(numberKyc ?: 0)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataResponse> = DataResponseCreator()
    }
}
