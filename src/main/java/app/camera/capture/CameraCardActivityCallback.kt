/*
 * Takes either a freshly captured bitmap or the file it was saved to, and sends the saved image's
 * absolute path back to CameraCardActivity. A bitmap may first be cropped to the preview frame. It
 * is then saved to activity.fileImage through ImageLoader.saveBitmap, with a new instance in mode
 * 0 (cropped path) or mode 1 (uncropped) as the completion callback. That second instance receives
 * the File and ends the chain.
 */
package app.camera.capture

import android.graphics.Bitmap
import android.graphics.Rect
import com.renlaria.foxpay.feature.kyc.camera.CameraCardActivity
import java.io.File
import kotlin.math.roundToInt
import app.image.ImageLoader

// Modes 0 and 1 receive the saved file; any other mode receives the captured bitmap.
class CameraCardActivityCallback(
    val activity: CameraCardActivity,
    val mode: Int
) : (Any) -> Unit {
    /**
     * Both branches do the same thing: hand the absolute path to activity.onImageCaptured on the
     * UI thread.
     */
    fun onFileSaved(file: File) {
        val path = file.absolutePath
        when (mode) {
            // runOnUiThread runs the block at once on the main thread, or posts it there from any
            // other thread.
            0 -> activity.runOnUiThread {
                activity.onImageCaptured(path)
            }
            else -> activity.runOnUiThread {
                activity.onImageCaptured(path)
            }
        }
    }

    /**
     * The argument is untyped, so mode alone picks the cast. A File sent to a bitmap-mode
     * instance, or the reverse, throws ClassCastException.
     */
    override fun invoke(bitmap: Any) {
        when (mode) {
            0 -> onFileSaved(bitmap as File)
            1 -> onFileSaved(bitmap as File)
            else -> {
                var croppedBitmap = bitmap as Bitmap
                // Cropping happens only while the activity is capturing and the screen is not
                // "passport". Otherwise the full bitmap is saved through a mode 1 callback.
                if (activity.isCapturing && activity.screenName != "passport") {
                    // Crop to the card frame plus a margin, scaled from view to bitmap coordinates
                    val wWidth = croppedBitmap.width.toFloat()
                    // This is the bitmap-to-view scale. A 1080 px bitmap shown in a 540 px
                    // textureView gives pWidth 2.
                    val pWidth =
                        wWidth / activity.binding.textureView.width
                    val wHeight = croppedBitmap.height.toFloat()
                    val pHeight =
                        wHeight / activity.binding.textureView.height
                    // The margin is 20 view px on the left and top. The width grows by 20 and the
                    // height by 80.
                    val x =
                        activity.binding.flPreviewLayout.left - 20f
                    val y =
                        activity.binding.flPreviewLayout.top - 20f
                    val width =
                        activity.binding.flPreviewLayout.width + 20f
                    val height =
                        activity.binding.flPreviewLayout.height + 20f * 4
                    // right and bottom hold the crop's width and height, not its edges, because
                    // createBitmap takes x, y, width and height.
                    val rectCrop = Rect(
                        (x * pWidth).roundToInt(),
                        (y * pHeight).roundToInt(),
                        (width * pWidth).roundToInt(),
                        (height * pHeight).roundToInt()
                    )
                    // The crop applies only if offset plus size fits the bitmap, otherwise the
                    // bitmap is saved uncropped. Example: left 40 plus width 840 is 880, which is
                    // within 1080.
                    if (rectCrop.right + rectCrop.left <= croppedBitmap.width && rectCrop.bottom + rectCrop.top <= croppedBitmap.height) {
                        croppedBitmap = Bitmap.createBitmap(
                            croppedBitmap,
                            rectCrop.left,
                            rectCrop.top,
                            rectCrop.right,
                            rectCrop.bottom
                        )
                    }
                    if (croppedBitmap != null) {
                        // The returned disposable replaces activity.disposable. The saved file
                        // comes back to a mode 0 instance.
                        activity.disposable = ImageLoader.saveBitmap(
                            activity.fileImage,
                            croppedBitmap,
                            CameraCardActivityCallback(activity, 0)
                        )
                    }
                } else {
                    activity.disposable = ImageLoader.saveBitmap(
                        activity.fileImage,
                        croppedBitmap,
                        CameraCardActivityCallback(activity, 1)
                    )
                }
            }
        }
    }
}
