/*
 * Carries the outcome of a login as a Parcelable: a LoginResultCode, an optional access token and
 * profile, error text and code, the originating request, and two optional string maps. The cancel,
 * success and error factories fill in the matching code and leave the unused parts null.
 * writeToParcel and the Parcel constructor must keep the same field order, because each field is
 * read back in the order it was written.
 */
package app.login.result

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.task.CrashReportingConfig
import app.task.Preconditions
import com.facebook.c_2
import com.facebook.f0_2
import com.facebook.s_2

class LoginResult : Parcelable {
    @JvmField
    val code: LoginResultCode
    @JvmField
    val accessToken: c_2?
    @JvmField
    val profile: s_2?
    @JvmField
    val errorMessage: String?
    @JvmField
    val errorCode: String?
    @JvmField
    val request: DateViewHolder?
    @JvmField
    var parameters: Map<String, String>? = null
    /**
     * No constructor except the Parcel one sets parameters or extraParameters; callers assign them
     * afterwards, and both maps are still written to and read from the parcel.
     */
    @JvmField
    var extraParameters: HashMap<String, String>? = null

    /**
     * Shorter form for results without a profile; it passes null as the profile to the full
     * constructor.
     */
    constructor(
        request: DateViewHolder?,
        code: LoginResultCode,
        accessToken: c_2?,
        errorMessage: String?,
        errorCode: String?
    ) : this(request, code, accessToken, null, errorMessage, errorCode)

    constructor(
        request: DateViewHolder?,
        code: LoginResultCode,
        accessToken: c_2?,
        profile: s_2?,
        errorMessage: String?,
        errorCode: String?
    ) {
        Preconditions.notNull(code, "code")
        this.request = request
        this.accessToken = accessToken
        this.profile = profile
        this.errorMessage = errorMessage
        this.code = code
        this.errorCode = errorCode
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code.name)
        dest.writeParcelable(accessToken, flags)
        dest.writeParcelable(profile, flags)
        dest.writeString(errorMessage)
        dest.writeString(errorCode)
        dest.writeParcelable(request, flags)
        CrashReportingConfig.writeMap(dest, parameters)
        CrashReportingConfig.writeMap(dest, extraParameters)
    }

    constructor(parcel: Parcel) {
        // The code is stored by its enum name; a null string fails the non-null assertion, and an
        // unknown name makes valueOf throw IllegalArgumentException.
        code = LoginResultCode.valueOf(parcel.readString()!!)
        accessToken = parcel.readParcelable(c_2::class.java.classLoader)
        profile = parcel.readParcelable(s_2::class.java.classLoader)
        errorMessage = parcel.readString()
        errorCode = parcel.readString()
        request = parcel.readParcelable(
            DateViewHolder::class.java.classLoader
        )
        parameters = CrashReportingConfig.readMap(parcel)
        extraParameters = CrashReportingConfig.readMap(parcel)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LoginResult?> = f0_2(12)
        @JvmStatic
        fun cancel(request: DateViewHolder?, errorMessage: String?): LoginResult {
            // A cancel result carries no token, profile or error code, only the optional message.
            return LoginResult(
                request,
                LoginResultCode.CANCEL,
                null,
                errorMessage,
                null
            )
        }

        @JvmStatic
        fun success(
            request: DateViewHolder?,
            accessToken: c_2?,
            profile: s_2?
        ): LoginResult {
            return LoginResult(
                request,
                LoginResultCode.SUCCESS,
                accessToken,
                profile,
                null,
                null
            )
        }

        @JvmStatic
        fun error(
            request: DateViewHolder?,
            message: String?,
            errorType: String?,
            errorCode: String?
        ): LoginResult {
            // Joins the non-null parts with ": ". For example, message "Denied" with type "OAuth"
            // gives "Denied: OAuth", "Denied" alone gives "Denied", and two nulls give an empty
            // string.
            val message = TextUtils.join(
                ": ", listOf(message, errorType).filterNotNull()
            )
            return LoginResult(
                request, LoginResultCode.ERROR, null, message, errorCode
            )
        }
    }
}
