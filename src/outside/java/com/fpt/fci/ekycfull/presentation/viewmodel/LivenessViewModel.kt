/*
 * View model that starts a liveness upload on its coroutine scope and dispatcher and sends the
 * response to the LIVE callback inherited from EkycViewModel. When isLiveWithoutBE is false, it
 * picks the endpoint path by whether case equals 6. It then builds either a photo request or a
 * video request, the video one with or without a near-face image, each with a caller-supplied hash
 * part. When isLiveWithoutBE is true, it only calls countLiveness with the API key. The companion
 * exposes the stored EkycResult.liveData to Java as a static method.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import app.deeplink.getRetrofit
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.data.remote.LivenessApi
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.domain.ConfigurationContext
import com.fpt.fci.ekycfull.domain.DataType
import com.fpt.fci.ekycfull.domain.LiveDTO
import kotlinx.coroutines.launch
import retrofit2.Call
import java.io.File

class LivenessViewModel : EkycViewModel() {

    // LiveData for general status
    private val _liveData = MutableLiveData<String?>()

    private var attemptCount = 0

    var isProcessing = false

    /**
     * LiveData.setValue must run on the main thread, so callers have to invoke this from there.
     */
    fun setStatus(status: String) {
        _liveData.setValue(status)
    }

    /**
     * Returns immediately; building and enqueuing the request happen inside the launched
     * coroutine. hash is sent unchanged as the selfies or video hash part, and sessionID comes
     * from the caller rather than from EkycResult.
     */
    fun startLiveness(
        nearFaceFile: File?,
        livenessFile: File,
        configurationContext: ConfigurationContext,
        sessionID: String,
        hash: String
    ) {
        scope.launch(dispatcher) {
            val finalFile: File? = null
            val isPhoto = true
            val apiKey = configurationContext.requiredParam.apiKey
            // A case of 6 selects both the Retrofit variant passed to getRetrofit and the
            // "dmp/liveness/v3" path below; any other value uses "face/liveness".
            val isLive = (configurationContext.requiredParam.case == 6)
            val retrofitService = getRetrofit(configurationContext.optionalParam.dev, isLive).create(
                LivenessApi::class.java)
            val callback = createCallback(DataType.LIVE)
            // Declared as an uninitialised val, so the compiler checks that every branch assigns
            // it exactly once before the enqueue below.
            val apiCall: Call<LiveDTO>

            if (!configurationContext.optionalParam.isLiveWithoutBE) {
                update(false)
                val api = if (isLive) "dmp/liveness/v3" else "face/liveness"
                val isSubmitResult = configurationContext.optionalParam.isSubmitResultToServer
                val lang = configurationContext.optionalParam.lang
                val sdkVersion = configurationContext.optionalParam.sdkVersion
                val livenessType = configurationContext.requiredParam.livenessType

                // PHOTO sends livenessFile as a "selfies" JPEG part; every other livenessType
                // sends it as an MP4 "video" part.
                if (livenessType == BaseConfig.LivenessType.PHOTO) {
                    val images = finalFile?.let { createFilePart("file[]", "image/jpeg", it) }
                    val selfies = createFilePart("selfies", "image/jpeg", livenessFile)
                    val hashSelfies = createHashPart("selfies_hash", hash)
                    apiCall = retrofitService.uploadLiveness(
                        hashSelfies, images, selfies, apiKey, "android", isSubmitResult,
                        lang, sessionID, sdkVersion, isPhoto, true, api
                    )
                } else {
                    val cmnd = finalFile?.let { createFilePart("cmnd", "image/jpeg", it) }
                    val video = createFilePart("video", "video/mp4", livenessFile)
                    // A near-face image switches to uploadLivenessWithSelfie with an extra
                    // "near_face" part. Without one, the video goes through the same
                    // uploadLiveness call used for photos.
                    if (nearFaceFile != null) {
                        val nearFace = createFilePart("near_face", "image/jpeg", nearFaceFile)
                        val hashVideo = createHashPart("video_hash", hash)
                        apiCall = retrofitService.uploadLivenessWithSelfie(
                            hashVideo, cmnd, nearFace, video, apiKey,
                            "android", isSubmitResult, lang, sessionID, sdkVersion, true,
                            api
                        )

                    } else {
                        val hashVideo = createHashPart("video_hash", hash)
                        apiCall = retrofitService.uploadLiveness(
                            hashVideo, cmnd, video, apiKey, "android",
                            isSubmitResult, lang, sessionID, sdkVersion, isPhoto, true, api
                        )
                    }
                }
            } else {
                // With isLiveWithoutBE set, no files or hash are uploaded; only the API key is
                // sent.
                apiCall = retrofitService.countLiveness(apiKey)
            }

            apiCall.enqueue(callback)
        }
    }

    companion object {
        @JvmStatic
        fun getLiveResult(): LiveDTO? {
            return EkycResult.liveData
        }
    }
}
