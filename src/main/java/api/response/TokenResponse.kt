/*
 * Carries the sign-in answer and makes it parcelable. writeToParcel writes the common fields and
 * then each own field. readFields, which CREATOR calls on a fresh instance, reads them back in the
 * same order. Subclasses extend both methods by calling super first and appending their own
 * fields, so the parcel holds the base part followed by each subclass's part.
 */
package api.response

import android.os.Parcel
import android.os.Parcelable
import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The answer to a sign-in or token request: the access token, or what the server wants next
 * (action, for example "required_otp" or "required_password"), and for a refused attempt how many
 * tries are left and how long the lock lasts.
 */
open class TokenResponse(
    @SerializedName("access_token")
    var accessToken: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("code")
    var code: Long? = null,
    @SerializedName("error_number")
    var errorNumber: Long? = null,
    @SerializedName("remaining_time")
    var remainingTime: Long? = null,
    @SerializedName("remaining_attempts")
    var remainingAttempts: Int? = null,
    @SerializedName("attempts_left")
    var attemptsLeft: Int? = null,
    @SerializedName("lock_time")
    var lockTime: Long? = null,
    @SerializedName("require_new_password")
    var requireNewPassword: Boolean? = null,
    @SerializedName("require_verify_kyc")
    var requireVerifyKyc: Int? = null,
    @SerializedName("is_require_lante_tix")
    var isRequireLanteTix: Boolean? = null,
    @SerializedName("phone")
    var phone: String? = null,
    /** Banners the home screen shows after sign-in, kept as they come. */
    @SerializedName("home")
    var home: ArrayList<Any>? = null
) : BaseResponse() {

    /** The common fields first, then these in declaration order; readFields reads them back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Must stay first so that readCommon, which readFields calls first, finds the common
        // fields where it expects them.
        super.writeToParcel(parcel, flags)
        parcel.writeString(accessToken)
        parcel.writeString(action)
        // Nullable numbers and flags go through writeValue, which records a type tag, so a null is
        // written and read back as null.
        parcel.writeValue(code)
        parcel.writeValue(errorNumber)
        parcel.writeValue(remainingTime)
        parcel.writeValue(remainingAttempts)
        parcel.writeValue(attemptsLeft)
        parcel.writeValue(lockTime)
        parcel.writeValue(requireNewPassword)
        parcel.writeValue(requireVerifyKyc)
        parcel.writeValue(isRequireLanteTix)
        parcel.writeString(phone)
        // home is written as a list; each element must be a type Parcel.writeValue can marshal,
        // otherwise the write throws RuntimeException.
        parcel.writeValue(home)
    }

    /**
     * The suppression covers the unchecked cast of home to ArrayList<Any>?.
     */
    @Suppress("UNCHECKED_CAST")
    protected open fun readFields(parcel: Parcel) {
        readCommon(parcel)
        val loader = TokenResponse::class.java.classLoader
        accessToken = parcel.readString()
        action = parcel.readString()
        // Each cast must match the written type: code was written as a Long, so reading it as Int?
        // would throw ClassCastException, and one field out of order shifts every later read.
        code = parcel.readValue(loader) as Long?
        errorNumber = parcel.readValue(loader) as Long?
        remainingTime = parcel.readValue(loader) as Long?
        remainingAttempts = parcel.readValue(loader) as Int?
        attemptsLeft = parcel.readValue(loader) as Int?
        lockTime = parcel.readValue(loader) as Long?
        requireNewPassword = parcel.readValue(loader) as Boolean?
        requireVerifyKyc = parcel.readValue(loader) as Int?
        isRequireLanteTix = parcel.readValue(loader) as Boolean?
        phone = parcel.readString()
        home = parcel.readValue(loader) as ArrayList<Any>?
    }

    companion object CREATOR : Parcelable.Creator<TokenResponse> {
        /**
         * An instance with no arguments is filled in place; subclasses with their own CREATOR do
         * the same and get their extra fields through their overridden readFields.
         */
        override fun createFromParcel(parcel: Parcel): TokenResponse =
            TokenResponse().apply { readFields(parcel) }

        override fun newArray(size: Int): Array<TokenResponse?> = arrayOfNulls(size)
    }
}
