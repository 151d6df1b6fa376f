/*
 * Receives either a captured bitmap or its saved file for CameraCardFragment, and ends by passing
 * the saved image's absolute path to fragment.onImageCaptured. A bitmap may be cropped to the
 * preview frame first. It is then written to fragment.fileImage by ImageLoader.saveBitmap, with a
 * new instance in mode 0 (cropped) or mode 1 (uncropped) receiving the resulting File. The
 * fragment's disposable always holds the latest save.
 */
package app.camera.capture

import android.graphics.Bitmap
import android.graphics.Rect
import android.widget.FrameLayout
import com.renlaria.foxpay.feature.kyc.camera.AutoFitTextureView
import com.renlaria.foxpay.feature.kyc.camera.CameraCardFragment
import java.io.File
import kotlin.math.roundToInt
import app.image.ImageLoader

// Modes 0 and 1 receive the saved file; any other mode receives the captured bitmap.
class CameraCardFragmentCallback(
    val fragment: CameraCardFragment,
    val mode: Int
) : (Any) -> Unit {
    /**
     * Both branches call fragment.onImageCaptured directly, on whichever thread the save delivers
     * the File.
     */
    fun onFileSaved(file: File) {
        val path = file.absolutePath
        when (mode) {
            0 -> fragment.onImageCaptured(path)
            else -> fragment.onImageCaptured(path)
        }
    }

    /**
     * Mode alone decides the cast, so a value of the wrong type throws ClassCastException.
     */
    override fun invoke(bitmap: Any) {
        when (mode) {
            0 -> onFileSaved(bitmap as File)
            1 -> onFileSaved(bitmap as File)
            else -> {
                var croppedBitmap = bitmap as Bitmap
                // The crop runs only while capturing and off the "passport" screen. Otherwise the
                // whole bitmap is saved via a mode 1 callback.
                if (fragment.isCapturing && fragment.screenName != "passport") {
                    // Crop to the card frame plus a margin, scaled from view to bitmap coordinates
                    val wWidth = croppedBitmap.width.toFloat()
                    // This converts view pixels to bitmap pixels. For example, a 2160 px bitmap in
                    // a 720 px view gives a scale of 3.
                    val pWidth =
                        wWidth / fragment.binding.textureView.width
                    val wHeight = croppedBitmap.height.toFloat()
                    val pHeight =
                        wHeight / fragment.binding.textureView.height
                    // Unlike the activity version, both width and height grow by only 20 view px.
                    val x =
                        fragment.binding.flPreviewLayout.left - 20f
                    val y =
                        fragment.binding.flPreviewLayout.top - 20f
                    val width =
                        fragment.binding.flPreviewLayout.width + 20f
                    val height =
                        fragment.binding.flPreviewLayout.height + 20f
                    // right and bottom carry the width and height that createBitmap expects, not
                    // edge coordinates.
                    val rectCrop = Rect(
                        (x * pWidth).roundToInt(),
                        (y * pHeight).roundToInt(),
                        (width * pWidth).roundToInt(),
                        (height * pHeight).roundToInt()
                    )
                    // If left plus width or top plus height passes the bitmap's edge, the crop is
                    // skipped and the full bitmap is saved.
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
                        // The save result is stored as fragment.disposable. The saved file returns
                        // through a mode 0 instance.
                        fragment.disposable = ImageLoader.saveBitmap(
                            fragment.fileImage,
                            croppedBitmap,
                            CameraCardFragmentCallback(fragment, 0)
                        )
                    }
                } else {
                    fragment.disposable = ImageLoader.saveBitmap(
                        fragment.fileImage,
                        croppedBitmap,
                        CameraCardFragmentCallback(fragment, 1)
                    )
                }
            }
        }
    }
}
