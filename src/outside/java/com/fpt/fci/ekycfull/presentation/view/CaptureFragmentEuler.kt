/*
 * Runs a front-camera selfie check. A CameraX analyzer sends each frame to a face detector and
 * requires exactly one face, centred in the scanner overlay and of the right size. It then walks
 * three poses in order (straight, the isTurnLeft yaw range, then the isTurnRight range) and saves
 * a still for each. Progress lives in isLookStraight, isTurnLeft and isTurnRight. prepareCapture
 * sets the next flag, and calls takePicture, only after qualifying frames have spanned more than
 * 500 ms. The guide text chosen for each frame goes to the view model on the UI thread, and setUp
 * binds the camera from onViewCreated.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.OptIn
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.concurrent.futures.await
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.fpt.fci.ekycfull.ui.overlay.FaceGraphic
import com.fpt.fci.ekycfull.ui.overlay.GraphicOverlayKit
import com.fpt.fci.ekycfull.ui.overlay.OverlayGraphic
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.renlaria.foxpay.R
import com.google.mlkit.vision.common.InputImage
import extensions.getAspectRatio
import extensions.getAspectRatioString
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sqrt

class CaptureFragmentEuler : VideoFragmentBase() {
    /**
     * Assigned in bindCaptureUsecase before the analyzer is installed, so every takePicture call
     * reached from analysis finds it set.
     */
    private lateinit var imageCapture: ImageCapture
    private var previewView: PreviewView? = null
    /**
     * Set true just before the analyzer is installed, so the first frame passes its upright
     * dimensions to the overlay; it is then cleared.
     */
    private var needUpdateGraphicOverlayImageSourceInfo = false
    /**
     * Pose progress flags, set in the order straight, left, right by prepareCapture and cleared
     * together by reCapture and startPreviewAgain.
     */
    private var isLookStraight: Boolean = false
    private var isTurnLeft: Boolean = false
    private var isTurnRight: Boolean = false
    private var mGraphicOverlay: GraphicOverlayKit? = null

    @OptIn(ExperimentalGetImage::class)
    private suspend fun bindCaptureUsecase() {
        // await suspends until the provider is ready, which is why this function is suspend and is
        // launched from lifecycleScope.
        val cameraProvider: ProcessCameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()
        val cameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()
        val quality = k0.u_2.a
        // Gives the preview view the same aspect ratio as the use cases, with the orientation flag
        // matching the ratio string to portrait or landscape.
        previewView?.let {
            val params = it.layoutParams as ConstraintLayout.LayoutParams
            val isPortrait = resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
            params.dimensionRatio = quality.getAspectRatioString(quality, isPortrait)
            it.layoutParams = params
        }
        val preview = Preview.Builder().apply {
            setTargetAspectRatio(quality.getAspectRatio(quality))
        }.build().also {
            it.setSurfaceProvider(previewView?.surfaceProvider)
        }
        val builder = ImageCapture.Builder().apply {
            setTargetResolution(Size(960, 1280))
            setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
        }
        imageCapture = builder.build()
        try {
            val imageAnalysis = ImageAnalysis.Builder()
                .b()
                .setTargetAspectRatio(quality.getAspectRatio(quality))
                .build()
            // Shared by the analyzer and its release coroutine; each frame overwrites it with the
            // moment analysis of that frame began.
            var currentTimestamp = 0L
            needUpdateGraphicOverlayImageSourceInfo = true
            // Runs on the main executor, so detector callbacks, the pose flags and prepareCapture
            // are all touched from the main thread.
            imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext())) { imageProxy ->
                currentTimestamp = System.currentTimeMillis()
                val rotationDegrees = imageProxy.imageInfo.rotationDegrees
                if (needUpdateGraphicOverlayImageSourceInfo) {
                    // For rotation 90 or 270 the overlay gets swapped sizes; a 1280x960 buffer at
                    // rotation 270 is reported as 960 wide by 1280 high.
                    if (rotationDegrees == 0 || rotationDegrees == 180) {
                        mGraphicOverlay!!.setImageSourceInfo(imageProxy.width, imageProxy.height)
                    } else {
                        mGraphicOverlay!!.setImageSourceInfo(imageProxy.height, imageProxy.width)
                    }
                    needUpdateGraphicOverlayImageSourceInfo = false
                }
                val image = imageProxy.image
                if (image != null) {
                    val inputImage = InputImage.fromMediaImage(image, rotationDegrees)
                    val faces = previewFaceDetector?.process(inputImage)
                    // With no detector no listener will run, so the frame is released here so the
                    // analyzer can receive later frames.
                    if (faces == null) imageProxy.close()
                    faces?.addOnFailureListener { imageProxy.close() }
                    faces?.addOnSuccessListener { faceList ->
                        if (!isOK && context != null) {
                            var msg = getString(R.string.kyc_face_center)
                            ImageUtils.logValue("faces size ${faceList.size} object $faces")
                            // Zero faces or several faces reset the base state and clear pose
                            // progress, so the sequence restarts from the straight pose.
                            if (faceList.size > 1) {
                                msg = getString(R.string.kyc_face_more)
                                resetDefault()
                                reCapture()
                            } else if (faceList.size < 1) {
                                msg = getString(R.string.kyc_face_center)
                                resetDefault()
                                reCapture()
                            } else {
                                val face = faceList[0]
                                val faceGraphic: OverlayGraphic = FaceGraphic(mGraphicOverlay, face)
                                if (context != null) {
                                    val overlay = scannerOverlay.rect
                                    val faceRect = face.boundingBox
                                    // Tolerances scale with screen width: on a 1080 px wide screen
                                    // dimen is 120 and margin is 180.
                                    val dimen = ImageUtils
                                        .getScreenWidth(requireContext()) / 9
                                    val margin = dimen * 3 / 2
                                    // The mapped face width, taken as translateX(left) minus
                                    // translateX(right), is compared with the overlay width plus
                                    // or minus two dimen. With dimen 120 and an overlay 600 wide,
                                    // values above 840 set isFurther and values below 360 set
                                    // isCloser.
                                    val isFurther = faceGraphic.translateX(faceRect.left.toFloat()) - faceGraphic.translateX(faceRect.right.toFloat()) > overlay.right - overlay.left + 2 * dimen
                                    val isCloser = faceGraphic.translateX(faceRect.left.toFloat()) - faceGraphic.translateX(faceRect.right.toFloat()) < overlay.right - overlay.left - 2 * dimen
                                    // The square root of a square is the absolute offset. A face
                                    // centre 130 px off horizontally with dimen 120 counts as off
                                    // centre; vertically it may drift up to margin.
                                    val isMoreCenterHorizontal = sqrt(((overlay.centerX() - faceGraphic.translateX(faceRect.exactCenterX())).toDouble().pow(2.0))) > dimen
                                    val isMoreCenterVertical = sqrt((overlay.centerY() - faceGraphic.translateY(faceRect.exactCenterY())).toDouble().pow(2.0)) > margin
                                    val isOverCenter = isMoreCenterHorizontal || isMoreCenterVertical
                                    // When several checks fail, the message priority is further,
                                    // then closer, then centre.
                                    if (isOverCenter || isFurther || isCloser) {
                                        msg = if (isFurther)
                                            getString(R.string.kyc_face_further)
                                        else if (isCloser) getString(R.string.kyc_face_closer)
                                        else getString(R.string.kyc_face_center)
                                        resetDefault()
                                    } else {
                                        // The branch below reads isCheckFace after this call on
                                        // the same frame.
                                        checkFaceQuality(imageProxy = imageProxy)
                                        if (!isCheckFace) {
                                            resetDefault()
                                            msg = getString(R.string.kyc_face_over)
                                        } else {
                                            if (!isLookStraight) {
                                                // The straight pose needs pitch X within -20..6, yaw
                                                // Y within ±8 and roll Z within ±20. For example, X
                                                // = 10 gives kyc_face_turn2 even if yaw is also off,
                                                // because pitch is checked first.
                                                val isNotBelowOrAbove = face.headEulerAngleX > 6 || face.headEulerAngleX < -20
                                                val isNotSlope = abs(face.headEulerAngleY) > 8
                                                val isNotLookStraight = abs(face.headEulerAngleZ) > 20
                                                msg = getString(R.string.kyc_face_look_straight)
                                                if (isNotBelowOrAbove || isNotSlope || isNotLookStraight) {
                                                    msg = if (isNotBelowOrAbove)
                                                        getString(R.string.kyc_face_turn2)
                                                    else if (isNotSlope) getString(R.string.kyc_face_turn1)
                                                    else getString(R.string.kyc_face_turn3)
                                                } else {
                                                    // Reached on every qualifying frame; the first call
                                                    // only starts the hold timer in prepareCapture.
                                                    prepareCapture("Selfie")
                                                }
                                            } else {
                                                if (!this.isTurnLeft) {
                                                    val eulerY = face.headEulerAngleY
                                                    msg = getString(R.string.kyc_face_turn_left)
                                                    // Yaw must lie strictly between 10 and 50 degrees;
                                                    // at 55 the turn-left guide stays shown and no timer
                                                    // runs.
                                                    if (eulerY > 10 && eulerY < 50f) {
                                                        prepareCapture("Selfie1")
                                                    }
                                                } else {
                                                    if (!this.isTurnRight) {
                                                        val eulerY = face.headEulerAngleY
                                                        msg = getString(R.string.kyc_face_turn_right)
                                                        // The mirror of the left-turn window: yaw strictly
                                                        // between -50 and -10 degrees.
                                                        if (eulerY < -10 && eulerY > -50f) {
                                                            prepareCapture("Selfie2")
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Copied into a val because the runOnUiThread lambda captures it.
                            val guider = msg
                            requireActivity().runOnUiThread {
                                viewModel.updateGuide(
                                    guider
                                )
                            }
                        }
                        // Keep each frame for at least 300 ms before releasing it
                        CoroutineScope(ko.q0_2.b).launch {
                            // Holds each frame until 300 ms after its analysis began. If handling
                            // took 120 ms, the coroutine waits 180 ms; a non-positive wait does
                            // not suspend.
                            val waitTime = 300 - (System.currentTimeMillis() - currentTimestamp)
                            delay(waitTime)
                            imageProxy.close()
                        }
                    }
                } else {
                    imageProxy.close()
                }
            }
            // Clears earlier bindings so binding these four use cases to the view lifecycle does
            // not clash with a previous call.
            cameraProvider.unbindAll()
            cameraProvider.bindToLifecycle(viewLifecycleOwner, cameraSelector, imageCapture, imageAnalysis, preview)
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(TAG, "Use case binding failed", e)
        }
    }

    private fun prepareCapture(name: String) {
        // The first qualifying call stamps recordTime. A later call captures only if more than 500
        // ms have passed: stamp at 0, nothing at 300, capture at 520, which also zeroes recordTime
        // for the next pose.
        if (recordTime == 0L) {
            recordTime = System.currentTimeMillis()
        } else {
            val time = System.currentTimeMillis() - recordTime
            if (time > 500) {
                recordTime = 0
                // The flag is set before takePicture, so onImageSaved already sees the pose that
                // was just captured.
                when(name){
                    "Selfie" -> {
                        isLookStraight = true
                    }
                    "Selfie1" -> {
                        isTurnLeft = true
                    }
                    "Selfie2" -> {
                        isTurnRight = true
                    }
                }
                takePicture(name)
            }
        }
    }

    /**
     * Clears pose progress so the next valid frames start again at the straight pose.
     */
    private fun reCapture() {
        isLookStraight = false
        isTurnLeft = false
        isTurnRight = false
    }

    /**
     * Requires the host activity to be EkycActivity; binding starts only once its permissions
     * check passes.
     */
    private fun setUp(rootView: View) {
        titleTextView.text = getTitle(true)
        previewView = rootView.findViewById(R.id.viewFinder)
        mGraphicOverlay = rootView.findViewById(R.id.mGraphicOverlay)
        viewLifecycleOwner.lifecycleScope.launch {
            if ((activity as EkycActivity).allPermissionsGranted()){
                bindCaptureUsecase()
            }
        }
    }

    private fun takePicture(name: String) {
        // The output file comes from the activity for the given name, so each pose is saved under
        // its own name.
        val photoFile = (activity as EkycActivity).getFile(name)
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        imageCapture.takePicture(outputOptions, ContextCompat
            .getMainExecutor(requireContext()), object : ImageCapture.OnImageSavedCallback {
            override fun onError(ex: ImageCaptureException) {
                // Capture errors are ignored
            }
            override fun onImageSaved(
                outputFileResults: ImageCapture.OutputFileResults
            ) {
                val result = outputFileResults.savedUri
                // isTurnRight becomes true only for the last pose, so checkLiveNessType runs once,
                // after the third still is saved.
                if (isTurnRight) {
                    checkLiveNessType()
                }
                ImageUtils.logValue("result onImageSaved $result")
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Hinge-sensor tablets get the fold layout; both layouts must contain viewFinder and
        // mGraphicOverlay for setUp.
        val layout = if (ImageUtils.isTabletWithHingeSensor((activity as EkycActivity))){
            R.layout.video_fragment_new_vision_fold_x
        }else{
            R.layout.video_fragment_new_vision_x
        }
        return inflater.inflate( layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
    }

    /**
     * Puts the base state back to not OK, not recorded, not recording, with the error flag set and
     * recordTime zero. It leaves pose progress alone unless reCapture is also called.
     */
    override fun resetDefault() {
        this.setOK(false)
        this.setRecorded(false)
        this.setRecordingVideo(false)
        this.setErr(true)
        this.setRecordTime(0L)
    }

    /**
     * Clears only pose progress, unlike resetDefault, which clears the base state.
     */
    override fun startPreviewAgain() {
        isLookStraight = false
        isTurnRight = false
        isTurnLeft = false
    }
    companion object {
        /**
         * Tag used when logging use-case binding failures.
         */
        val TAG: String = CaptureFragmentEuler::class.java.simpleName
    }
}
