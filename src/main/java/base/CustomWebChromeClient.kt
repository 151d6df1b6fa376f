/*
 * Answers a web page's file input with an Android chooser and reports load progress to the web
 * screen. onShowFileChooser stores the page's callback and the camera's output uri on
 * WebViewActivity, so the activity's result handling can answer the page later. Only one chooser
 * is pending at a time.
 */
package base

import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.content.FileProvider
import com.renlaria.foxpay.feature.base.WebViewActivity

/**
 * Page chrome of the in-app web screen: a page's file input opens a chooser offering the gallery
 * and the camera. The callback waits on the screen (filePathCallback) until onActivityResult hands
 * back the picked file, or the photo taken into pendingImageUri.
 */
class CustomWebChromeClient(private val activity: WebViewActivity) : WebChromeClient() {

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // A chooser still open from before is answered empty so the page can ask again.
        activity.filePathCallback?.onReceiveValue(null)
        // Returning true below means this client owes the page an answer through this callback.
        activity.filePathCallback = filePathCallback

        val pick = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "image/*"
        }
        val chooser = Intent.createChooser(pick, null)
        val camera = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (camera.resolveActivity(activity.packageManager) != null) {
            val photo = WebViewActivity.createImageFile()
            // getUriForFile throws unless a FileProvider with exactly this authority is declared
            // for the app.
            val photoUri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", photo)
            activity.pendingImageUri = photoUri.toString()
            camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
            // The camera app needs write access to the content uri to save the photo there.
            camera.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf(camera))
        }
        return try {
            activity.startActivityForResult(chooser, activity.fileChooserRequestCode)
            true
        } catch (e: android.content.ActivityNotFoundException) {
            // Nothing was started, so the callback is dropped, and false leaves the request to
            // WebView.
            activity.filePathCallback = null
            false
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // The spinner hides once the load reports complete.
        if (newProgress >= 100) activity.hideProgress()
    }
}
