package com.fpt.fci.ekycfull.data.remote

import com.fpt.fci.ekycfull.domain.OcrDTO
import com.fpt.fci.ekycfull.domain.QRCode
import okhttp3.MultipartBody.Part as j1_2
import okhttp3.RequestBody as v1_2
import retrofit2.Call as d_2
import retrofit2.http.Body as a_2
import retrofit2.http.Header as i_2
import retrofit2.http.Multipart as l_2
import retrofit2.http.POST as o_2
import retrofit2.http.Part as q_2

interface OcrApi {

    /**
     * The hashed front image is required here, while recognizeBothSides accepts every part as
     * nullable.
     */
    @l_2
    @o_2("ocr")
    fun recognizeFront(
        @q_2 hashingImgFront: j1_2,
        @q_2 imgCard: j1_2?,
        @i_2("api-key") apiKey: String?,
        @i_2("device-type") deviceType: String?,
        @i_2("document-type") documentType: String?,
        @i_2("lang") lang: String,
        @i_2("session-id") clientUuid: String?,
        @i_2("sdk-version") sdkVersion: String?,
        @i_2("only-engine") docOnly: Boolean?,
        @i_2("country") countryId: String?
    ): d_2<OcrDTO>

    @l_2
    @o_2("ocr")
    fun recognizeBothSides(
        @q_2 hashingImgFront: j1_2?,
        @q_2 hashingImgBack: j1_2?,
        @q_2 imgFront: j1_2?,
        @q_2 imgBack: j1_2?,
        @i_2("api-key") apiKey: String?,
        @i_2("device-type") deviceType: String?,
        @i_2("document-type") documentType: String?,
        @i_2("lang") lang: String,
        @i_2("session-id") clientUuid: String?,
        @i_2("sdk-version") sdkVersion: String?,
        @i_2("only-engine") docOnly: Boolean?,
        @i_2("country") countryId: String?
    ): d_2<OcrDTO>

    /**
     * A raw request body is sent instead of multipart parts.
     */
    @o_2("qrcode")
    fun scanQrCode(
        @i_2("api-key") apiKey: String?,
        @i_2("device-type") deviceType: String?,
        @i_2("lang") lang: String,
        @i_2("session-id") clientUuid: String?,
        @i_2("sdk-version") sdkVersion: String?,
        @a_2 body: v1_2
    ): d_2<QRCode>
}
