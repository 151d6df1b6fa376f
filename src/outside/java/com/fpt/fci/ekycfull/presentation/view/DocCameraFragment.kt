/*
 * Abstract CameraX fragment that binds either a back-lens document camera or a front-lens camera,
 * then captures photos or video into files given by the subclass. startCamera has to run after
 * onViewCreated has made the executor and after the subclass has set viewFinder. It calls
 * getConfigPreview to build the lateinit use cases, and takePicture, captureVideo, pauseCamera and
 * stopRecordingVideo then use those fields. Results leave through the abstract callbacks, and
 * frames from the analyzer go to the shared view model. onDestroyView shuts down the executor and
 * unbinds every use case.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.util.Rational
import android.util.Size
import android.view.View
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.core.UseCaseGroup
import androidx.camera.core.ViewPort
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
import androidx.concurrent.futures.await
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.net.toFile
import androidx.core.util.Consumer
import com.fpt.fci.ekycfull.domain.BaseConfig
import com.fpt.fci.ekycfull.tflite.BitmapAnalyzer
import extensions.getAspectRatio
import extensions.getAspectRatioString
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

abstract class DocCameraFragment : BaseFragment() {

    // Instance variables
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Stays null until startCamera gets the provider, so onDestroyView skips unbinding if the
     * camera was never started.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Set only when bindToLifecycle succeeds; if binding throws, it keeps its earlier value.
     */
    private var camera: Camera? = null
    /**
     * Only the branch that startCamera takes sets these. Preview is always built, imageCapture and
     * imageAnalyzer only by getConfigPreview(true), videoCapture only on the video path, and
     * recording only by captureVideo. Reading one that was never set throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var preview: Preview
    private lateinit var imageAnalyzer: ImageAnalysis
    private lateinit var imageCapture: ImageCapture
    private lateinit var recording: Recording
    private lateinit var videoCapture: VideoCapture<Recorder>

    /**
     * Must be assigned by the subclass before startCamera, which reads its size, display and
     * layout params.
     */
    lateinit var viewFinder: PreviewView

    /**
     * Runs on the main executor passed in captureVideo and handles only Finalize events. toFile
     * works here because FileOutputOptions writes to a file URI.
     */
    private val recordingListener = Consumer<VideoRecordEvent> { videoRecordEvent ->
        if (videoRecordEvent is VideoRecordEvent.Finalize) {
            // handle the result of recording
            if (!videoRecordEvent.hasError()) {
                val uri = videoRecordEvent.outputResults.outputUri
                onStoppedRecordVideo(uri.toFile())
            } else {
                // A failed recording never reaches onStoppedRecordVideo.
                recording.a()
            }
        }
    }

    abstract fun onTakePictureCompleted(file: File)
    /**
     * Receives the view width as both arguments, so the requested frame is square.
     */
    abstract fun onPreviewFrame(width: Int, height: Int)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created here because getConfigPreview hands this executor to the analyzer.
        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    abstract fun onStoppedRecordVideo(file: File)

    @SuppressLint("RestrictedApi")
    suspend fun startCamera(isBackLens: Boolean) {
        // Suspends until the provider future completes. bindToLifecycle below must then run on the
        // main thread.
        cameraProvider = ProcessCameraProvider.getInstance(requireContext()).await()
        val cameraSelector = CameraSelector.Builder().apply {
            // 1 and 0 are CameraX's back and front lens-facing constants.
            requireLensFacing(if (isBackLens) 1 else 0)

        }.build()
        if(cameraProvider == null){
            // This throw sits outside the try, so it reaches the caller instead of being logged.
            throw IllegalStateException("Camera initialization failed.")
        }
        // Clears earlier bindings so that calling startCamera again replaces the use cases rather
        // than adding to them.
        cameraProvider!!.unbindAll()
        try {
            camera = if (isBackLens) {
                getConfigPreview(true)
                // The view's own viewport is used when available; otherwise one is built from its
                // size and rotation, so a 1080×1440 view gives a 1080/1440 ratio.
                val viewPort = viewFinder.viewPort ?: ViewPort.Builder(
                    Rational(viewFinder.width, viewFinder.height),
                    viewFinder.display.rotation
                ).apply {
                    // FILL_START matches the PreviewView scale type set after binding, so preview
                    // and capture crop the same region.
                    setScaleType(ViewPort.FILL_START)
                }.build()
                val useCaseGroup = UseCaseGroup.Builder().apply {
                    addUseCase(preview)
                    addUseCase(imageCapture)
                    // The analyzer and guide are added only when extras exist, country is "vi" and
                    // DOCUMENT_TYPE is not 1. With no extras, neither is added. With extras but
                    // neither key, the defaults "vi" and 0 add both.
                    val extras: Bundle? = activity?.intent?.extras
                    if (extras != null) {
                        val country = extras.getString("COUNTRY", "vi")
                        val documentType = extras.getInt("DOCUMENT_TYPE", 0)
                        if (country == "vi" && documentType != 1) {
                            this@DocCameraFragment.showGuide()
                            addUseCase(imageAnalyzer)
                        }
                    }

                    // One shared viewport keeps every use case in the group cropped alike.
                    setViewPort(viewPort)
                }
                cameraProvider!!.bindToLifecycle(
                    this,
                    cameraSelector,
                    useCaseGroup.build()
                )
            } else {
                //Do not need any image analyzer
                if(getSharedViewModel().getConfig().requiredParam.livenessType == BaseConfig.LivenessType.PHOTO){
                    // This also builds an analyzer and calls onPreviewFrame, but the analyzer is
                    // not bound, so no frames are analysed.
                    getConfigPreview(true)
                    cameraProvider!!.bindToLifecycle(
                        this, cameraSelector, imageCapture, preview
                    )
                }else{
                    // Builds only the preview and reshapes viewFinder; imageCapture is not rebuilt
                    // on this path.
                    getConfigPreview(false)
                    val quality = Quality.b

                    // The fallback strategy lets the recorder choose another quality when the
                    // listed one is unsupported, instead of failing to bind.
                    val recorder = Recorder.Builder()
                        .setQualitySelector(QualitySelector.fromOrderedList(
                            listOf(quality),
                            FallbackStrategy.lowerQualityOrHigherThan(Quality.HIGHEST)
                        )).build()
                    videoCapture = VideoCapture.withOutput(recorder)
                    cameraProvider!!.bindToLifecycle(
                        this,
                        cameraSelector,
                        videoCapture, preview
                    )
                }
            }

            // Reached only when binding succeeded.
            viewFinder.setScaleType(PreviewView.ScaleType.FILL_START)
        } catch (e: Exception) {
            // Binding failures are only logged; the caller is not told.
            handleError(
                e,
                " Start Camera- use case binding failed"
            )
        }
    }

    @SuppressLint("RestrictedApi")
    private fun getConfigPreview(isStartAnalyzer: Boolean) {
        if (isStartAnalyzer) {
            // The capture target is a square 1.5 times the view width, so a 720-pixel-wide view
            // requests 1080×1080.
            val previewWidth = (viewFinder.width * 1.5).toInt()
            val previewHeight = previewWidth

            // CameraView request preview frame size
            onPreviewFrame(viewFinder.width, viewFinder.width)
            // The preview targets 4:3 while capture targets the square size above.
            preview = Preview.Builder()
                .apply { setTargetAspectRatio(AspectRatio.RATIO_4_3) }
                .build().apply { setSurfaceProvider(viewFinder.surfaceProvider) }
            imageCapture = ImageCapture.Builder()
                .apply {
                    setTargetResolution(
                        Size(
                            previewWidth,
                            previewHeight
                        )
                    )
                    setCaptureMode(1)
                }
                .build()
            imageAnalyzer = ImageAnalysis.Builder()
                .setImageQueueDepth(0)
                .apply { b() }
                .build()
                // The analyzer can then be assigned to the instance
                .apply {
                    // The callback runs on cameraExecutor, so the shared view model is written
                    // from that background thread.
                    setAnalyzer(
                        cameraExecutor,
                        BitmapAnalyzer(
                            requireContext()
                        ) { bitmap, item ->
                            getSharedViewModel().apply {
                                    recognitions.l(item)
                                    this.bitmap = bitmap
                                }
                            }
                    )
                }
        } else {
            // The preview ratio and the view's constraint ratio both come from the same quality,
            // so the on-screen shape follows the video frame in either orientation.
            val quality =
                Quality.b
            preview = Preview.Builder()
                .apply { setTargetAspectRatio(quality.getAspectRatio(quality)) }
                .build().apply {
                    setSurfaceProvider(viewFinder.surfaceProvider)
                }
            // This cast requires viewFinder to sit in a ConstraintLayout; otherwise it throws
            // ClassCastException.
            val layoutParams = viewFinder.layoutParams as ConstraintLayout.LayoutParams
            val ratio =
                quality.getAspectRatioString(
                    quality,
                    resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT
                )
            layoutParams.dimensionRatio = ratio
            // Reassigning the params makes the view lay itself out again with the new ratio.
            viewFinder.layoutParams = layoutParams
        }
    }

    /**
     * Only logs; no callback or state change follows.
     */
    private fun handleError(e: Exception, message: String) {
        Log.e(TAG, message, e)
    }

    fun captureVideo(file: File) {
        val outputFileOptions = FileOutputOptions.Builder(file).build()
        // Requires the video branch of startCamera. Each call replaces the stored recording, and
        // its events go to recordingListener.
        recording = videoCapture.output
            .prepareRecording(requireActivity(), outputFileOptions)
            .start(ContextCompat.getMainExecutor(requireActivity()), recordingListener)
    }

    abstract fun showGuide()

    /**
     * cameraExecutor is always set by now, since onViewCreated runs first.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Shut down our background executor
        cameraExecutor.shutdown()
        cameraProvider?.unbindAll()
    }

    fun takePicture(photoFile: File) {
        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).build()
        // Callbacks run on the main thread.
        imageCapture.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(requireContext()),
            object : ImageCapture.OnImageSavedCallback {
                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    val savedUri = output.savedUri
                    log("Photo capture succeeded: $savedUri")
                    // Passes the same photoFile the caller gave, not savedUri.
                    onTakePictureCompleted(photoFile)
                }
                override fun onError(exception: ImageCaptureException) {
                    // A failed capture is only logged; the subclass gets no callback.
                    handleError(exception, "Photo capture failed")
                }
            }
        )
    }

    fun pauseCamera() {
        // Stops frames reaching BitmapAnalyzer while the use case stays bound; nothing here
        // reattaches it, and only a new startCamera rebuilds it.
        imageAnalyzer.clearAnalyzer()
    }


    fun stopRecordingVideo() {
        // Any exception, including an unset recording when none was started, is printed and
        // swallowed.
        try {
            recording.a()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    companion object {
        /**
         * Shared by handleError and log.
         */
        private const val TAG = "Camera Fragment"
        private fun log(message: String) {
            Log.d(TAG, message)
        }
    }
}
