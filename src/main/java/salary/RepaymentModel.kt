/*
 * Holds a pair of from and to strings from JSON. It writes them as from then to, the order
 * RepaymentModelCreator reads back, and null strings round-trip as null.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RepaymentModel(
    @SerializedName("from") private val from: String? = null,
    @SerializedName("to") private val to: String? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(from)
        parcel.writeString(to)
    }

    companion object CREATOR : Parcelable.Creator<RepaymentModel> by RepaymentModelCreator()
}
