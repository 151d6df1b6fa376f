/*
 * Describes one district that Gson parses and that travels through a parcel; writeToParcel and the
 * CREATOR companion must keep one field order, with a presence flag for the nullable id.
 */
package app.loan

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

data class DistrictResponse(
    @SerializedName("code")
    val code: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("description_vn")
    val descriptionVn: String? = null,
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("name_vn")
    val nameVn: String? = null,
) : BaseResponse() {

    override fun toString(): String {
        return "District(code=$code, description=$description, descriptionVn=$descriptionVn, id=$id, name=$name, nameVN=$nameVn)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        parcel.writeString(descriptionVn)
        // Presence flag, then the value when present
        if (id == null) {
            // Example: id = null writes only 0, while id = 42 writes 1 and then 42, so a reader
            // that sees 0 must not read a second int.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(name)
        parcel.writeString(nameVn)
    }

    /**
     * Naming the companion CREATOR makes Kotlin emit the static CREATOR field that Android
     * requires on a Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<DistrictResponse> {
        override fun createFromParcel(parcel: Parcel): DistrictResponse {
            // Kotlin evaluates arguments left to right, so these reads run in the written order:
            // code, description, descriptionVn, flagged id, name, nameVn.
            return DistrictResponse(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DistrictResponse?> {
            return arrayOfNulls(size)
        }
    }
}
