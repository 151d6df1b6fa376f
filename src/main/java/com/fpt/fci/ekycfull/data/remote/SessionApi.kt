/*
 * Declares the Retrofit call that POSTs a caller-built body to init_session and returns a
 * SessionDTO. It sends the client id in a client_uuid header, along with a hash header.
 */
package com.fpt.fci.ekycfull.data.remote

import com.fpt.fci.ekycfull.domain.SessionDTO
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface SessionApi {
    @POST("init_session")
    fun initSession(
        @Body body: RequestBody,
        @Header("api-key") apiKey: String?,
        @Header("client_uuid") uuid: String?,
        @Header("device-type") deviceType: String?,
        @Header("sdk-version") sdkVersionCode: String?,
        @Header("only-engine") docOnly: Boolean?,
        @Header("hash") hash: String?
    ): Call<SessionDTO>
}
