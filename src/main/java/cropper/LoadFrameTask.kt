/*
 * Carries out one picture load as a Runnable and reports back on the main thread. The view's
 * loading flag stays raised for the whole load; the posted success block clears it, and a failure
 * clears it at once.
 */
package cropper

import android.graphics.RectF
import android.net.Uri
import com.renlaria.foxpay.feature.simplecropview.CropImageView
import com.renlaria.foxpay.feature.simplecropview.LoadCallback
import kotlin.math.max

/**
 * Loads the picture at [sourceUri] into [view] off the main thread (submitted to the view's
 * executor): read upright, sized to the view when [fitToView] (else up to the crop size), then shown
 * on the main thread with [frameRect] (full-size picture pixels) as its crop frame, or the view's
 * initial frame when null. [resultHandler] hears how it went.
 */
class LoadFrameTask(
    val view: CropImageView,
    val sourceUri: Uri?,
    val frameRect: RectF?,
    val fitToView: Boolean,
    val resultHandler: LoadCallback
) : Runnable {

    override fun run() {
        // Raised before any work so the view can tell a load is under way; every path below lowers
        // it again.
        view.loading.set(true)
        try {
            val uri = sourceUri ?: throw IllegalArgumentException("No picture to load")
            view.sourceUri = uri
            val maxSide = if (fitToView) {
                val metrics = view.resources.displayMetrics
                // The largest side among view and screen: a 1000x800 view on a 1080x1920 screen
                // gives 1920.
                max(max(view.width, view.height), max(metrics.widthPixels, metrics.heightPixels))
            } else {
                CropImageView.MAX_DECODE_SIDE
            }
            val (bitmap, fullWidth, fullHeight) = view.decodeWithSize(uri, maxSide)
            // View calls run on the main thread, and the loading flag drops only after the image
            // is set.
            view.uiHandler.post {
                view.setInitialFrameRect(frameRect)
                view.setImageBitmap(bitmap, fullWidth, fullHeight)
                view.loading.set(false)
                resultHandler.onSuccess()
            }
        } catch (e: Exception) {
            view.loading.set(false)
            view.uiHandler.post { resultHandler.onError(e) }
        } catch (e: OutOfMemoryError) {
            view.loading.set(false)
            view.uiHandler.post { resultHandler.onError(e) }
        }
    }
}
