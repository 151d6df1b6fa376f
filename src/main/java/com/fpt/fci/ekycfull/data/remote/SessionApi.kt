package com.fpt.fci.ekycfull.data.remote

import com.fpt.fci.ekycfull.domain.SessionDTO
import okhttp3.RequestBody as v1_2
import retrofit2.Call as d_2
import retrofit2.http.Body as a_2
import retrofit2.http.Header as i_2
import retrofit2.http.POST as o_2

interface SessionApi {
    /**
     * The client id goes in a "client_uuid" header, while the other APIs use "session-id".
     */
    @o_2("init_session")
    fun initSession(
        @a_2 body: v1_2,
        @i_2("api-key") apiKey: String?,
        @i_2("client_uuid") uuid: String?,
        @i_2("device-type") deviceType: String?,
        @i_2("sdk-version") sdkVersionCode: String?,
        @i_2("only-engine") docOnly: Boolean?,
        @i_2("hash") hash: String?
    ): d_2<SessionDTO>
}
