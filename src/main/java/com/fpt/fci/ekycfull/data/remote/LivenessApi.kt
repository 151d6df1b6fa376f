package com.fpt.fci.ekycfull.data.remote

import com.fpt.fci.ekycfull.domain.LiveDTO
import okhttp3.MultipartBody.Part as j1_2
import okhttp3.RequestBody as v1_2
import retrofit2.Call as d_2
import retrofit2.http.Body as a_2
import retrofit2.http.GET as f_2
import retrofit2.http.Header as i_2
import retrofit2.http.Multipart as l_2
import retrofit2.http.POST as o_2
import retrofit2.http.Part as q_2
import retrofit2.http.Path as s_2

/**
 * The endpoint is given at call time through "url" with encoded = true, so the path is sent as
 * passed and must already be escaped.
 */
interface LivenessApi {

    /**
     * Each call sends its file parts as multipart form data; the other calls send header values
     * and a body.
     */
    @l_2
    @o_2("{url}")
    fun uploadLiveness(
        @q_2 hashingImg: j1_2?,
        @q_2 img: j1_2?,
        @q_2 videoHash: j1_2?,
        @i_2("api-key") apiKey: String?,
        @i_2("device-type") deviceType: String?,
        @i_2("submit-result") isSubmit: Boolean?,
        @i_2("lang") lang: String,
        @i_2("session-id") clientUuid: String?,
        @i_2("sdk-version") sdkVersion: String?,
        @i_2("auto") isAuto: Boolean?,
        @i_2("mobile") isMobile: Boolean?,
        @s_2(value = "url", encoded = true) path: String,
    ): d_2<LiveDTO>

    @l_2
    @o_2("{url}")
    fun uploadLivenessWithSelfie(
        @q_2 hashingImg: j1_2?,
        @q_2 img: j1_2?,
        @q_2 selfie: j1_2?,
        @q_2 video: j1_2?,
        @i_2("api-key") apiKey: String?,
        @i_2("device-type") deviceType: String?,
        @i_2("submit-result") isSubmit: Boolean?,
        @i_2("lang") lang: String,
        @i_2("session-id") clientUuid: String?,
        @i_2("sdk-version") sdkVersion: String?,
        @i_2("mobile") isMobile: Boolean?,
        @s_2(value = "url", encoded = true) path: String,
    ): d_2<LiveDTO>

    /**
     * Same headers as the multipart uploads, but the content travels as one request body.
     */
    @o_2("{url}")
    fun uploadLivenessBody(
        @a_2 body: v1_2,
        @i_2("api-key") apiKey: String?,
        @i_2("device-type") deviceType: String?,
        @i_2("submit-result") isSubmit: Boolean?,
        @i_2("lang") lang: String,
        @i_2("session-id") clientUuid: String?,
        @i_2("sdk-version") sdkVersion: String?,
        @i_2("mobile") isMobile: Boolean?,
        @s_2(value = "url", encoded = true) path: String
    ) : d_2<LiveDTO>

    /**
     * Fixed path, unlike the uploads; only the API key is sent.
     */
    @f_2("ops/countliveness")
    fun countLiveness(
        @i_2("api-key") apiKey: String?
    ): d_2<LiveDTO>
}
