/*
 * Carries one seat across Android parcels: writeToParcel writes id then name, and CREATOR reads
 * two strings back in that same order, so any new field must be added at the same place on both
 * sides.
 */
package app.booking

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * One booked seat of a movie order: its id at the cinema and its name (row and number).
 */
class SeatData(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
    }

    companion object {
        /**
         * JvmField makes CREATOR a plain static field of SeatData, which is where the platform
         * looks for it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<SeatData> = object : Parcelable.Creator<SeatData> {
            override fun createFromParcel(parcel: Parcel): SeatData =
                SeatData(parcel.readString(), parcel.readString())

            override fun newArray(size: Int): Array<SeatData?> = arrayOfNulls(size)
        }
    }
}
