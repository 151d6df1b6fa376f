/*
 * Declares the liveness uploads and a usage count as Retrofit calls returning LiveDTO. The three
 * uploads take their endpoint through the encoded url path, so the value is inserted without
 * escaping and any slashes stay path separators. Each upload sends api-key, device-type,
 * submit-result, lang, session-id, sdk-version and mobile headers.
 */
package com.fpt.fci.ekycfull.data.remote

import com.fpt.fci.ekycfull.domain.LiveDTO
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

interface LivenessApi {

    /**
     * Sends hash, image and video-hash parts plus an auto header as multipart; a null part or
     * header value is left out of the request.
     */
    @Multipart
    @POST("{url}")
    fun uploadLiveness(
        @Part hashingImg: MultipartBody.Part?,
        @Part img: MultipartBody.Part?,
        @Part videoHash: MultipartBody.Part?,
        @Header("api-key") apiKey: String?,
        @Header("device-type") deviceType: String?,
        @Header("submit-result") isSubmit: Boolean?,
        @Header("lang") lang: String,
        @Header("session-id") clientUuid: String?,
        @Header("sdk-version") sdkVersion: String?,
        @Header("auto") isAuto: Boolean?,
        @Header("mobile") isMobile: Boolean?,
        @Path(value = "url", encoded = true) path: String,
    ): Call<LiveDTO>

    /**
     * Adds a selfie part and a video part in place of the video hash, and sends no auto header.
     */
    @Multipart
    @POST("{url}")
    fun uploadLivenessWithSelfie(
        @Part hashingImg: MultipartBody.Part?,
        @Part img: MultipartBody.Part?,
        @Part selfie: MultipartBody.Part?,
        @Part video: MultipartBody.Part?,
        @Header("api-key") apiKey: String?,
        @Header("device-type") deviceType: String?,
        @Header("submit-result") isSubmit: Boolean?,
        @Header("lang") lang: String,
        @Header("session-id") clientUuid: String?,
        @Header("sdk-version") sdkVersion: String?,
        @Header("mobile") isMobile: Boolean?,
        @Path(value = "url", encoded = true) path: String,
    ): Call<LiveDTO>

    /**
     * Sends one caller-built RequestBody instead of multipart parts.
     */
    @POST("{url}")
    fun uploadLivenessBody(
        @Body body: RequestBody,
        @Header("api-key") apiKey: String?,
        @Header("device-type") deviceType: String?,
        @Header("submit-result") isSubmit: Boolean?,
        @Header("lang") lang: String,
        @Header("session-id") clientUuid: String?,
        @Header("sdk-version") sdkVersion: String?,
        @Header("mobile") isMobile: Boolean?,
        @Path(value = "url", encoded = true) path: String
    ) : Call<LiveDTO>

    /**
     * Uses a fixed path, authenticated only by api-key.
     */
    @GET("ops/countliveness")
    fun countLiveness(
        @Header("api-key") apiKey: String?
    ): Call<LiveDTO>
}
