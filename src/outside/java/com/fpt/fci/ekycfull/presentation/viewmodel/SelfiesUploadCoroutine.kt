/*
 * Uploads several selfie images for a liveness check in one multipart form, or only calls
 * countLiveness when isLiveWithoutBE is set. Each file becomes its own "selfies" part, so the
 * server receives a repeated field in list order. The response goes to the view model's LIVE
 * callback. The session id is taken as a parameter rather than read from EkycResult.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import app.deeplink.getRetrofit
import com.fpt.fci.ekycfull.domain.ConfigurationContext
import com.fpt.fci.ekycfull.domain.DataType
import com.fpt.fci.ekycfull.domain.LiveDTO
import com.fpt.fci.ekycfull.data.remote.LivenessApi
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.MediaType.Companion.toMediaType
import retrofit2.Call
import java.io.File

class SelfiesUploadCoroutine(
    private val config:ConfigurationContext,
    private val viewModel: LivenessViewModel,
    private val selfieFiles: ArrayList<File>,
    private val sessionId: String
) {
    suspend operator fun invoke() {
        val apiKey = config.requiredParam.apiKey
        // A case of 6 selects both the Retrofit variant and the "dmp/liveness/v3" path; other
        // values use "face/liveness".
        val isLive = (config.requiredParam.case == 6)
        val retrofitService = getRetrofit(config.optionalParam.dev, isLive).create(
            LivenessApi::class.java)
        val callback = viewModel.createCallback(DataType.LIVE)
        val apiCall: Call<LiveDTO>
        if (!config.optionalParam.isLiveWithoutBE) {
            viewModel.update(false)
            val api = if (isLive) "dmp/liveness/v3" else "face/liveness"
            val isSubmitResult = config.optionalParam.isSubmitResultToServer
            val lang = config.optionalParam.lang
            val sdkVersion = config.optionalParam.sdkVersion
            val multipartBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
            // Each part keeps its file's own name. If selfieFiles is empty, no part is added, and
            // MultipartBody.Builder.build throws IllegalStateException.
            for (file in selfieFiles) {
                // asRequestBody reads the file only when the request is written, so the files must
                // still exist when the enqueued call actually runs.
                val body = file.asRequestBody("image/jpeg".toMediaType())
                val partBody = MultipartBody.Part.createFormData("selfies", file.name, body)
                multipartBuilder.addPart(partBody)
            }
            apiCall = retrofitService.uploadLivenessBody(
                multipartBuilder.build(), apiKey, "android", isSubmitResult, lang,
                sessionId, sdkVersion, true, api
            )
        } else {
            apiCall = retrofitService.countLiveness(
                apiKey
            )
        }
        apiCall.enqueue(callback)
    }
}
