/*
 * Models a server response or notification payload read with Gson, where each @SerializedName maps
 * a JSON key to a nullable property. The class makes itself Parcelable by hand. writeToParcel
 * emits every field in a fixed order: strings go in directly, and nullable numbers and booleans
 * are preceded by an int presence flag (0 for null, 1 for present). DataResponseCreator, exposed
 * as CREATOR, rebuilds instances and must read the fields back in exactly this order and flag
 * scheme.
 */
package app.notification2

import android.os.Parcelable
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.google.gson.annotations.SerializedName

/**
 * When the class is built in Kotlin code without arguments, number starts at 1 and every other
 * field starts at null.
 */
data class DataResponse(
    @SerializedName("phone") val mobileCustomerReceive: String? = null,
    @SerializedName("type") val type: Int? = null,
    @SerializedName("name") val nameCustomerReceive: String? = null,
    @SerializedName("dsp_sender") val dspSender: String? = null,
    @SerializedName("amount") val amount: Long? = null,
    @SerializedName("avatar") val avatar: String? = null,
    @SerializedName("error_description") var errorDescription: String? = null,
    @SerializedName("error") var error: String? = null,
    @SerializedName("request_id") val requestId: String? = null,
    @SerializedName("actor_user_id") val actorUserId: String? = null,
    @SerializedName("str_amount") val strAmount: String? = null,
    @SerializedName("friend_user_id") val friendUserId: String? = null,
    @SerializedName("id_txn") val idTxn: String? = null,
    @SerializedName("id_transaction") val idTransaction: String? = null,
    @SerializedName("id_pi") val idPi: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("action") val action: String? = null,
    @SerializedName("success") var success: Boolean? = null,
    @SerializedName("ebank") var ebank: Boolean? = null,
    @SerializedName("kyc_status") var kycStatus: Int? = null,
    @SerializedName("callback_url") val callbackUrl: String? = null,
    @SerializedName("show_popup") val showPopup: Boolean? = null,
    @SerializedName("show_popup_lixi_error") val showPopupLixiError: Boolean? = null,
    @SerializedName("description") var description: String? = null,
    @SerializedName("number") var number: Int? = 1,
    @SerializedName("number_kyc") var numberKyc: Int? = null
) : Parcelable {

    // The write order is a contract with DataResponseCreator. Adding, removing or reordering a
    // line here needs the same change on the reading side, or every later field is misread.
    override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
        parcel.writeString(mobileCustomerReceive)
        // A lone 0 marks null. A 1 is followed by the value, so a type of 5 is written as 1 then
        // 5.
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
        // For non-null booleans, flag 1 and the value go through CommonUtils.writeBoolean. The
        // reader must match whatever that helper writes.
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
        // number uses the same 0/1 flag, even though it starts at 1 when the class is built in
        // code.
        if (number == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(number ?: 0)
        }
        // numberKyc is the final field written, so the reader must consume it last.
        if (numberKyc == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(numberKyc ?: 0)
        }
    }

    // Returning 0 declares that the parcel holds no file descriptors.
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataResponse> = DataResponseCreator()
    }
}
