/*
 * Drives a manual selfie capture screen where the floating button either takes a still photo or
 * records a short video, depending on the configured liveness type. setUp wires the button and
 * views, builds the front camera source when permissions are granted and prepares a main-thread
 * countdown. The recording callbacks, built in init, show a 5-second countdown on start. On stop
 * they reset the recording flags and call checkLiveNessType, while the photo path saves a JPEG and
 * then does the same. onPause releases the preview, and onResume rebuilds the camera source after
 * a pause.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.graphics.Bitmap
import android.hardware.camera2.CameraAccessException
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.ui.overlay.Camera2SourceOwner
import com.fpt.fci.ekycfull.ui.overlay.CameraListener
import com.fpt.fci.ekycfull.ui.overlay.CameraSourceBuilder
import com.fpt.fci.ekycfull.ui.overlay.CameraSourcePreview
import com.fpt.fci.ekycfull.ui.overlay.GraphicOverlayKit
import com.fpt.fci.ekycfull.ui.overlay.OverlayImageListener
import com.fpt.fci.ekycfull.ui.overlay.OverlayResetListener
import com.fpt.fci.ekycfull.ui.overlay.OverlayTextListener
import com.fpt.fci.ekycfull.ui.overlay.VisionResultHandler
import com.renlaria.foxpay.R
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.FileOutputStream
import java.io.IOException

class VideoFragmentVisionManual : VideoFragmentBase() {
    private var mCamera2Source: Camera2SourceOwner? = null
    private var previewView: CameraSourcePreview? = null
    private var mGraphicOverlay: GraphicOverlayKit? = null
    private val camera2SourceVideoStopCallback: OverlayResetListener
    private val camera2SourceVideoErrorCallback: OverlayTextListener
    private val camera2SourceVideoStartCallback: OverlayImageListener
    private val camera2SourceErrorCallback: CameraListener
    private val camera2SourceShutterCallback: VisionResultHandler
    private lateinit var fab: FloatingActionButton
    /**
     * Monitor shared by takePicture and the countdown's stop step, so the photo capture call and
     * the stopVideo call are never inside their synchronized blocks at the same time.
     */
    private var lock = Object()
    /**
     * Set on every pause, so it is false on the first resume and the source built in setUp is not
     * built twice, and true afterwards so onResume rebuilds the source released in onPause.
     */
    private var wasActivityResumed = false

    /**
     * Builds a new source from CameraSourceBuilder with a null second argument, replacing any
     * previous mCamera2Source, and hands it straight to startCameraSource.
     */
    private fun createCameraSourceFront() {
        val context = getContext()
        val builder = CameraSourceBuilder(context, null)
        mCamera2Source = builder.build()
        startCameraSource()
    }

    /**
     * Records into the file EkycActivity.getVideoFile returns for the current request type name,
     * passing viewModel.action through; does nothing when no camera source has been built.
     */
    private fun recordVideo() {
        mCamera2Source?.recordVideo(
            camera2SourceVideoStartCallback,
            camera2SourceVideoStopCallback,
            camera2SourceVideoErrorCallback,
            (activity as EkycActivity).getVideoFile(sharedViewModel.requestType.name),
            viewModel.action
        )
    }

    override fun startPreviewAgain() {
        mCamera2Source?.startPreview(true)
    }

    private fun setUp(view: View) {
        fab = view.findViewById(R.id.fab)
        fab.setImageResource(
            if (sharedViewModel.getConfig().requiredParam.livenessType == BaseConfig.LivenessType.PHOTO) R.drawable.camera_line_ekyc
            else R.drawable.ic_video_ekyc
        )
        // Checks the liveness type again on each click instead of reusing the icon choice, so
        // photo mode takes a picture and every other type records video.
        fab.setOnClickListener { view ->
            if (sharedViewModel.getConfig().requiredParam.livenessType == BaseConfig.LivenessType.PHOTO) {
                takePicture()
            } else {
                recordVideo()
            }
        }

        previewView = view.findViewById(R.id.mPreview)
        mGraphicOverlay = view.findViewById(R.id.mGraphicOverlay)
        // Without permissions no source is built here, so the camera first appears only after a
        // pause and resume.
        if ((activity as EkycActivity).allPermissionsGranted()) {
            createCameraSourceFront()
        }
        handlerRecordingVideo = Handler(Looper.getMainLooper())
        // Counts the recording down once per second and stops the video when it runs out
        runnableRecordingVideo = Runnable {
            // Worked timing: the start callback sets count to 5 and posts this after 1s. The ticks
            // show 4s, 3s, 2s, 1s and 0s, and the sixth tick, about 6s after start, drops count to
            // -1 and stops the video.
            count--
            if (count < 0) {
                synchronized(lock) {
                    mCamera2Source?.stopVideo()
                    lock.notifyAll()
                }
            } else {
                countDownTextView.text = "${count}s"
                // Re-posts itself only while count is not negative, so the loop ends on its own
                // once stopVideo is called.
                handlerRecordingVideo!!.postDelayed(runnableRecordingVideo!!, 1_000)
            }
        }
    }

    /**
     * Starts only when both the source and the preview exist; the overlay must already have been
     * found in setUp, or the !! throws.
     */
    private fun startCameraSource() {
        mCamera2Source?.let {
            previewView?.let { preView ->
                // start camera source
                preView.start(it, mGraphicOverlay!!, camera2SourceErrorCallback)
            }
        }
    }

    private fun takePicture() {
        synchronized(lock) {
            mCamera2Source?.takePicture(camera2SourceShutterCallback) { bitmap ->
                val file = (activity as EkycActivity).getFile("selfie")
                try {
                    FileOutputStream(file).use { out ->
                        bitmap.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            out
                        )
                    }
                    // Runs after the JPEG is written: stops the repeating capture and aborts
                    // pending ones. A CameraAccessException is only printed, and checkLiveNessType
                    // still runs.
                    if (mCamera2Source != null) {
                        try {
                            mCamera2Source!!.captureSession.stopRepeating()
                            mCamera2Source!!.captureSession.abortCaptures()
                        } catch (e: CameraAccessException) {
                            e.printStackTrace()
                        }
                    }
                    // Reached only when the file write succeeds; an IOException skips it and
                    // leaves the capture session running.
                    checkLiveNessType()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.video_fragment_new_vision_manual, container, false)
    }

    override fun onPause() {
        super.onPause()
        wasActivityResumed = true
        // Because the preview is released here, onResume must build a fresh source.
        previewView?.release()
    }

    override fun onResume() {
        super.onResume()
        if (wasActivityResumed) {
            createCameraSourceFront()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
    }

    /**
     * The callbacks touch fab and countDownTextView only when the camera fires them. Recording
     * starts from a fab click after setUp, so the lateinit fab is assigned by then.
     */
    init {
        // On stop: clears the recording state, removes any pending countdown tick so it cannot
        // call stopVideo again, shows the button and then calls checkLiveNessType.
        camera2SourceVideoStopCallback = OverlayResetListener { _ ->
            isRecordingVideo = false
            isRecorded = true
            recordTime = 0L
            isOK = true
            activity?.runOnUiThread {
                countDownTextView.clearAnimation()
                countDownTextView.visibility = View.GONE
            }
            handlerRecordingVideo?.removeCallbacks(runnableRecordingVideo!!)
            fab.visibility = View.VISIBLE
            checkLiveNessType()
        }
        camera2SourceVideoErrorCallback = OverlayTextListener { _ ->
            isRecorded = false
        }
        // On start: hides the button, shows 5s and arms the first countdown tick one second later.
        camera2SourceVideoStartCallback = OverlayImageListener {
            activity?.runOnUiThread {
                fab.visibility = View.GONE
                countDownTextView.visibility = View.VISIBLE
                countDownTextView.text = "5s"
            }
            count = 5
            isRecordingVideo = true
            isRecorded = false
            handlerRecordingVideo?.postDelayed(runnableRecordingVideo!!, 1_000)
        }
        // Camera errors, opens and disconnects reported through the preview are ignored by this
        // fragment.
        camera2SourceErrorCallback = object : CameraListener {
            override fun onCameraError(errorCode: Int) {}
            override fun onCameraOpened() {}
            override fun onCameraDisconnected() {}
        }
        // Shutter events trigger nothing; the bitmap lambda in takePicture does the saving.
        camera2SourceShutterCallback = VisionResultHandler { }
    }
}
