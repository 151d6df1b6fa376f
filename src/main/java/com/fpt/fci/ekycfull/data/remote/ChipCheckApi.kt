package com.fpt.fci.ekycfull.data.remote

import com.fpt.fci.ekycfull.domain.VerifyIdCardResponse
import retrofit2.Call as d_2
import retrofit2.http.Body as a_2
import retrofit2.http.Header as i_2
import retrofit2.http.POST as o_2

interface ChipCheckApi {
    /**
     * The request object is sent as the body; session, device and language go in headers.
     */
    @o_2("check_chip")
    fun checkChip(
        @i_2("api-key") apiKey: String?,
        @i_2("session-id") sessionId: String?,
        @i_2("device-type") deviceType: String?,
        @i_2("lang") lang: String?,
        @i_2("sdk-version") sdkVersionCode: String?,
        @a_2 body: VerifyIdCardRequest?
    ): d_2<VerifyIdCardResponse>
}
