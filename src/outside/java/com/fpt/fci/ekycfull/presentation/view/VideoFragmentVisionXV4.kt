/*
 * Runs a front-camera step that shows a preview, checks each analysis frame with a face detector,
 * guides the user into position and records HD video. bindPreview binds the preview, analysis and
 * video capture to the fragment lifecycle. Its analyzer builds a guide string and calls
 * resetDefault when the face drifts out of place. recordVideo starts a recording, which either
 * resetDefault or the progress controller's onFinished stops. The shared isErr flag tells the
 * finalize listener which of the two stopped it, and only a stop with isErr false marks the video
 * as recorded and calls prepareTakePicture(true).
 */
package com.fpt.fci.ekycfull.presentation.view

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FallbackStrategy
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Quality
import androidx.camera.video.QualitySelector
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.util.Consumer
import com.fpt.fci.ekycfull.ui.overlay.FaceGraphic
import com.fpt.fci.ekycfull.ui.overlay.ProgressController
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.google.mlkit.vision.common.InputImage
import kotlin.math.sqrt
import com.renlaria.foxpay.R

class VideoFragmentVisionXV4 : VideoFragmentBaseV4() {
    /**
     * Assigned by recordVideo. resetDefault(true), onFinished and the listener all stop it, so
     * none of them may run before a recording has started.
     */
    private lateinit var recording: Recording

    /**
     * Assigned in bindPreview, so recordVideo needs the camera to have been bound first.
     */
    private lateinit var videoCapture: VideoCapture<Recorder>
    /**
     * Null until setUp finds it. bindPreview reads its surfaceProvider, so setUp looks it up
     * before binding.
     */
    private var previewView: PreviewView? = null

    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        // The analysis stream is YUV_420_888 so that InputImage.fromMediaImage can wrap each frame
        // directly.
        val imageAnalysis = ImageAnalysis.Builder()
            .setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
            .setTargetResolution(Size(480, 640))
            .build()

        // Set before the analyzer starts so the first frame tells the overlay the image size.
        needUpdateGraphicOverlayImageSourceInfo = true

