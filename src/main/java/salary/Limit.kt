/*
 * Carries two Long limits that Gson fills from "single_minimum" and "single_maximum". It writes
 * them as minimum then maximum, the order LimitCreator reads back.
 */
package salary

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class Limit(
    @SerializedName("single_minimum") var minLimit: Long = 0,
    @SerializedName("single_maximum") var maxLimit: Long = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(minLimit)
        parcel.writeLong(maxLimit)
    }

    companion object CREATOR : Parcelable.Creator<Limit> by LimitCreator()
}
