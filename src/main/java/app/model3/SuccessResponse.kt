package app.model3

import app.base.BaseResponse
import com.google.gson.annotations.SerializedName

/**
 * The wallet server's answer to a call that only succeeds or fails: whether it went through,
 * its code and status, the next step the server asks for (action, for example "required_otp"),
 * and any data or link that came with it.
 */
open class SuccessResponse(
    @SerializedName("success")
    var success: Boolean? = null,
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("status")
    var status: String? = null,
    @SerializedName("action")
    var action: String? = null,
    @SerializedName("request_id")
    var requestId: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("data")
    var data: Any? = null,
    /** Seconds before a sent code may be sent again (the soft token activation answers it). */
    @SerializedName("time_resend")
    var timeResend: Long? = null,
    /** For a salary-advance staff lookup: the staff is already registered. */
    @SerializedName("registed")
    var registed: Boolean? = null,
    /** For a salary-advance staff lookup: the staff's account was linked last time. */
    @SerializedName("linked_lastest")
    var linkedLastest: Boolean? = null
) : BaseResponse()
