/*
 * Same preview container as CameraSourcePreview but driven by a Step2AuthentBinding source and a
 * CameraPreset, both public and assigned by callers together with overlay and the two flags.
 * startPreviewIfReady opens the camera only while surfaceAvailable and previewReady are both true,
 * then hands the overlay a quarter-size preview, and onLayout scales the texture view to cover the
 * group with the same cropping math. The surface texture listener made in init receives this view.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

@Suppress("ERROR_SUPPRESSION", "IMPLICIT_CAST_TO_UNIT_OR_TOO_SMALL_RANGE", "TOO_MANY_ARGUMENTS", "ASSIGNMENT_TYPE_MISMATCH")
open class CameraSourcePreviewV4(context: Context?, attrs: AttributeSet?) :
    ViewGroup(context, attrs) {
    var cameraSource: Step2AuthentBinding? = null

    var overlay: GraphicOverlayKit? = null
    var preset: CameraPreset? = null
    var surfaceAvailable = false
    var previewReady = false
    private val displayRotation: Int =
        (context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
    private val textureView: MenuItemSpec = MenuItemSpec(context)
    private var viewAdded: Boolean = false

    init {
        val surfaceTextureListener: CardType = CardType(this)
        textureView.surfaceTextureListener = surfaceTextureListener
    }

    fun startPreviewIfReady() {
        if (surfaceAvailable && previewReady) {
            try {
                cameraSource!!.startCamera(textureView, displayRotation, preset)
                if (overlay != null) {
                    val source = cameraSource!!
                    val size = source.previewSize
                    // With no preview size, the surface flag is cleared, the status view's
                    // detector detached and source.update called, and the overlay is left
                    // untouched.
                    if (size == null) {
                        surfaceAvailable = false
                        val statusView = source.statusView
                        if (statusView != null) {
                            Log.d("Camera2Source", "DETECTOR RELEASED")
                            statusView.detector = null
                        }
                        source.update()
                        return
                    }

                    var min = minOf(size.width, size.height)
                    var max = maxOf(size.width, size.height)
                    // Quarter size, short side first: a 1280x720 preview gives setPreviewSize(180,
                    // 320).
                    val min2 = min / 4
                    val max2 = max / 4
                    val sparseIntArray: SparseIntArray = Step2AuthentBinding.ORIENTATIONS
                    overlay!!.setPreviewSize(min2, max2)
                    overlay!!.refresh()
                }
                // Cleared so the camera is not reopened until a caller sets surfaceAvailable
                // again.
                surfaceAvailable = false
            } catch (e: SecurityException) {
                // Only SecurityException is caught; it is logged and the preview stays unopened.
                Log.d("CameraSourcePreview", "SECURITY EXCEPTION: $e")
            }
        }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        var previewWidth = 320
        var previewHeight = 240
        if (cameraSource != null) {
            val size = cameraSource!!.previewSize
            if (size != null) {
                previewWidth = size.width
                previewHeight = size.height
            }
        }

        // Same cover-and-crop rule as CameraSourcePreview: preview height over width against view
        // width over height, overflow split equally on both sides.
        val aspectRatio = previewHeight / previewWidth.toFloat()

        val layoutWidth = right - left
        val layoutHeight = bottom - top

        val viewAspectRatio = layoutWidth / layoutHeight.toFloat()

        val childView: View = this.textureView;
        if (aspectRatio > viewAspectRatio) {
            val horizontalOffset2 = (((layoutHeight * aspectRatio) - layoutWidth).toInt()) / 2
            childView.layout(-horizontalOffset2, 0, layoutWidth + horizontalOffset2, layoutHeight)
        } else {
            val verticalOffset = (((layoutWidth / aspectRatio) - layoutHeight).toInt()) / 2
            childView.layout(0, -verticalOffset, layoutWidth, layoutHeight + verticalOffset)
        }
    }
}
