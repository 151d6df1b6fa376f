package app.auth.request

import com.google.gson.annotations.SerializedName

/**
 * A password or PIN change or creation: the new secret (pass), the account it is for, the OTP
 * session that allowed it, and the current secret (oldPass). Registering a PIN also sends the
 * user's name and birth date, their status and the update flag.
 */
data class RequestParams(
    @SerializedName("pass")
    var pass: String? = null,
    @SerializedName("account")
    var account: String? = null,
    @SerializedName("session_id")
    var sessionId: String? = null,
    @SerializedName("old_pass")
    var oldPass: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("dob")
    var dob: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("update_flag")
    var updateFlag: String? = null
)
