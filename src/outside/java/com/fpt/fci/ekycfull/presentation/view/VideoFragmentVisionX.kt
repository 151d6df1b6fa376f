/*
 * Runs a face-positioning and video-liveness step on the camera. Once permissions are granted,
 * preview, frame analysis and video capture are bound to the view lifecycle, and each analysed
 * frame goes to the face detector. When exactly one face stays inside the scanner frame, within
 * size and angle limits, for more than 500 ms, recording starts together with a three-second
 * countdown. The countdown, the recording listener and resetDefaultInternal work through isOK,
 * isErr, isRecordingVideo, isRecorded and recordTime, none of which is declared here. The order in
 * which they update these flags decides whether a finished recording counts as a success and
 * triggers checkLiveNessType.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.os.Bundle
import android.os.CountDownTimer
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.lifecycle.lifecycleScope
import c0.h_2
import com.fpt.fci.ekycfull.ui.overlay.FaceGraphic
import com.fpt.fci.ekycfull.ui.overlay.GraphicOverlayKit
import com.fpt.fci.ekycfull.utils.getScreenWidth
import com.renlaria.foxpay.R
import java.io.File
import k0.d0_2
import k0.j0_2
import k0.k0_2
import k0.q0_2
import k0.q_2
import k0.t0_2
import k0.v0_2
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.launch
import q.e_2
import app.observer.q1_2
import z.b1_2
import z.c2_2
import z.n0_2
import z.r1_2
import z.r_2

class VideoFragmentVisionX : VideoFragmentBase() {

    /**
     * Draws the detected face. It receives its source size once from the first analysed frame and
     * is cleared and redrawn for each single-face result.
     */
    private var mGraphicOverlay: GraphicOverlayKit? = null

    private var previewView: PreviewView? = null

    /**
     * Assigned only in recordVideo. The timer, the listener and resetDefaultInternal later call
     * a() on it.
     */
    private lateinit var recording: k0_2

    /**
     * Only t0_2 events are handled. With c equal to 0, the recording counts as a success only
     * while isErr is false, which onFinish sets just before calling recording.a(). A reset sets
     * isErr to true first, so a recording it ends is not accepted. isErr is then set to true
     * whatever happens, so a later event cannot run checkLiveNessType again.
     */
    private val recordingListener = s1.a_2<v0_2> { event ->
        if (event is t0_2) {
            if (event.c == 0) {
                println("video ${event.b.a()}")
                if (!isErr) {
                    isOK = true
                    isRecordingVideo = false
                    recordTime = 0L
                    isRecorded = true
                    checkLiveNessType()
                }
                isErr = true
            } else {
                // Any non-zero c leads to recording.a() on the current recording.
                recording.a()
            }
        }
    }

    private lateinit var videoCapture: q0_2<j0_2>
    /**
     * True from binding until the first analysed frame has passed its size to the overlay.
     */
    private var needUpdateGraphicOverlayImageSourceInfo: Boolean = false

    /**
     * Runs 3000 ms with a 1000 ms interval. startCountdownInternal sets count to 3, and each tick
     * shows count and then lowers it; the guard stops negative values from being shown.
     */
    override var countDownTimer: CountDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            if (count >= 0) {
                countDownTextView.text = "$count"
                count--
            }

        }

        override fun onFinish() {
            // Reaching the end without isOK clears isErr, so the listener accepts the success
            // event that follows recording.a().
            if (!isOK) {
                isErr = false
                recording.a()
            }
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.video_fragment_new_vision_x, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
    }

    private fun setUp(view: View) {
        previewView = view.findViewById(R.id.viewFinder)
        mGraphicOverlay = view.findViewById(R.id.mGraphicOverlay)
        viewLifecycleOwner.lifecycleScope.launch {
            // The cast requires the host activity to be EkycActivity. Without granted permissions
            // nothing is bound and no frames arrive.
            if ((activity as EkycActivity).allPermissionsGranted()) {
                bindCaptureUsecase()
            }
        }
    }

    private suspend fun bindCaptureUsecase() {

        // Suspends until the camera provider is ready, which is why setUp launches this in the
        // view lifecycle scope.
        val cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()

        val cameraSelectorBuilder = r_2()
        cameraSelectorBuilder.b(0) // front-facing lens
        val cameraSelector = cameraSelectorBuilder.a()
        val context = context
        val cameraManager = context?.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        // The hardware level of camera id 0 is read only for logging, and the !! throws if the
        // characteristic is absent.
        val cameraId = "0"

        val cameraCharacteristics = cameraManager.getCameraCharacteristics(cameraId)

        val supportLevel = cameraCharacteristics.get(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)!!
        println("EkycSDK supportLevel $supportLevel")
        val qualityUse = k0.u_2.b
        val qualitySelector = e_2.h(qualityUse)
        println("bindCaptureUsecase qualitySelector $qualitySelector")
        // Set up your preview use case
        val previewBuilder = c2_2()

        // The preview's layout ratio comes from the same quality for both arguments and depends on
        // portrait orientation.
        previewView?.apply {
            val layoutParams = this.layoutParams as e1.g_2
            val ratio = h_2.c(qualityUse, qualityUse, this@VideoFragmentVisionX.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
            layoutParams.B = ratio
            this.layoutParams = layoutParams
        }

        // One aspect ratio is passed to the preview, analysis and b1_2 builders.
        val aspectRatio = h_2.a(qualityUse, qualityUse)
        println("bindCaptureUsecase getAspectRatio $aspectRatio}")
        previewBuilder.b(aspectRatio)
        val preview = previewBuilder.a()
        preview.B(previewView?.surfaceProvider)

        // Set up your video capture use case

        val recorderBuilder = d0_2()
        recorderBuilder.b(qualitySelector)
        val recorder = recorderBuilder.a()
        videoCapture = q0_2.F(recorder)

        val analysisBuilder = n0_2()
        analysisBuilder.b()
        analysisBuilder.c(aspectRatio)

        val imageAnalysis = analysisBuilder.a()

        val builder = b1_2()
        builder.c(aspectRatio)
        builder.b(1)
        builder.a()

        // Set before the analyzer is attached, so the first frame after every bind refreshes the
        // overlay's source size.
        needUpdateGraphicOverlayImageSourceInfo = true

        imageAnalysis.B(j1.g_2.c(requireContext()), ::onImageAnalyzed)
        try {
            cameraProvider.g()
            // All use cases are unbound before binding, so rebinding on view recreation does not
            // fail on already-bound use cases.
            cameraProvider.b(viewLifecycleOwner, cameraSelector, imageAnalysis, preview, videoCapture)
        } catch (exc: Exception) {
            Log.e(TAG, "Use case binding failed", exc)
            // On failure the error is logged and a navigation call is made from a coroutine in the
            // fragment's lifecycle scope.
            lifecycleScope.launch(ko.q0_2.a()) {
                navController.h(R.id.videoFragment)
            }
        }
    }

    /**
     * Sets the overlay size once, runs face detection on the frame, checks the single detected
     * face against the scanner frame and starts recording after a steady hold. The frame is closed
     * in the success or failure listener, or directly when there is no image or no detector.
     */
    private fun onImageAnalyzed(imageProxy: r1_2) {
        val rotationMode = imageProxy.o().a()

        if (this.needUpdateGraphicOverlayImageSourceInfo) {
            // At rotation 0 or 180 the width and height are used as they are. At 90 or 270 they
            // are swapped: for example, a 640x480 frame at 90 gives the overlay 480 by 640.
            val reverseImageSourceInfo =
                    rotationMode == 0 || rotationMode == 180

            mGraphicOverlay!!.setImageSourceInfo(
                    if (reverseImageSourceInfo) imageProxy.getWidth() else imageProxy.getHeight(),
                    if (reverseImageSourceInfo) imageProxy.getHeight() else imageProxy.getWidth()
            )
            this.needUpdateGraphicOverlayImageSourceInfo = false
        }

        val mediaImage = imageProxy.E()
        if (mediaImage != null && previewFaceDetector != null) {
            val inputImage = ck.a_2.b(mediaImage, rotationMode)

            previewFaceDetector?.d(inputImage)?.p { faces ->
                if (!isOK && context != null) {
                    var text = getString(R.string.kyc_face_center)

                    // More than one face resets progress without updating the guide text.
                    if (faces.size > 1) {
                        resetDefault()
                    } else if (faces.size in 1..1) {

                        val firstFace = faces[0]
                        mGraphicOverlay!!.clear()

                        val faceGraphic = FaceGraphic(mGraphicOverlay, firstFace)

                        mGraphicOverlay!!.add(faceGraphic)
                        mGraphicOverlay!!.postInvalidate()

                        if (context != null) {

                            val bitmapClone = scannerOverlay.getRect()

                            val box = firstFace.a

                            getFacePos(firstFace, 6)

                            val context = requireContext()
                            // Tolerances scale with screen width: a 1080 px wide screen gives
                            // margin 108 and marginY 162.
                            val margin = (context.getScreenWidth() / 10)
                            val marginY = margin * 3 / 2

                            // Face width is the translated left edge minus the translated right
                            // edge. With margin 108 and an 800 px frame, a width under 584 sets
                            // tooClose and a width over 1016 sets tooFar.
                            val tooClose = faceGraphic.translateX(box.left.toFloat()) - faceGraphic.translateX(box.right.toFloat()) < bitmapClone.right - bitmapClone.left - margin  * 2
                            val tooFar = faceGraphic.translateX(box.left.toFloat()) - faceGraphic.translateX(box.right.toFloat()) > bitmapClone.right - bitmapClone.left + margin * 2

                            // Squared offset of the face center from the scanner frame center
                            val centeredH = (bitmapClone.centerX() - faceGraphic.translateX(box.exactCenterX())).toDouble().pow(2)
                            val diffH = sqrt(centeredH)

                            val centeredY = (bitmapClone.centerY() - faceGraphic.translateY(box.exactCenterY())).toDouble().pow(2)
                            val diffY = sqrt(centeredY)

                            println("faces pos  nose x ${faceGraphic.translateX(box.exactCenterX())} y ${faceGraphic.translateY(box.exactCenterY())} density ${context.resources.displayMetrics.density}")
                            println("faces pos rect x ${bitmapClone.centerX()} y ${bitmapClone.centerY()} x ${(bitmapClone.centerX() - faceGraphic.translateX(box.exactCenterX())).toDouble()} y ${(bitmapClone.centerY() - faceGraphic.translateY(box.exactCenterY())).toDouble()} xxyy ${centeredH + centeredY} ")
                            println("faces pos dx $diffH margin $margin dY $diffY marginH $marginY")

                            // True means off-centre. For example, a face centre 120 px from the
                            // frame centre gives diffH 120, which is above a margin of 108.
                            val centered = (diffH > margin || diffY > (marginY))

                            // The limits are not symmetric: f must stay between -15 and 6, g
                            // within ±10, and h within ±20.
                            val isFaceTiltedUp = firstFace.f > 6
                            val isFaceTiltedDown = firstFace.f < -15

                            val isHeadTiltedLeft = firstFace.g < -10 || firstFace.g > 10

                            val isHeadTiltedRight = firstFace.h < -20 || firstFace.h > 20



                            if (tooFar || tooClose || centered || isFaceTiltedUp || isFaceTiltedDown || isHeadTiltedLeft || isHeadTiltedRight) {
                                // Only the first failing check, in the order tooFar, tooClose, g,
                                // f, h, picks the message. An off-centre face falls through to
                                // kyc_face_center.
                                text = if (tooFar) {
                                    getString(R.string.kyc_face_further)
                                } else if (tooClose) {
                                    getString(R.string.kyc_face_closer)
                                } else if (isHeadTiltedLeft) {
                                    getString(R.string.kyc_face_turn1)
                                } else if (isFaceTiltedUp || isFaceTiltedDown) {
                                    getString(R.string.kyc_face_turn2)
                                } else if (isHeadTiltedRight) {
                                    getString(R.string.kyc_face_turn3)
                                } else {
                                    getString(R.string.kyc_face_center)
                                }

                                // Any failed check clears recordTime, so the 500 ms hold has to be
                                // continuous.
                                resetDefault()
                            } else {
                                text = getString(R.string.kyc_face_hold)
                                val recordTime = this.recordTime
                                val timeNow = System.currentTimeMillis()
                                // The first good frame only records the time. For example, good
                                // frames at 1000, 1400 and 1600 ms start recording at 1600, since
                                // 600 exceeds 500.
                                if (recordTime == 0L) {
                                    this.recordTime = timeNow
                                } else if ((timeNow - recordTime > 500) && !isRecorded && !isRecordingVideo) {

                                    // Set before recordVideo, so frames arriving in the meantime
                                    // do not start a second recording.
                                    isRecordingVideo = true
                                    recordVideo()
                                }
                            }
                        }
                        // Only the single-face branch pushes guide text.
                        requireActivity().runOnUiThread {
                            viewModel.updateGuide(text)
                        }
                    } else {
                        text = getString(R.string.kyc_face_center)
                        resetDefault()
                    }
                }
                // Closed after the result is handled, so the analyzer can deliver the next frame.
                imageProxy.close()
            }?.addOnFailureListener { imageProxy.close() }
        } else {
            imageProxy.close()
        }
    }

    @SuppressLint("RestrictedApi", "MissingPermission")
    private fun recordVideo() {
        // The output file comes from the activity, keyed by the current step's name.
        val videoFile: File = (activity as EkycActivity).getVideoFile(sharedViewModel.currentStep.name)

        val mediaStoreOutput = q_2(videoFile).a()
        val recorder = videoCapture.C()
        // The returned object replaces recording. Listener events arrive on the executor from
        // j1.g_2.c.
        recording = q1_2(requireActivity(), recorder, mediaStoreOutput)
            .f(
                j1.g_2.c(requireContext()),
                recordingListener
            )
        // The countdown changes views, so it is started through runOnUiThread.
        activity?.runOnUiThread {
            startCountdownInternal()
        }
    }

    override fun resetDefault() {
        // Detection callbacks call this, so the view changes are posted to the UI thread.
        requireActivity().runOnUiThread {
            resetDefaultInternal()
        }
    }

    override fun startPreviewAgain() {
        TODO("Not yet implemented")
    }

    private fun startCountdownInternal() {
        countDownTextView.visibility = View.VISIBLE
        countDownTextView.text = "3"

        // Start the zoom-in animation
        countDownTextView.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.fci_zoom_in))
        countDownTimer.start()

        // Marks a recording as in progress, so resetDefaultInternal stops it and the hold check
        // does not start another.
        isRecordingVideo = true
        isRecorded = false
        count = 3
    }

    private fun resetDefaultInternal() {
        // Only an active recording is stopped. The timer is cancelled and isErr set to true, so
        // the listener does not treat the ending recording as a success.
        if (isRecordingVideo) {
            countDownTimer.cancel()
            isOK = false
            isRecorded = false
            isRecordingVideo = false
            isErr = true
            recording.a()
        }
        countDownTextView.clearAnimation()
        countDownTextView.visibility = View.GONE
        // Clearing recordTime restarts the hold timer on the next good frame.
        recordTime = 0L
    }
}
