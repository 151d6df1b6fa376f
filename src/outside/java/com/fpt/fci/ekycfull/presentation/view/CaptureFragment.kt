/*
 * Runs a selfie capture screen: it picks a layout, binds the camera to preview, still-capture and
 * analysis use cases, and checks each analysed frame for one well-placed face. setUp launches
 * bindCaptureUsecase once the view exists and permissions are granted, and the analyzer sends
 * frames to previewFaceDetector and turns each result into a guide string posted to viewModel.
 * State between frames lives in the recordTime, isRecorded, isRecordingVideo and isOK flags, which
 * resetDefault clears whenever a frame fails the checks. After a face passes every check on frames
 * spanning more than 800 ms, takePicture saves the image to the activity's Selfie file and calls
 * checkLiveNessType.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.lifecycle.lifecycleScope

import camera.QualityUtils

import com.fpt.fci.ekycfull.ui.overlay.FaceGraphic
import com.fpt.fci.ekycfull.ui.overlay.GraphicOverlayKit
import com.fpt.fci.ekycfull.ui.overlay.OverlayGraphic
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import com.google.mlkit.vision.face.internal.FaceDetectorImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.math.sqrt

import z.b1_2
import z.c2_2
import z.f2_2
import z.i1_2
import z.j1_2
import z.l1_2
import z.m1_2
import z.n0_2
import z.n1_2
import z.r_2
import z.s_2

class CaptureFragment() : VideoFragmentBase() {

    /**
     * Stays null until setUp looks it up, so the layout-parameter and surface-provider steps go
     * through safe calls.
     */
    private var previewView : PreviewView? = null
    /**
     * Assigned in bindCaptureUsecase before the analyzer is attached, and takePicture is only
     * reached from that analyzer, so it is set before first use.
     */
    private lateinit var imageCapture: m1_2
    /**
     * Read with !! inside the analyzer, so the inflated layout must contain R.id.mGraphicOverlay.
     */
    internal var mGraphicOverlay: GraphicOverlayKit? = null
    /**
     * Set to true just before the analyzer is attached and cleared after the first frame, so the
     * overlay's source size is set only once per binding.
     */
    private var needUpdateGraphicOverlayImageSourceInfo: Boolean = false

    /**
     * Called on every frame that fails a check: zeroing recordTime restarts the 800 ms hold, and
     * clearing isRecordingVideo lets a later hold trigger takePicture again.
     */
    override fun resetDefault() {
        isOK = false
        isRecorded = false
        isRecordingVideo = false
        err = true
        recordTime = 0L
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Tablets with a hinge sensor get the fold layout; both layouts must provide viewFinder
        // and mGraphicOverlay.
        val isTabletWithHingeSensor = ImageUtils.isTabletWithHingeSensor(activity as EkycActivity)
        val layoutId = if (isTabletWithHingeSensor) {
            R.layout.video_fragment_new_vision_fold_x
        } else {
            R.layout.video_fragment_new_vision_x
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun startPreviewAgain() {

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUp(view)
    }

    private fun setUp(view: View) {
        titleTextView.text = getTitle(true)
        previewView = view.findViewById(R.id.viewFinder)
        mGraphicOverlay = view.findViewById(R.id.mGraphicOverlay)
        // Runs in the view lifecycle scope so the suspended provider lookup is cancelled if the
        // view is destroyed; without permissions nothing is bound here.
        viewLifecycleOwner.lifecycleScope.launch {
            if ((activity as EkycActivity).allPermissionsGranted()) {
                bindCaptureUsecase()
            }
        }
    }

    private suspend fun bindCaptureUsecase() {
        // await() is being called asynchronously
        val cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()
        val cameraSelector: s_2 = r_2()
            // 0: front lens
            .b(0)
            .a()

        val quality = k0.u_2.a

        // Sets the preview's aspect-ratio string from the same quality value used for preview and
        // analysis, with the portrait flag taken from the current orientation.
        previewView?.let {
            val preLayoutParam = it.layoutParams
            val layoutParam = preLayoutParam as e1.g_2
            val orientation: Int = resources.configuration.orientation
            layoutParam.B = QualityUtils.getAspectRatioString(quality, quality, orientation == Configuration.ORIENTATION_PORTRAIT)
            it.layoutParams = layoutParam
        }

        // Preview
        val preview: f2_2 = c2_2()
            .b(QualityUtils.getAspectRatio(quality, quality))
            .a()

        // Connects the preview use case to the view finder's surface.
        preview.B(previewView?.surfaceProvider)

        // ImageCapture
        // set Higher priority for the capture execution to avoid any latency while taking photos here.
        imageCapture = b1_2()
            .d(Size(960, 1280))
            .b(1)
            .a()


        try {
            val imageAnalysis = n0_2()
                .b()
                .c(QualityUtils.getAspectRatio(quality, quality))
                .a()

            var currentTimestamp = 0L
            // Forces the first analysed frame to set the overlay's source size.
            needUpdateGraphicOverlayImageSourceInfo = true

            imageAnalysis.B(j1.g_2.c(requireContext()), { imageProxy ->
                currentTimestamp = System.currentTimeMillis()
                val rotationDegrees = imageProxy.o().a()
                if (needUpdateGraphicOverlayImageSourceInfo) {
                    // At 0 or 180 degrees the frame keeps its width and height; otherwise they
                    // swap, so a 640x480 frame at 90 degrees gives the overlay 480x640.
                    if (rotationDegrees == 0 || rotationDegrees == 180) {
                        mGraphicOverlay!!.setImageSourceInfo(imageProxy.width, imageProxy.height)
                    } else {
                        mGraphicOverlay!!.setImageSourceInfo(imageProxy.height, imageProxy.width)
                    }
                    needUpdateGraphicOverlayImageSourceInfo = false
                }
                val mediaImage = imageProxy.E()
                if (mediaImage != null) {
                    // Wraps the media image with its rotation so the detector sees it upright.
                    val image = ck.a_2.b(mediaImage, rotationDegrees)
                    (previewFaceDetector as FaceDetectorImpl?)?.d(image)
                        ?.p { faces ->
                            if (!isOK && context != null) {
                                var text = getString(R.string.kyc_face_center)
                                faces.size
                                when {
                                    // More than one face fails the frame and resets the hold
                                    // timer.
                                    faces.size > 1 -> {
                                        text = getString(R.string.kyc_face_more)
                                        resetDefault()
                                    }

                                    faces.size >= 1 -> {
                                        val face = faces[0]
                                        val faceGraphic: OverlayGraphic =
                                            FaceGraphic(mGraphicOverlay, face)

                                        if (context != null) {
                                            val rectF = scannerOverlay.rect
                                            val faceRect = face.a
                                            // Screen width sets every tolerance: at 1080 px,
                                            // paddingLeftRight is 108, MAX_THRESHOLD 216 and
                                            // paddingTopBottom 162.
                                            val paddingLeftRight = (ImageUtils.getScreenWidth(requireContext()) / 10)
                                            // This is a value to limit max size of face frame, by subtracting face frame with the real scanner
                                            // frame and comparing with this value to be equal or less.
                                            val MAX_THRESHOLD = paddingLeftRight * 2

                                            val paddingTopBottom = (paddingLeftRight * 3f / 2f).toInt()
                                            // Both flags compare the face's width in overlay
                                            // coordinates with the scanner rect's width: with a
                                            // 700 px scanner and a 216 threshold, a width above
                                            // 916 sets isFurther and one below 484 sets isCloser.
                                            val isFurther: Boolean =
                                                faceGraphic.translateX(faceRect.left.toFloat()) - faceGraphic.translateX(faceRect.right.toFloat()) > rectF.right - rectF.left + MAX_THRESHOLD
                                            val isCloser: Boolean =
                                                faceGraphic.translateX(faceRect.left.toFloat()) - faceGraphic.translateX(faceRect.right.toFloat()) < rectF.right - rectF.left - MAX_THRESHOLD

                                            var isOutOfCenter = false
                                            // sqrt of a square is the absolute distance between
                                            // the scanner centre and the face centre on each axis;
                                            // beyond 108 px horizontally or 162 px vertically at a
                                            // 1080 px screen the face counts as off centre.
                                            val widthOutWithMaxThread = sqrt((rectF.centerX() - faceGraphic.translateX(faceRect.exactCenterX())).toDouble() * (rectF.centerX() - faceGraphic.translateX(faceRect.exactCenterX())).toDouble())
                                            val heightOutWithMaxThread = sqrt((rectF.centerY() - faceGraphic.translateY(faceRect.exactCenterY())).toDouble() * (rectF.centerY() - faceGraphic.translateY(faceRect.exactCenterY())).toDouble())
                                            if(widthOutWithMaxThread > paddingLeftRight || heightOutWithMaxThread > paddingTopBottom)
                                                isOutOfCenter = true


                                            // Each angle must stay inside its range: face.f in
                                            // [-20, 6], face.g in [-10, 10] and face.h in [-20,
                                            // 20].
                                            val isFurtherTurnLeft = face.f > 6 || face.f < -20
                                            val isFurtherTurnRight = face.g < -10 || face.g > 10
                                            val isFurtherTurnTop = face.h < -20 || face.h > 20
                                            val isFacingCenter =
                                                !isOutOfCenter && !isFurther && !isCloser && !isFurtherTurnLeft && !isFurtherTurnRight && !isFurtherTurnTop

                                            if (isFacingCenter) {
                                                text = getString(R.string.kyc_face_hold)
                                                val currTime = System.currentTimeMillis()
                                                // The first acceptable frame only stamps the start
                                                // of the hold; the picture is taken on a later
                                                // acceptable frame more than 800 ms after it.
                                                if (recordTime == 0L) {
                                                    recordTime = currTime
                                                } else {
                                                    val timeDiff: Long = currTime - recordTime
                                                    if (timeDiff > 800L && !isRecorded && !isRecordingVideo) {
                                                        // Set before takePicture so frames arriving while
                                                        // the save runs do not start a second capture.
                                                        isRecordingVideo = true
                                                        takePicture()
                                                    }
                                                }
                                            } else {
                                                // Only the first failing check chooses the message,
                                                // in this order: size, then the face.g range, then
                                                // face.f, then face.h.
                                                when {
                                                    isFurther -> {
                                                        text = getString(R.string.kyc_face_further)
                                                    }
                                                    isCloser -> {
                                                        text = getString(R.string.kyc_face_closer)
                                                    }
                                                    isFurtherTurnRight -> {
                                                        text = getString(R.string.kyc_face_turn1)
                                                    }
                                                    isFurtherTurnLeft -> {
                                                        text = getString(R.string.kyc_face_turn2)
                                                    }
                                                    isFurtherTurnTop -> {
                                                        text = getString(R.string.kyc_face_turn3)
                                                    }
                                                    else -> text = getString(R.string.kyc_face_center)
                                                }
                                                resetDefault()
                                            }
                                        }
                                    }

                                    else -> {
                                        text = getString(R.string.kyc_face_center)
                                        resetDefault()
                                    }
                                }

                                // The guide text is posted on the UI thread because this callback
                                // is not tied to it.
                                val finalGuide = text
                                requireActivity().runOnUiThread {
                                    viewModel.setGuideText(finalGuide)
                                }
                            }

                            // Keep each frame open for at least 300 ms before releasing it
                            CoroutineScope(ko.q0_2.b).launch {
                                val elapsed = System.currentTimeMillis() - currentTimestamp
                                val target = 300L
                                // Delay is 300 ms minus the time since currentTimestamp, floored
                                // at zero: if 120 ms have passed it waits 180 ms, and if 350 ms
                                // have passed it closes at once.
                                val diff = target - elapsed
                                delay(if (diff < 0) 0 else diff)
                                imageProxy.close()
                            }
                        }?.addOnFailureListener { imageProxy.close() } ?: imageProxy.close()
                } else imageProxy.close()
            })

            // Called just before bindToLifecycle and inside the same try, so a failure in either
            // lands in the catch below.
            cameraProvider.g()

            // Binds the selected camera and use cases to the lifecycle
            cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector,
                imageCapture, imageAnalysis, preview)

        } catch (e: Exception) {
            // Binding failures are only logged; the screen stays up with no camera running.
            e.printStackTrace()
            Log.e(TAG, "Use case binding failed", e)
        }
    }

    internal fun takePicture() {
        // Output file for the selfie
        val imagePathFile = (activity as EkycActivity).getFile("Selfie")

        // Create output options object which contains the file
        val outputOptions = j1_2(imagePathFile).a()

        imageCapture.J(outputOptions,
            j1.g_2.c(requireContext()),
            object : i1_2 {
                override fun onError(ex: n1_2) {

                }

                // Only after the image is saved does the flow go on to checkLiveNessType; the
                // saved URI is just logged.
                override fun onImageSaved(output: l1_2) {
                    val savedUri = output.a
                    checkLiveNessType()
                    ImageUtils.logValue("result onImageSaved $savedUri")

                }
            })
    }

    companion object {
        /**
         * Used as the log tag when use case binding fails.
         */
        val TAG: String = CaptureFragment::class.java.simpleName
        const val DEFAULT_QUALITY_IDX = 0
        private const val FILENAME_FORMAT = "yyyy-MM-dd-HH-mm-ss-SSS"
    }
}