        // The analyzer runs on the main thread, and each frame is closed once detection succeeds
        // or fails, or at once when there is no detector or no image.
        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(requireContext())) { imageProxy: ImageProxy ->
            val rotationDegrees = imageProxy.imageInfo.rotationDegrees

            if (needUpdateGraphicOverlayImageSourceInfo) {
                // A 90 or 270 degree rotation swaps the sides, so a 640x480 buffer is reported as
                // 480x640 to match the upright image.
                if (rotationDegrees == 0 || rotationDegrees == 180) {
                    mGraphicOverlay!!.setImageSourceInfo(imageProxy.width, imageProxy.height)
                } else {
                    mGraphicOverlay!!.setImageSourceInfo(imageProxy.height, imageProxy.width)
                }
                needUpdateGraphicOverlayImageSourceInfo = false
            }
            imageProxy.image?.let { image ->
                val inputImage = InputImage.fromMediaImage(image, rotationDegrees)
                previewFaceDetector?.let { detector ->
                    val task = detector.process(inputImage)
                    task.addOnSuccessListener { faces ->
                        if (!isOK && context != null) {
                            var guide = getString(R.string.kyc_face_center)
                            when (faces.size) {
                                1 -> {
                                    val face = faces[0]
                                    val faceGraphic = FaceGraphic(mGraphicOverlay, face)
                                    context?.let {
                                        val scannerRect = scannerOverlay.getRect()
                                        val boundingBox = face.boundingBox
                                        // getFacePos is given 6 here, and the result serves as the
                                        // face's center point for the drift test.
                                        val halfFaceCenter = getFacePos(face, 6)
                                        // For example, a 1080 px screen gives padding 108, which
                                        // becomes 162 when zoomed. paddingHeight is then 162, or
                                        // 243 when zoomed.
                                        var padding = ImageUtils.getScreenWidth(requireContext()) / 10
                                        if (isZoom) padding = padding * 3 / 2
                                        val paddingHeight = padding * 3 / 2

                                        // The gap between the translated left and right edges is
                                        // taken as the face's on-screen width. A width more than
                                        // 2×padding wider than the scanner rect counts as far, and
                                        // one more than 2×padding narrower counts as close.
                                        val isFar = faceGraphic.translateX(boundingBox.left.toFloat()) - faceGraphic.translateX(boundingBox.right.toFloat()) > (scannerRect.right - scannerRect.left + (padding * 2))
                                        val isClose = faceGraphic.translateX(boundingBox.left.toFloat()) - faceGraphic.translateX(boundingBox.right.toFloat()) < (scannerRect.right - scannerRect.left - (padding * 2))
                                        // sqrt(d*d) is just |d|. The face drifts when its center
                                        // is more than padding away horizontally or more than
                                        // paddingHeight away vertically.
                                        val isDrift =
                                            sqrt(((scannerRect.centerX() - faceGraphic.translateX(halfFaceCenter.x)) * (scannerRect.centerX() - faceGraphic.translateX(halfFaceCenter.x)))) > padding
                                                    || sqrt(((scannerRect.centerY() - faceGraphic.translateY(halfFaceCenter.y)) * (scannerRect.centerY() - faceGraphic.translateY(halfFaceCenter.y)))) > paddingHeight

                                        // The head counts as turned when yaw is outside [-10, 10],
                                        // roll is above 6 or below -15, or pitch is outside [-20,
                                        // 20]. These are checked in that order for the hint text.
                                        val isTurnHead1 = (face.headEulerAngleY < -10 || face.headEulerAngleY > 10)
                                        val isTurnHead2 = (face.headEulerAngleZ > 6 || face.headEulerAngleZ < -15)
                                        val isTurnHead3 = (face.headEulerAngleX < -20 || face.headEulerAngleX > 20)
                                        val turnText = when {
                                            isTurnHead1 -> getString(R.string.kyc_face_turn1)
                                            isTurnHead2 -> getString(R.string.kyc_face_turn2)
                                            isTurnHead3 -> getString(R.string.kyc_face_turn3)
                                            else -> getString(R.string.kyc_face_center)
                                        }

                                        // Priority goes far, then close, then turn text. Drift
                                        // alone therefore yields turnText, which is the centering
                                        // hint when no turn is found.
                                        guide = if (!isFar && !isClose && !isDrift && !isTurnHead1 && !isTurnHead2 && !isTurnHead3
                                        ) {
                                            getString(R.string.kyc_face_hold)
                                        } else {
                                            when {
                                                isFar -> getString(R.string.kyc_face_further)
                                                isClose -> getString(R.string.kyc_face_closer)
                                                else -> turnText
                                            }
                                        }

                                        // Any failed check calls resetDefault, but the full reset
                                        // only happens while a recording is in progress.
                                        if (isFar || isClose || isDrift || isTurnHead1 || isTurnHead2 || isTurnHead3) {
                                            resetDefault(isRecordingVideo)
                                        }
                                    }
                                    val finalGuide = guide
                                    // The guide is updated only when exactly one face is found.
                                    // Other face counts leave the shown guide as it was.
                                    requireActivity().runOnUiThread {
                                        viewModel.updateGuide(finalGuide)
                                    }
                                }

                                else -> {
                                    if (faces.isEmpty()) guide = getString(R.string.kyc_face_center)
                                    // With zero or several faces, a full reset happens if
                                    // recording is in progress or a video has been recorded.
                                    // recordTime is zeroed either way.
                                    resetDefault(isRecordingVideo)
                                    resetDefault(isRecorded)
                                }

                            }
                        }
                        // The proxy is closed whatever isOK is, because the analyzer receives no
                        // new frame until this one is closed.
                        imageProxy.close()
                    }
                    task.addOnFailureListener { imageProxy.close() }
                } ?: imageProxy.close()
            } ?: imageProxy.close()
        }

        val preview = Preview.Builder()
            .setTargetResolution(Size(480, 640))
            .setTargetRotation(Surface.ROTATION_0)
            .build()
            .also {
                it.setSurfaceProvider(previewView?.surfaceProvider)
            }

        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_FRONT)
            .build()

        // HD is preferred. If the device can't provide it, the fallback strategy picks another
        // quality.
        val recorder = Recorder.Builder()
            .setQualitySelector(
                QualitySelector.fromOrderedList(
                    listOf(Quality.HD),
            FallbackStrategy.lowerQualityOrHigherThan(Quality.HIGHEST)
            )
        ).build()
        videoCapture = VideoCapture.withOutput(recorder)

        // videoCapture is bound here with the preview and analysis, so recordVideo can use it.
        cameraProvider.bindToLifecycle(
            this, cameraSelector, preview, imageAnalysis, videoCapture
        )
    }

    override fun recordVideo() {
        // The hosting activity must be an EkycActivity. Each step name gives its own video file.
        val videoFile = (activity as EkycActivity).getVideoFile(sharedViewModel.currentStep.name)
        val options = FileOutputOptions.Builder(videoFile).build()
        // The recording is kept so that later stops can reach it, and its events go to
        // recordingListener on the main thread.
        recording = videoCapture.output.prepareRecording(requireContext(), options)
            .start(ContextCompat.getMainExecutor(requireContext()), recordingListener)
        // A new recording clears the recorded flag and resets count.
        activity?.runOnUiThread {
            isRecordingVideo = true
            isRecorded = false
            count = 3
        }
    }

    /**
     * Starts false, and bindPreview sets it to true.
     */
    private var needUpdateGraphicOverlayImageSourceInfo = false

    /**
     * A true flag does a full reset: it clears the capture flags, bumps trackingId and stops the
     * recording with isErr set to true. The finalize event for that stop then skips the success
     * path.
     */
    override fun resetDefault(isFlag: Boolean) {
        requireActivity().runOnUiThread {
            if (isFlag) {
                prepareTakePicture(false)
                isOK = false
                isRecorded = false
                isRecordingVideo = false
                isErr = true
                isZoom = false
                trackingId += 1
                recording.stop()

                confirmationController?.reset()
                mGraphicOverlay?.clear()
                mGraphicOverlay?.invalidate()
            }

            // Runs for both flag values, so every call zeroes recordTime.
            recordTime = 0
        }
    }

    override fun startPreviewAgain() {
        TODO("Not yet implemented")
    }

    override fun stopProcess() {
        // Does nothing when no detector is set.
        previewFaceDetector?.close()
    }

    override fun takePicture() {
        TODO("Not yet implemented")
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.video_fragment_new_vision_x, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // setUp needs the inflated view to find viewFinder.
        setUp(view)
    }

    private fun setUp(view: View) {
        previewView = view.findViewById(R.id.viewFinder)

        // mGraphicOverlay must already be non-null here, or the !! throws.
        confirmationController = ProgressController(mGraphicOverlay!!, object : VideoListener() {
            override fun onFinished() {
                // A finish before isOK stops the recording with isErr false. The finalize event
                // for it then counts as a success.
                if(!isOK){
                    isErr = false
                    recording.stop()
                }
            }
        })
        // Without permissions nothing is bound, and videoCapture stays unassigned.
        if ((activity as EkycActivity).allPermissionsGranted()) {
            // get() blocks until the camera provider is ready.
            val cameraProvider = ProcessCameraProvider.getInstance(requireContext()).get()

            bindPreview(cameraProvider)
        }
    }

    /**
     * Only Finalize events matter here. Other recording events are ignored.
     */
    private val recordingListener = Consumer<VideoRecordEvent> { event ->
        if (event is VideoRecordEvent.Finalize) {
            when (event.error) {
                VideoRecordEvent.Finalize.ERROR_NONE -> {
                    // Only a stop made through onFinished gets here with isErr false. That stop
                    // marks the video as recorded and moves on with prepareTakePicture(true).
                    if(isErr == false){
                        isRecordingVideo = false
                        recordTime = 0
                        isRecorded = true
                        prepareTakePicture(true)
                    }
                    // Restored to true so the next finalize needs another onFinished stop to count
                    // as a success.
                    isErr = true
                }

                else -> {
                    // A finalize with an error skips the success path and leaves isErr unchanged.
                    recording.stop()
                }
            }
        }
    }
}
