/*
 * Declares the document-reading calls as Retrofit methods: two multipart ocr uploads returning
 * OcrDTO and one qrcode post returning QRCode. All three send api-key, device-type, lang,
 * session-id and sdk-version headers. The ocr calls also add document-type, only-engine and
 * country headers.
 */
package com.fpt.fci.ekycfull.data.remote

import com.fpt.fci.ekycfull.domain.OcrDTO
import com.fpt.fci.ekycfull.domain.QRCode
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface OcrApi {

    /**
     * This is the one-side upload: hashingImgFront is the only non-null part, while a null imgCard
     * is left out of the request.
     */
    @Multipart
    @POST("ocr")
    fun recognizeFront(
        @Part hashingImgFront: MultipartBody.Part,
        @Part imgCard: MultipartBody.Part?,
        @Header("api-key") apiKey: String?,
        @Header("device-type") deviceType: String?,
        @Header("document-type") documentType: String?,
        @Header("lang") lang: String,
        @Header("session-id") clientUuid: String?,
        @Header("sdk-version") sdkVersion: String?,
        @Header("only-engine") docOnly: Boolean?,
        @Header("country") countryId: String?
    ): Call<OcrDTO>

    /**
     * Both sides go up in one request, front and back hashes first and then both images, with
     * every part nullable.
     */
    @Multipart
    @POST("ocr")
    fun recognizeBothSides(
        @Part hashingImgFront: MultipartBody.Part?,
        @Part hashingImgBack: MultipartBody.Part?,
        @Part imgFront: MultipartBody.Part?,
        @Part imgBack: MultipartBody.Part?,
        @Header("api-key") apiKey: String?,
        @Header("device-type") deviceType: String?,
        @Header("document-type") documentType: String?,
        @Header("lang") lang: String,
        @Header("session-id") clientUuid: String?,
        @Header("sdk-version") sdkVersion: String?,
        @Header("only-engine") docOnly: Boolean?,
        @Header("country") countryId: String?
    ): Call<OcrDTO>

    /**
     * Takes a caller-built body rather than multipart parts.
     */
    @POST("qrcode")
    fun scanQrCode(
        @Header("api-key") apiKey: String?,
        @Header("device-type") deviceType: String?,
        @Header("lang") lang: String,
        @Header("session-id") clientUuid: String?,
        @Header("sdk-version") sdkVersion: String?,
        @Body body: RequestBody
    ): Call<QRCode>
}
