/*
 * Wraps one integer that Gson reads from "capacity" and makes it Parcelable, writing that single
 * int for CapacityCreator to read back.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class Capacity(
    @SerializedName("capacity") val capacity: Int
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(capacity)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Capacity> = CapacityCreator()
    }
}
