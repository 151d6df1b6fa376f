/*
 * Holds one education status option, a display label with a nullable int value, which Gson parses
 * and which is parcelled as the label followed by a flagged value.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class EducationStatusResponse(
    @SerializedName("display_value")
    val displayValue: String? = null,
    @SerializedName("value")
    val value: Int? = null
) : BaseResponse() {

    override fun toString(): String {
        return "EducationStatus(displayValue=$displayValue, value=$value)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(displayValue)
        // Presence flag, then the value when present
        if (value == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Example: value = 3 writes 1 and then 3, while null writes only 0; createFromParcel
            // reads the second int only after a nonzero flag.
            parcel.writeInt(value)
        }
    }

    /**
     * A companion named CREATOR becomes the static field Android looks up.
     */
    companion object CREATOR : Parcelable.Creator<EducationStatusResponse> {
        override fun createFromParcel(parcel: Parcel): EducationStatusResponse {
            return EducationStatusResponse(
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<EducationStatusResponse?> {
            return arrayOfNulls(size)
        }
    }
}
