/*
 * Hosts a single texture view for a camera preview and scales it to cover the whole group at the
 * preview's aspect ratio, cropping the overflow. start records the camera source, overlay and
 * district, adds the texture view once, marks the surface available and tries startPreviewIfReady,
 * which opens the camera only while both surfaceAvailable and previewReady are true. The surface
 * texture listener built in init receives this view. release tears down in a fixed order: detach
 * the detector, wake and join the frame processing thread, close session, device and image readers
 * under the camera lock, then stop the background thread.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.content.Context
import android.os.HandlerThread
import android.util.AttributeSet
import android.util.Log
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import java.io.IOException
import java.util.concurrent.Semaphore

@Suppress("ERROR_SUPPRESSION", "IMPLICIT_CAST_TO_UNIT_OR_TOO_SMALL_RANGE", "TOO_MANY_ARGUMENTS", "ASSIGNMENT_TYPE_MISMATCH")
open class CameraSourcePreview(context: Context?, attrs: AttributeSet?) :
    ViewGroup(context, attrs) {
    private var cameraSource: DetailHost? = null

    var overlay: GraphicOverlayKit? = null
    private var district: District? = null
    /**
     * Set by start and cleared once the camera has been started or released, so each start call
     * opens the camera at most once.
     */
    var surfaceAvailable = false
    /**
     * Must be true together with surfaceAvailable before the camera is opened.
     */
    var previewReady = false
    /**
     * Read once at construction; later display rotations do not change it.
     */
    private val displayRotation: Int =
        (context!!.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.rotation
    private val textureView: MenuItemSpec = MenuItemSpec(context)
    /**
     * Guards addView, since adding the same child a second time would throw IllegalStateException.
     */
    private var viewAdded: Boolean = false

    init {
        val surfaceTextureListener: TextBuilderFactory = TextBuilderFactory(this)
        textureView.surfaceTextureListener = surfaceTextureListener
    }

    fun startPreviewIfReady() {
        if (surfaceAvailable && previewReady) {
            try {
                cameraSource!!.startCamera(textureView, displayRotation, district)
                if (overlay != null) {
                    val size = cameraSource!!.previewSize
                    // A null preview size after startCamera tears everything down through release
                    // and returns without touching the overlay.
                    if (size == null) {
                        release()
                        return
                    }

                    var min = minOf(size.width, size.height)
                    var max = maxOf(size.width, size.height)
                    // The overlay gets the preview at quarter size, short side first; a 1920x1080
                    // preview gives setPreviewSize(270, 480).
                    val min2 = min / 4
                    val max2 = max / 4
                    val sparseIntArray: SparseIntArray = DetailHost.ORIENTATIONS
                    overlay!!.setPreviewSize(min2, max2)
                    overlay!!.refresh()
                }
                // Cleared so further startPreviewIfReady calls do nothing until start runs again.
                surfaceAvailable = false
            } catch (e: SecurityException) {
                Log.d("CameraSourcePreview", "SECURITY EXCEPTION: $e")
            }
        }
    }

    fun start(cameraSource: DetailHost?, graphicOverlay: GraphicOverlayKit?, district: District?) {
        this.overlay = graphicOverlay
        this.cameraSource = cameraSource
        this.district = district

        surfaceAvailable = true
        if (!viewAdded) {
            addView(textureView)
            viewAdded = true
        }
        try {
            startPreviewIfReady()
        } catch (e: IOException) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e)
        }
    }

    fun release() {
        this.surfaceAvailable = false
        if (cameraSource != null) {
            val frameProcessor: KFrameProcessor? = cameraSource!!.frameCallback;
            if (frameProcessor != null) {
                Log.d("Camera2Source", "DETECTOR RELEASED")
                // The detector is detached first so frames still in flight are no longer analysed.
                frameProcessor.detector = null
            }
            val cameraLock: Semaphore = cameraSource!!.cameraLock;
            try {
                val callback: KFrameProcessor? = cameraSource!!.frameCallback;
                if (callback != null) {
                    val lock: Any = callback.lock;
                    // Clearing processing under the callback's own lock and calling notifyAll
                    // wakes a processing thread waiting on that lock, which lets the join below
                    // return.
                    synchronized(lock) {
                        callback.processing = false
                        (lock as Object).notifyAll()
                    }
                }
                val processingThread: Thread? = cameraSource!!.processingThread;
                if (processingThread != null) {
                    try {
                        // Blocks until the processing thread exits; if interrupted the reference
                        // is still cleared.
                        processingThread.join()
                    } catch (e1: InterruptedException) {
                        Log.d("Camera2Source", "Frame processing thread interrupted on release.")
                    }
                    cameraSource!!.processingThread = null
                }
                // Holding the camera lock keeps closing from overlapping other code that uses the
                // same semaphore around the camera.
                cameraLock.acquire()
                // The capture session is closed before the device it belongs to.
                if (cameraSource!!.cameraDevice != null && cameraSource!!.captureSession != null) {
                    cameraSource!!.captureSession!!.close()
                    cameraSource!!.captureSession = null
                }
                if (cameraSource!!.cameraDevice != null) {
                    cameraSource!!.cameraDevice!!.close()
                    cameraSource!!.cameraDevice = null
                }
                if (cameraSource!!.imageReader != null) {
                    cameraSource!!.imageReader!!.close()
                    cameraSource!!.imageReader = null
                }
                if (cameraSource!!.secondaryImageReader != null) {
                    cameraSource!!.secondaryImageReader!!.close()
                    cameraSource!!.secondaryImageReader = null
                }

            } catch (e2: InterruptedException) {
                // Interruption while waiting for the lock is rethrown unchecked; the finally block
                // still runs.
                throw RuntimeException("Interrupted while trying to lock camera closing.", e2)
            } finally {
                cameraLock.release()
                try {
                    var handlerThread: HandlerThread? = cameraSource!!.backgroundThread
                    if (handlerThread != null) {
                        // quitSafely lets already queued messages finish, and join waits for the
                        // thread to end before the thread and handler references are cleared.
                        handlerThread.quitSafely()
                        handlerThread.join()
                        cameraSource!!.backgroundThread = null
                        cameraSource!!.backgroundHandler = null
                    }
                } catch (e3: InterruptedException) {
                    e3.printStackTrace()
                }
            }

        }
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // 320x240 is the fallback until the camera reports a preview size.
        var previewWidth = 320
        var previewHeight = 240
        if (cameraSource != null) {
            val size = cameraSource!!.previewSize
            if (size != null) {
                previewWidth = size.width
                previewHeight = size.height
            }
        }

        // Preview height over width is compared with view width over height, treating the preview
        // as turned a quarter turn.
        val aspectRatio = previewHeight / previewWidth.toFloat()

        val layoutWidth = right - left
        val layoutHeight = bottom - top

        val viewAspectRatio = layoutWidth / layoutHeight.toFloat()

        val childView: View = this.textureView;
        // Preview 1920x1080 gives 0.5625 and a 1080x2000 view gives 0.54, so the child is widened:
        // offset (1125 - 1080) / 2 = 22, laid out from -22 to 1102 at full height. Otherwise it is
        // lengthened and cropped equally top and bottom.
        if (aspectRatio > viewAspectRatio) {
            val horizontalOffset2 = (((layoutHeight * aspectRatio) - layoutWidth).toInt()) / 2
            childView.layout(-horizontalOffset2, 0, layoutWidth + horizontalOffset2, layoutHeight)
        } else {
            val verticalOffset = (((layoutWidth / aspectRatio) - layoutHeight).toInt()) / 2
            childView.layout(0, -verticalOffset, layoutWidth, layoutHeight + verticalOffset)
        }
    }
}
