/*
 * Starts a session-init request. It clears the loading flag, then posts the device RAM and model
 * as JSON along with the key, session id, platform, SDK version and document-only flag, and hands
 * the reply to an INIT callback.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import com.fpt.fci.ekycfull.data.remote.SessionApi
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.DataType
import app.deeplink.getRetrofit
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

internal class EkycSessionConfigParams(
    val viewModel: SharedViewModel,
    val ramSize: Float,
    val modelName: String,
    val environment: BaseConfig.EnvironmentType,
    val apiKey: String,
    val sessionId: String,
    val sdkVersion: String,
    val docOnly: Boolean
) {
    suspend fun run() {
        viewModel.setLoading(false)
        val message = " result RAM $ramSize $modelName"
        println(message)
        val requestBody = JSONObject().apply {
            // RAM is sent as text, so 3.5f becomes "3.5".
            put("memory", ramSize.toString())
            put("model", modelName)
        }
        val callback = viewModel.createCallback(DataType.INIT)
        getRetrofit(environment, false)
            .create(SessionApi::class.java)
            .initSession(
                requestBody.toString().toRequestBody("application/json; charset=utf-8".toMediaType()),
                apiKey,
                sessionId,
                "android",
                sdkVersion,
                docOnly,
                null
            ).enqueue(callback)
    }
}
