package app.base

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * What every wallet-server answer carries besides its own fields: the error (for example
 * "invalid_token"), the error code and its text (none when the call went through), the error key
 * that names the failure for the screens (for example "account_locked"), the message to show,
 * and for locks how many seconds they last. Gson also reads a bare error answer into this class.
 *
 * Responses that go into bundles write their own fields in writeToParcel; one that does not
 * writes these common fields.
 */
open class BaseResponse : Parcelable {
    @SerializedName("error")
    var error: String? = null

    @SerializedName("error_code")
    var errorCode: String? = null

    @SerializedName("error_message")
    var errorMessage: String? = null

    @SerializedName("error_key")
    var errorKey: String? = null

    @SerializedName("message")
    var message: String? = null

    @SerializedName("lock_duration")
    var lockDuration: Long? = null

    /** True when the server reported no error. */
    fun isSuccessful(): Boolean = errorCode.isNullOrEmpty() && error.isNullOrEmpty()

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(error)
        parcel.writeString(errorCode)
        parcel.writeString(errorMessage)
        parcel.writeString(errorKey)
        parcel.writeString(message)
        parcel.writeValue(lockDuration)
    }

    /** Reads back what [writeToParcel] of this class wrote. */
    protected fun readCommon(parcel: Parcel) {
        error = parcel.readString()
        errorCode = parcel.readString()
        errorMessage = parcel.readString()
        errorKey = parcel.readString()
        message = parcel.readString()
        lockDuration = parcel.readValue(Long::class.java.classLoader) as Long?
    }
}
