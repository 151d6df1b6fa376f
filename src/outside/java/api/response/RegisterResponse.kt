package api.response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * The answer to a registration step (or a new OTP): the same fields as a [TokenResponse], with
 * remainingTime the seconds before another OTP can be asked for, and the user and OTP token the
 * next step sends back.
 */
class RegisterResponse : TokenResponse() {
    @SerializedName("user_id")
    var userId: String? = null

    @SerializedName("token_key")
    var tokenKey: String? = null

    @SerializedName("status")
    var status: Int? = null

    @SerializedName("type")
    var type: Int? = null

    /** The token answer's fields first, then these four. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        super.writeToParcel(parcel, flags)
        parcel.writeString(userId)
        parcel.writeString(tokenKey)
        parcel.writeValue(status)
        parcel.writeValue(type)
    }

    override fun readFields(parcel: Parcel) {
        super.readFields(parcel)
        val loader = RegisterResponse::class.java.classLoader
        userId = parcel.readString()
        tokenKey = parcel.readString()
        status = parcel.readValue(loader) as Int?
        type = parcel.readValue(loader) as Int?
    }

    companion object CREATOR : Parcelable.Creator<RegisterResponse> {
        override fun createFromParcel(parcel: Parcel): RegisterResponse =
            RegisterResponse().apply { readFields(parcel) }

        override fun newArray(size: Int): Array<RegisterResponse?> = arrayOfNulls(size)
    }
}
