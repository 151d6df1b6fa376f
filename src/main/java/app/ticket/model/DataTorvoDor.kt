/*
 * Wraps an optional Data together with a key string for Gson mapping and Parcelable transfer.
 * writeToParcel nests the Data inline behind a presence flag, and DataEnvelopeCreator reads the
 * flag, the Data and the key back in that same order.
 */
package app.ticket.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DataTorvoDor(
    @SerializedName("data")
    var data: Data? = null,
    @SerializedName("key")
    var key: String? = null
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataTorvoDor> = DataEnvelopeCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DataTorvoDor) return false

        if (data != other.data) return false
        if (key != other.key) return false

        return true
    }

    override fun hashCode(): Int {
        var result = data?.hashCode() ?: 0
        // With data null the first term is 0, so the hash reduces to the key's hash; with both
        // fields null it is 0.
        result = 31 * result + (key?.hashCode() ?: 0)
        return result
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        data?.let {
            writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: writeInt(0)
        writeString(key)
    }

}
