/*
 * Declares one Retrofit call that POSTs a VerifyIdCardRequest to check_chip under the client's
 * base URL and returns a VerifyIdCardResponse. It sends key, session, device, language and SDK
 * version headers.
 */
package com.fpt.fci.ekycfull.data.remote

import com.fpt.fci.ekycfull.domain.VerifyIdCardResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface ChipCheckApi {
    @POST("check_chip")
    fun checkChip(
        @Header("api-key") apiKey: String?,
        @Header("session-id") sessionId: String?,
        @Header("device-type") deviceType: String?,
        @Header("lang") lang: String?,
        @Header("sdk-version") sdkVersionCode: String?,
        @Body body: VerifyIdCardRequest?
    ): Call<VerifyIdCardResponse>
}
