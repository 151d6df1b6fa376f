/*
 * Forwards each document photo to the ImageUploader, which posts the answer into sendResponse.
 */
package ocr

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.upload.ImageUploader
import java.io.File

/**
 * Uploads the photos of the identity document taken in the verification flow; each upload's
 * answer (the image's URL, with the side it was for) arrives in sendResponse.
 */
class OcrViewModel(private val repository: ImageUploader) : ViewModel() {
    val sendResponse = MutableLiveData<Any>()

    fun uploadImage(context: Context, file: File, imageType: String, isShowLoading: Boolean) {
        // The last argument is always null. Every upload shares sendResponse, so an observer tells
        // the answers apart by the side each one carries.
        repository.uploadImage(context, sendResponse, file, imageType, isShowLoading, null)
    }
}
