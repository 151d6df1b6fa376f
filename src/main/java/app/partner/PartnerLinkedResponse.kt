package app.partner

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * Result of linking a partner; token and success are private, but all fields are still
 * parcelled.
 */
data class PartnerLinkedResponse(
    @SerializedName("phone")
    val phone: String? = null,
    @SerializedName("token")
    private val token: String? = null,
    @SerializedName("status")
    var status: Int? = null,
    @SerializedName("success")
    private val success: Boolean? = false,
    @SerializedName("error_number")
    var errorNumber: Long? = null,
    @SerializedName("remaining_time")
    var remainingTime: Long? = null
) : BaseResponse() {
    // Nullable values are stored as a presence flag followed by the value
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else parcel.readInt() != 0,
        if (parcel.readInt() == 0) null else parcel.readLong(),
        if (parcel.readInt() == 0) null else parcel.readLong()
    )

    /**
     * Write order must match the Parcel constructor: two strings, then the flag-prefixed status,
     * success, error number and remaining time.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phone)
        parcel.writeString(token)
        val currentStatus = status
        // A null status writes only 0; a value writes 1 then the value, e.g. status 3 becomes 1,
        // 3.
        if (currentStatus == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(currentStatus)
        }
        if (success == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // success true becomes 1, 1; false becomes 1, 0; null becomes a lone 0.
            parcel.writeInt(if (success) 1 else 0)
        }
        val number = errorNumber
        if (number == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(number)
        }
        val time = remainingTime
        if (time == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(time)
        }
    }

    companion object CREATOR : Parcelable.Creator<PartnerLinkedResponse> {
        override fun createFromParcel(parcel: Parcel): PartnerLinkedResponse {
            return PartnerLinkedResponse(parcel)
        }

        override fun newArray(size: Int): Array<PartnerLinkedResponse?> {
            return arrayOfNulls(size)
        }
    }
}
