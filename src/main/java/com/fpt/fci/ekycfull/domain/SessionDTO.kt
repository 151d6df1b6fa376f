/*
 * Gson fills this class from the init_session answer by the SerializedName keys. A key the answer
 * lacks leaves the property's default, so sessionId then stays an empty string.
 */
package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

/**
 * Answer of init_session: its code ("200" when the session is open), the session id every later
 * eKYC call sends in its "session-id" header, and the flow the service configured for it.
 */
class SessionDTO(
    @SerializedName("code")
    var code: String? = null,

    @SerializedName("message")
    var message: String? = null,

    @SerializedName("session_id")
    var sessionId: String = "",

    @SerializedName("config")
    var config: SessionConfig? = null
) {
    /** The configured flow: its code (6 is liveness only) and whether the step bar is shown. */
    class SessionConfig(
        @SerializedName("flow")
        var flow: Int? = null,

        @SerializedName("show_action_step")
        var showActionStep: Boolean? = null
    )

    /**
     * config is left out of the text; only code, message and the session id appear.
     */
    override fun toString(): String = "SessionDTO(code=$code, message=$message, sessionId=$sessionId)"
}
