/*
 * Submits a scanned QR string for recognition. It wraps the string in a JSON object under the
 * "qrcode" key and sends it as a UTF-8 JSON request body to scanQrCode on the OCR service, along
 * with the API key, language, session id and SDK version. The call is enqueued with the view
 * model's QR callback.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import app.deeplink.createOcrService
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.ConfigurationContext
import com.fpt.fci.ekycfull.domain.DataType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class QrCodeSubmitCoroutine(
    private val config: ConfigurationContext,
    private val viewModel: QrViewModel,
    private val qrCode: String
) {
    suspend operator fun invoke() {
        val retrofitService =
            createOcrService(config.optionalParam.dev)
        val apiKey = config.requiredParam.apiKey
        val lang = config.optionalParam.lang
        val sdkVersion = config.optionalParam.sdkVersion
        val callback = viewModel.createCallback(DataType.QR)
        // JSONObject escapes quotes and control characters, so any scanned text yields a valid
        // body; for example, abc becomes {"qrcode":"abc"}.
        val sendMap = JSONObject()
        sendMap.put("qrcode", qrCode.toString())
        val mediaType = "application/json; charset=utf-8".toMediaType()
        val body: RequestBody = sendMap.toString().toRequestBody(mediaType)
        // EkycResult.sessionData must be set beforehand; the !! throws otherwise, and nothing is
        // sent.
        val call = retrofitService.scanQrCode(
            apiKey,
            "android",
            lang,
            EkycResult.sessionData!!.sessionId,
            sdkVersion,
            body
        )
        call.enqueue(callback)
    }
}
