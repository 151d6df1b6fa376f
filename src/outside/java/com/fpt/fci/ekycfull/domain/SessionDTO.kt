package com.fpt.fci.ekycfull.domain

import com.google.gson.annotations.SerializedName

/**
 * Answer of init_session: the session id every later eKYC call sends in its "session-id" header.
 */
class SessionDTO(
    @SerializedName("errorCode")
    var errorCode: String? = null,

    @SerializedName("errorMessage")
    var errorMessage: String? = null,

    @SerializedName("session_id")
    var sessionId: String = ""
)
