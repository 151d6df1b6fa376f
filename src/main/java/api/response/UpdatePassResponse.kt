/*
 * Holds the server's reply to a password update, filled from JSON by the Gson field names, and
 * lets it travel through an Android Parcel. writeToParcel writes the fields in constructor order,
 * and CREATOR reads them back in exactly that order, so the two must always be changed together.
 * Most nullable fields are written as a presence int, 0 for null or 1 for set, followed by the
 * value. The two strings are the exception and carry no presence flag.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import ekyc.model.RegisterLanteTixResponse

data class UpdatePassResponse(
    @SerializedName("success")
    val success: Boolean? = null,
    @SerializedName("status")
    val status: Boolean? = null,
    @SerializedName("access_token")
    val tokenResponse: TokenResponse? = null,
    @SerializedName("token_key")
    val tokenKey: String? = null,
    @SerializedName("object_id")
    val objectId: String? = null,
    @SerializedName("has_pin")
    val hasPin: Boolean? = null,
    @SerializedName("type")
    var type: Int? = null,
    @SerializedName("data")
    var data: RegisterLanteTixResponse? = null,
    @SerializedName("error_number")
    var errorNumber: Long? = null,
    @SerializedName("remaining_time")
    var remainingTime: Long? = null,
    @SerializedName("remaining_attempts")
    var remainingAttempts: Int? = null,
) : BaseResponse() {

    /**
     * For a null field only the 0 flag is written, and the reader then skips the value read.
     * Adding, removing or reordering a field here without the same change in createFromParcel
     * shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        if (success == null) {
            out.writeInt(0)
        } else {
            // createFromParcel reads a presence int and then an int, where any non-zero value
            // means true. This call must leave that same pair in the parcel.
            CommonUtils.writeBoolean(out, 1, success)
        }
        if (status == null) {
            out.writeInt(0)
        } else {
            CommonUtils.writeBoolean(out, 1, status)
        }
        if (tokenResponse == null) {
            out.writeInt(0)
        } else {
            // The nested object writes its own fields right after the flag. The reader rebuilds it
            // with TokenResponse.CREATOR at the same position.
            out.writeInt(1)
            tokenResponse.writeToParcel(out, flags)
        }
        // No flag is needed here because Parcel.writeString accepts null and readString returns it
        // again.
        out.writeString(tokenKey)
        out.writeString(objectId)
        if (hasPin == null) {
            out.writeInt(0)
        } else {
            CommonUtils.writeBoolean(out, 1, hasPin)
        }
        if (type == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The !! is needed because type is a var property, which Kotlin will not smart-cast
            // after the null check, even though it was just tested.
            out.writeInt(type!!)
        }
        if (data == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            data!!.writeToParcel(out, flags)
        }
        if (errorNumber == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(errorNumber!!)
        }
        if (remainingTime == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeLong(remainingTime!!)
        }
        if (remainingAttempts == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(remainingAttempts!!)
        }
    }

    /**
     * Each argument is read in the order writeToParcel wrote it, and the argument positions match
     * the constructor parameters. For example, the third pair of reads decides whether
     * tokenResponse is null or rebuilt.
     */
    companion object CREATOR : Parcelable.Creator<UpdatePassResponse> {
        override fun createFromParcel(parcel: Parcel): UpdatePassResponse {
            return UpdatePassResponse(
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else TokenResponse.CREATOR.createFromParcel(parcel),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else RegisterLanteTixResponse.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<UpdatePassResponse?> {
            return arrayOfNulls(size)
        }
    }
}
