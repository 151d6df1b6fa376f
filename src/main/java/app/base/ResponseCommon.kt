/*
 * Generic response holder whose Gson names map code, message, data, home_activity and id_request;
 * parseResponse fills only code, message and data by hand.
 */
package app.base

import app.model4.HomeActivityModel as HomeActivityData
import com.google.gson.annotations.SerializedName

data class ResponseCommon constructor(
    @SerializedName("code")
    var code: Int? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("data")
    var data: Any? = null,
    @SerializedName("home_activity")
    var homeActivity: HomeActivityData? = null,
    @SerializedName("id_request")
    val idRequest: String? = null
)
