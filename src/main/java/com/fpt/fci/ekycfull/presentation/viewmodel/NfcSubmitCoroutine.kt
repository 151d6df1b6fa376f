/*
 * Sends an NFC chip-verification request. It builds a ChipCheckApi from the shared Retrofit
 * factory and calls checkChip with the configured key, the current session id, the language, the
 * SDK version and the supplied request. The call is enqueued with the view model's NFC callback,
 * so the result arrives asynchronously.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import app.deeplink.getRetrofit
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.data.remote.ChipCheckApi
import com.fpt.fci.ekycfull.data.remote.VerifyIdCardRequest
import com.fpt.fci.ekycfull.domain.ConfigurationContext
import com.fpt.fci.ekycfull.domain.DataType

class NfcSubmitCoroutine(
    private val viewModel: EkycViewModel,
    private val config: ConfigurationContext,
    private val nfcRequest: VerifyIdCardRequest
) {
    suspend operator fun invoke() {
        viewModel.setLoading(false)
        val callback = viewModel.createCallback(DataType.NFC)
        val checkChipApi: ChipCheckApi = getRetrofit(config.optionalParam.dev, false)
            .create(ChipCheckApi::class.java)
        // EkycResult.sessionData must already be set before invoke runs, or the !! throws a
        // NullPointerException before any request is made.
        val api = checkChipApi.checkChip(
            config.requiredParam.apiKey,
            EkycResult.sessionData!!.sessionId,
            "android",
            config.optionalParam.lang,
            config.optionalParam.sdkVersion,
            nfcRequest
        )
        // enqueue returns at once, so invoke finishes before the response is delivered to the
        // callback.
        api.enqueue(callback)
    }
}
