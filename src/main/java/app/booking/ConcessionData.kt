/*
 * Carries a concession id and quantity mapped from JSON by Gson, and flattens them into an Android
 * Parcel; CREATOR supplies the reader.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class ConcessionData(
    @SerializedName("id")
    private val id: String?,
    @SerializedName("quantity")
    private val quantity: Int?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // A null quantity writes only a 0 flag; otherwise 1 precedes the value, so null stays
        // distinct from zero.
        if (quantity == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(quantity)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConcessionData> = ConcessionDataCreator()
    }
}
