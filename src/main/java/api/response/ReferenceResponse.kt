package api.response

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The user's referral code: its number, the QR content that carries it, the referrer's name and a
 * banner; refCode is the code this user entered from someone else (none yet when empty).
 */
class ReferenceResponse(
    @SerializedName("ref_number")
    var refNumber: String? = null,
    @SerializedName("ref_qr")
    var refQr: String? = null,
    @SerializedName("ref_full_name")
    var refFullName: String? = null,
    @SerializedName("ref_banner")
    var refBanner: String? = null,
    @SerializedName("ref_code")
    var refCode: String? = null,
    /** Whether the user may still change the code he entered (null counts as no). */
    @SerializedName("allow_edit")
    var allowEdit: Boolean? = null
) : BaseResponse()
