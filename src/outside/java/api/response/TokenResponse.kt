package api.response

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
) : BaseResponse()
