/*
 * Base view model that holds loading and error flags as LiveData, builds ApiCallback instances
 * bound to itself, and stores decoded API results into the global EkycResult fields by data type.
 * Its companion builds multipart form parts and a keyed file digest for uploads. Its
 * main-dispatcher coroutine scope is tied to a Job that is cancelled when the view model is
 * cleared.
 */
package com.fpt.fci.ekycfull.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.domain.DataType
import com.fpt.fci.ekycfull.domain.LiveDTO
import com.fpt.fci.ekycfull.domain.OcrDTO
import com.fpt.fci.ekycfull.domain.QRCode
import com.fpt.fci.ekycfull.domain.SessionDTO
import com.fpt.fci.ekycfull.domain.VerifyIdCardResponse
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.google.gson.Gson
import java.io.File
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

abstract class EkycViewModel : ViewModel() {

    /**
     * Setting LiveData.value must happen on the main thread, which is where Retrofit's Android
     * callbacks run.
     */
    fun setLoading(loading: Boolean) {
        loadingData.value = loading
    }

    fun setError(error: Boolean) {
        errorData.value = error
    }

    fun <T> createCallback(datatype: DataType<T>): ApiCallback<T> {
        return ApiCallback(this, datatype)
    }

    final override fun onCleared() {
        // Cancelling the parent Job stops every coroutine started in eventChannel.
        jobHolder.cancel()
    }

    private val jobHolder = Job()
    private val eventChannel = CoroutineScope(Dispatchers.Main + jobHolder)

    val loadingData = MutableLiveData<Any?>()
    val errorData = MutableLiveData<Any?>()

    /**
     * Any uncaught exception that reaches this handler becomes an error flag.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ -> setError(true) }

    // Uses the parsed body when present, otherwise parses the given JSON string.
    fun storeResult(
        dataType: DataType<*>,
        body: Any? = null,
        string: String? = null
    ) {
        // OCR, QR, LIVE and INIT each have their own field, and every other data type lands in
        // verifyData. The cast throws if body is not the type that matches dataType.
        if (dataType == DataType.OCR) {
            EkycResult.ocrData =
                body as OcrDTO? ?: Gson().fromJson(string.toString(), OcrDTO::class.java)
        } else if (dataType == DataType.QR) {
            EkycResult.qrData =
                body as QRCode? ?: Gson().fromJson(string.toString(), QRCode::class.java)
        } else if (dataType == DataType.LIVE) {
            EkycResult.liveData =
                body as LiveDTO? ?: Gson().fromJson(string.toString(), LiveDTO::class.java)
        } else if (dataType == DataType.INIT) {
            EkycResult.sessionData =
                (body as SessionDTO? ?: Gson().fromJson(string.toString(), SessionDTO::class.java))
        } else {
            EkycResult.verifyData =
                body as VerifyIdCardResponse? ?: Gson().fromJson(string.toString(), VerifyIdCardResponse::class.java)
        }
    }

    companion object {
        // The file hash is keyed with the private key plus a fixed suffix.
        fun computeFileHash(file: File, apiKey: String): String = ImageUtils.computeFileDigest(
            file, apiKey + "__ACME_EKYC"
        ) ?: ""

        fun createTextPart(
            name: String, value: String
        ) = MultipartBody.Part.createFormData(name, value)

        /**
         * The upload takes the file's own name as its filename and its content type from the type
         * string, such as "image/jpeg".
         */
        fun createFilePart(
            name: String, type: String, file: File
        ) = MultipartBody.Part.createFormData(
            name, file.name, file.asRequestBody(
                type.toMediaType()
            )
        )
    }
}
