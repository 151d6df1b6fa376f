/*
 * Holds a signed booking payload that Gson maps from snake_case JSON keys and that Android can
 * pass between components as a Parcelable. Equality and hashing cover all five fields, and
 * writeToParcel lays them out in a fixed order that the creator held in CREATOR must read back the
 * same way.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("booking_code")
    var bookingCode: String? = null,
    @SerializedName("amount")
    var amount: Long? = null,
    @SerializedName("timestamp")
    var timestamp: Long? = 0L,
    @SerializedName("signature")
    var signature: String? = null,
    @SerializedName("signed_field_names")
    var signedFieldNames: String? = null
) : Parcelable {

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where the Android parcel framework
         * looks for a creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Data> = BookingDataCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Data) return false

        if (bookingCode != other.bookingCode) return false
        if (amount != other.amount) return false
        if (timestamp != other.timestamp) return false
        if (signature != other.signature) return false
        if (signedFieldNames != other.signedFieldNames) return false

        return true
    }

    override fun hashCode(): Int {
        var result = bookingCode?.hashCode() ?: 0
        result = 31 * result + (amount?.hashCode() ?: 0)
        result = 31 * result + (timestamp?.hashCode() ?: 0)
        result = 31 * result + (signature?.hashCode() ?: 0)
        result = 31 * result + (signedFieldNames?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(bookingCode)
        // Nullable Longs get a presence flag: amount 500 writes 1 then 500, and null writes a lone
        // 0. The strings need no flag because writeString carries null itself.
        amount?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        timestamp?.let {
            writeInt(1)
            writeLong(it)
        } ?: writeInt(0)
        writeString(signature)
        writeString(signedFieldNames)
    }
}
