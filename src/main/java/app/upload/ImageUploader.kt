/*
 * Uploads one image file as a multipart request and delivers the server's answer into the given
 * LiveData through ApiCallback.
 */
package app.upload

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.api3.ApiService
import app.base.AnalyticsTracker
import app.base.ApiCallback
import com.renlaria.foxpay.R
import ekyc.model2.ImageType
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

class ImageUploader(val api: ApiService) : AnalyticsTracker() {

    fun uploadImage(
        context: Context,
        responseUpload: MutableLiveData<Any>,
        file: File,
        imageType: String,
        isShowLoading: Boolean,
        uploadType: ImageType?
    ) {
        // The loading state starts only when the caller asks for it.
        if (isShowLoading) AnalyticsTracker.onRequestStart()
        val requestFile: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        // The form field is named "img" and carries the file's own name.
        val body: MultipartBody.Part = MultipartBody.Part.createFormData("img", file.name, requestFile)
        // The upload URL comes from a string resource, not from the api's base URL.
        val fullUrl = context.getString(R.string.BASE_URL_API_UPLOAD_IMAGE_PRODUCTION)


        // enqueue runs the call asynchronously, so this method returns before any result reaches
        // responseUpload.
        api.uploadImage(fullUrl, body, imageType)
            .enqueue(ApiCallback(this, imageType, uploadType, responseUpload, 1))
    }
}
