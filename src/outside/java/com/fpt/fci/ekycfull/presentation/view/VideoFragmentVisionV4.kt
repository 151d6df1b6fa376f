/*
 * Runs a front-camera selfie liveness screen. Each preview frame's faces are checked against the
 * on-screen scanner rectangle, head angles and light level, and a guide message is shown. When the
 * face is in place, recording and capture start. Camera callbacks update the recording flags in
 * the base class, and a stopped video leads through prepareTakePicture(true) to a still capture
 * that is saved as a JPEG. setUp builds the camera source once the view exists, onPause releases
 * it, and onResume rebuilds it after any pause; camera errors either rebuild the source or
 * navigate to the video destination.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.graphics.Bitmap
import android.hardware.camera2.CameraAccessException
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.renlaria.foxpay.R
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.lib.platform.utils.FrameMetadata
import com.fpt.fci.ekycfull.ui.overlay.CameraErrorCallback
import com.fpt.fci.ekycfull.ui.overlay.Camera2Source
import com.fpt.fci.ekycfull.ui.overlay.Camera2SourceBuilder
import com.fpt.fci.ekycfull.ui.overlay.CameraSourcePreviewV4
import com.fpt.fci.ekycfull.ui.overlay.FaceGraphic
import com.fpt.fci.ekycfull.ui.overlay.OverlayContainer
import com.fpt.fci.ekycfull.ui.overlay.ProgressController
import com.fpt.fci.ekycfull.ui.overlay.RecordingCallback
import com.fpt.fci.ekycfull.ui.overlay.ShutterCallback
import com.fpt.fci.ekycfull.ui.overlay.VideoErrorCallback
import com.fpt.fci.ekycfull.utils.ImageUtils
import ek.Face
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.sqrt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VideoFragmentVisionV4 : VideoFragmentBaseV4() {

    /**
     * Current camera source, replaced on every createCameraSourceFront call and read by recording,
     * preview, stop and capture calls; null until the first build.
     */
    private var mCamera2Source: Camera2Source? = null
    private var previewView: CameraSourcePreviewV4? = null
    /**
     * Shared by takePicture and the progress controller's onFinished, so stopping a recording and
     * starting a capture on the same source never overlap.
     */
    private var lock = Any()

    /**
     * Set by onPause and never cleared, so onResume skips the first resume (setUp already built
     * the source) and rebuilds after every later pause.
     */
    private var wasActivityResumed = false

    /**
     * Installed as the source's recordingCallback in recordVideo.
     */
    private val camera2SourceVideoStartCallback = RecordingCallback {
        onVideoStarted(this)
    }

    /**
     * Installed as the source's viewContainer in recordVideo; the result string it receives goes
     * to onVideoStopped.
     */
    private val camera2SourceVideoStopCallback = OverlayContainer { vResult ->
        onVideoStopped(this, vResult)
    }

    private val camera2SourceVideoErrorCallback = VideoErrorCallback { message ->
        onVideoError(this, message)
    }

    private val camera2SourceShutterCallback = ShutterCallback { onShutter() }

    private val camera2SourceErrorCallback = object : CameraErrorCallback {

        override fun onCameraOpened() {
        }

        // Runs on the main dispatcher because it navigates and rebuilds views.
        override fun onCameraError(errorCode: Int) {
            lifecycleScope.launch(Dispatchers.Main) {
                when (errorCode) {
                    // Code 0 navigates to the video destination unless it is already current,
                    // avoiding a duplicate entry on the back stack.
                    0 -> {
                        val id = navController.currentDestination?.id
                        if (id == R.id.videoFragment) return@launch
                        navController.navigate(R.id.videoFragment)
                    }

                    // Code 1 sets viewModel.action, which recordVideo later copies into the
                    // source's recording flag, and then builds a fresh source.
                    1 -> {
                        this@VideoFragmentVisionV4.viewModel.action = true
                        createCameraSourceFront()
                    }

                    else -> {
                        // Reopen the camera up to three times before navigating away
                        if (this@VideoFragmentVisionV4.viewModel.requestType < 3) {
                            createCameraSourceFront()
                            // The counter lives in the view model and persists across rebuilds:
                            // starting from 0, the first three such errors rebuild the source and
                            // the fourth navigates.
                            ++this@VideoFragmentVisionV4.viewModel.requestType
                        } else {
                            this@VideoFragmentVisionV4.navController.navigate(R.id.videoFragment)
                        }
                    }
                }
            }
        }

        // A disconnect navigates to the video destination unless it is already current.
        override fun onCameraDisconnected() {
            lifecycleScope.launch(Dispatchers.Main) {
                val id = navController.currentDestination?.id
                if (id != R.id.videoFragment) {
                    navController.navigate(R.id.videoFragment)
                }
            }
        }
    }

    private fun onVideoError(fragment: VideoFragmentVisionV4, s: String?) {
        fragment.setRecorded(false)
    }

    /**
     * Marks recording active, clears any earlier recorded state and sets the count to 3.
     */
    private fun onVideoStarted(fragment: VideoFragmentVisionV4) {
        fragment.setRecordingVideo(true)
        fragment.setRecorded(false)
        fragment.setCount(3)
    }

    private fun onFacesDetected(
        fragment: VideoFragmentVisionV4,
        faces: List<Face>,
        metaData: FrameMetadata,
        data: ByteArray
    ) {
        fragment.checkFace(faces, metaData, data)
    }

    /**
     * Resets the record time and hands off to prepareTakePicture(true), which continues toward the
     * still capture.
     */
    private fun onVideoStopped(fragment: VideoFragmentVisionV4, s: String?) {
        fragment.setRecordingVideo(false)
        fragment.setRecorded(true)
        fragment.setRecordTime(0)
        fragment.prepareTakePicture(true)
    }

    private fun showGuide(fragment: VideoFragmentVisionV4, finalGuide: String) {
        fragment.viewModel.setGuide(finalGuide)
    }

    private fun onShutter() = Unit

    /**
     * Writes the bitmap as a quality-100 JPEG to the activity's "selfie" file. Processing stops
     * and the liveness check continues only if the write succeeds; on an IOException, only the
     * stack trace is printed.
     */
    private fun saveSelfie(fragment: VideoFragmentVisionV4, bitmap: Bitmap) {
        val fileReceiptPhoto = (fragment.activity as EkycActivity).getFile("selfie")
        try {
            val fos = FileOutputStream(fileReceiptPhoto)
            fos.use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
            }
            fragment.stopProcess()
            fragment.checkLiveNessType()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Does nothing once isOK() holds or the fragment is detached. Zero faces or more than one face
     * resets the recording state; exactly one face is measured against the scanner rectangle.
     */
    private fun checkFace(faces: List<Face>, metaData: FrameMetadata, data: ByteArray) {
        if (isOK() || context == null) return
        var guideMsg: String = getString(R.string.kyc_face_center)
        val max = faces.size
        if (max > 1) {
            guideMsg = getString(R.string.kyc_face_more)
            resetDefault(isRecordingVideo())
            resetDefault(isRecorded())
        } else if (max >= 1) {
            val face = faces[0]
            val mFaceGraphic = FaceGraphic(mGraphicOverlay, face)
            context?.let {
                val scannerPlace = scannerOverlay.rect
                val position = face.boundingBox
                // The margin unit is the screen width divided by 50, 10 or 20. For example, a
                // 1080-pixel screen that is not narrow gives a tick of 54.
                val multiper = if (ImageUtils.isNarrowScreen(it)) {
                    if (isZoom()) {
                        50
                    } else {
                        10
                    }
                } else 20
                val tick =
                    ImageUtils.getScreenWidth(requireContext()) / multiper
                // Compares the face width after mapX (left minus right) with the scanner width
                // plus a margin. With a 600-pixel-wide scanner, tick 54 and no zoom, the face is
                // too near above 654.
                val isFurther =
                    (mFaceGraphic.mapX(position.left.toFloat()) - mFaceGraphic.mapX(position.right.toFloat()) > scannerPlace.right - scannerPlace.left + if (isZoom()) (if (ImageUtils.isNarrowScreen(it)) tick * 12 else tick * 4) else tick)
                // In the same example without zoom, the face is too far below 600 - 216 = 384, so
                // the accepted width range is 384 to 654.
                val isCloser =
                    (mFaceGraphic.mapX(position.left.toFloat()) - mFaceGraphic.mapX(position.right.toFloat()) < scannerPlace.right - scannerPlace.left - if (isZoom()) tick * 2 else tick * 4)
                val translateX =
                    scannerPlace.centerX() - mFaceGraphic.mapX(position.exactCenterX())
                val translateY =
                    scannerPlace.centerY() - mFaceGraphic.mapY(position.exactCenterY())
                // Taking the square root of the square gives the absolute offset, so left and
                // right shifts count the same.
                val diffX = sqrt(translateX.toDouble() * translateX.toDouble())
                val diffY = sqrt(translateY.toDouble() * translateY.toDouble())
                // Both limits use the scanner width: with 600 pixels, the face centre may be off
                // by at most 100 horizontally and 150 vertically.
                val cancelByPosition =
                    (diffX > (scannerPlace.right - scannerPlace.left) / 6
                            || diffY > (scannerPlace.right - scannerPlace.left) / 4)
                // Yaw is accepted from -20 to 6 inclusive, an asymmetric range; roll is accepted
                // within ±10 and pitch within ±20.
                val cancelByTurnLeft = face.eulerY > 6 || face.eulerY < -20
                val cancelByTurnCurveLeft = face.eulerZ < -10 || face.eulerZ > 10
                val cancelByVertical = face.eulerX < -20 || face.eulerX > 20
                // The threshold comes from session data and defaults to 20. Low light alone does
                // not block recording; it only changes the message when another check already
                // fails.
                val cancelByBrightness =
                    mLightQuantity < (EkycResult.sessionData?.info?.brightness ?: 20).toFloat()
                when {
                    isFurther || isCloser || cancelByPosition || cancelByTurnCurveLeft || cancelByTurnLeft || cancelByVertical -> {
                        // Only one message is shown, in this priority order, so a brightness hint
                        // hides every geometric reason.
                        guideMsg = when {
                            cancelByBrightness -> getString(R.string.kyc_id_bright_ness)
                            isFurther -> getString(R.string.kyc_face_further)
                            isCloser -> getString(R.string.kyc_face_closer)
                            cancelByTurnCurveLeft -> getString(R.string.kyc_face_turn1)
                            cancelByTurnLeft -> getString(R.string.kyc_face_turn2)
                            cancelByVertical -> getString(R.string.kyc_face_turn3)
                            else -> getString(R.string.kyc_face_center)
                        }
                        // Without zoom the recording state is reset; with zoom only the record
                        // time restarts.
                        if (!isZoom()) {
                            resetDefault(isRecordingVideo())
                        } else {
                            setRecordTime(0)
                        }
                    }
                    else -> {
                        guideMsg = getString(R.string.kyc_face_hold)
                        recordAndTakePicture()
                    }
                }
            }
        } else {
            guideMsg = getString(R.string.kyc_face_center)
            resetDefault(isRecordingVideo())
            resetDefault(isRecorded())
        }
        // Posts to the UI thread so the guide update runs on the main thread, whatever thread the
        // preview callback uses.
        requireActivity().runOnUiThread { showGuide(this, guideMsg) }
    }

    /**
     * Each call builds a new source with the preview face detector, routes every frame's faces
     * into checkFace, and starts it immediately.
     */
    private fun createCameraSourceFront() {
        val camera2SourceFront = Camera2SourceBuilder(
            context,
            getPreviewFaceDetector()
        ).setPreviewCallback { faces, metaData, data ->
            onFacesDetected(this, faces, metaData, data)
        }.build()
        this.mCamera2Source = camera2SourceFront
        startCameraSource()
    }

    /**
     * Does nothing without a source or preview view; mGraphicOverlay must be non-null here. The
     * texture view is added to the preview only once, tracked by viewAdded.
     */
    private fun startCameraSource() {
        val cameraSource = mCamera2Source
        if (cameraSource != null) {
            previewView?.let { preview ->
                val overlay = mGraphicOverlay!!
                val callback = camera2SourceErrorCallback
                preview.overlay = overlay
                preview.cameraSource = cameraSource
                preview.callback = callback
                preview.surfaceAvailable = true
                if (!preview.viewAdded) {
                    preview.addView(preview.textureView)
                    preview.viewAdded = true
                }
                try {
                    preview.startPreviewIfReady()
                } catch (e: IOException) {
                    Log.e("CameraSourcePreview", "Could not start camera source.", e)
                }
            }
        }
    }

    /**
     * Marks the surface unavailable, detaches the detector from the frame processor and releases
     * the camera; onResume then rebuilds the source.
     */
    override fun onPause() {
        super.onPause()
        wasActivityResumed = true
        previewView?.let { preview ->
            preview.surfaceAvailable = false
            preview.cameraSource?.let { camera2Source ->
                val detector = camera2Source.frameProcessor
                if (detector != null) {
                    Log.d("Camera2Source", "DETECTOR RELEASED")
                    detector.detector = null
                }
                camera2Source.releaseCamera()
            }
        }

    }

    /**
     * Reports "Camera not ready." through the error callback, which clears the recorded flag,
     * unless the device, texture and preview size are all ready. Otherwise it starts recording
     * into the activity's video file and opens a capture session with false. Any exception is only
     * logged.
     */
    override fun recordVideo() {
        mCamera2Source?.let { camera2Source ->
            val mediaRecorderCallback = camera2SourceVideoStartCallback
            val recorderErrorCallback = camera2SourceVideoStopCallback
            val videoErrorCallback = camera2SourceVideoErrorCallback
            val videoFile = (activity as EkycActivity).getVideoFile("VideoCheckLive")
            val isValidRotated = viewModel.action
            try {
                camera2Source.recordingCallback = mediaRecorderCallback
                camera2Source.viewContainer = recorderErrorCallback
                if (camera2Source.cameraDevice == null || !camera2Source.textureView.isAvailable || camera2Source.previewSize == null) {
                    videoErrorCallback.onVideoError("Camera not ready.")
                } else {
                    camera2Source.recording = isValidRotated
                    camera2Source.startRecording(videoFile)
                    camera2Source.createCaptureSession(false)
                }
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                Log.d("Camera2Source", e.message)
            }
        }
    }

    /**
     * Resets the recording state and resumes the saved repeating preview request on the source's
     * background handler, if a request exists.
     */
    override fun startPreviewAgain() {
        resetDefault(true)
        mCamera2Source?.let {
            val request = it.previewRequest
            if (request != null) {
                try {
                    it.captureSession.setRepeatingRequest(request, null, it.backgroundHandler)
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Stops the repeating preview and aborts in-flight captures; saveSelfie calls this after
     * writing the file.
     */
    override fun stopProcess() {
        mCamera2Source?.let {
            try {
                it.captureSession.stopRepeating()
                it.captureSession.abortCaptures()
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }
        }

    }

    private fun setUp(view: View) {
        previewView = view.findViewById(R.id.mPreview)
        // When the progress finishes before isOK() holds and the video destination is not current,
        // recording is stopped under the lock and waiting threads are woken.
        setConfirmationController(ProgressController(mGraphicOverlay!!, object : VideoFragmentBaseV4.VideoListener {
            override fun onFinished() {
                if (!isOK()) {
                    val id = navController.currentDestination?.id
                    if (id != R.id.videoFragment) {
                        synchronized(lock) {
                            mCamera2Source?.stopRecording()
                            lock.notifyAll()
                        }
                    }
                }
            }
        }))
        // Without permissions no source is built here; one is built only on a resume after a
        // pause.
        if ((activity as EkycActivity).allPermissionsGranted()) {
            createCameraSourceFront()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Devices detected as tablets with a hinge sensor get the fold layout.
        return inflater.inflate(
            if (ImageUtils.isTabletWithHingeSensor(activity as EkycActivity)) R.layout.video_fragment_new_vision_v4_fold else R.layout.video_fragment_new_vision_v4,
            container,
            false
        )
    }

    override fun onResume() {
        super.onResume()
        if (wasActivityResumed) createCameraSourceFront()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
    }

    /**
     * Captures under the same lock used to stop recording; the resulting bitmap goes to
     * saveSelfie.
     */
    override fun takePicture() {
        synchronized(lock) {
            mCamera2Source?.lockFocusAndCapture(camera2SourceShutterCallback) { bitmap ->
                saveSelfie(this, bitmap)
            }
        }
    }
}
