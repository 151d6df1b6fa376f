/*
 * Scans a QR code from the live camera feed and submits the accepted string through the view
 * model. After the view is created, setUp registers the font and LiveData observers, and
 * startCameraPreview then binds a preview and an image analyzer. The analyzer checks each decoded
 * string on the main thread and keeps the result in the shared code field. Once the view model
 * reports a result, displayResult either shows an error dialog or navigate picks the next screen
 * from the configuration. onDestroy releases the analyzer and camera provider.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Surface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.AspectRatio
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import com.fpt.fci.ekycfull.EkycResult
import com.fpt.fci.ekycfull.presentation.viewmodel.QrViewModel
import com.fpt.fci.ekycfull.utils.ImageUtils
import com.fpt.fci.ekycfull.utils.QrCodeAnalyzer
import com.renlaria.foxpay.R
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QRCodeFragment : DocCameraFragment() {

    override val viewModel: QrViewModel by viewModels()
    private lateinit var camera: Camera
    private lateinit var imageCapture: ImageCapture
    private lateinit var imageAnalyzer: ImageAnalysis
    lateinit var cameraProvider: ProcessCameraProvider
    /**
     * One background thread runs the analyzer, so frames are decoded one at a time, off the main
     * thread.
     */
    private val cameraExecutor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

    /**
     * Holds the last accepted QR text. While it contains "|", later frames are ignored, so one
     * scan leads to at most one submission.
     */
    private var code = ""

    private val preview: Preview by lazy {
        val builder = Preview.Builder()
        builder.setTargetRotation(Surface.ROTATION_0)

        builder.build()
    }

    /**
     * Does nothing when qrData or its errorCode is null. "0" counts as success and moves on. Any
     * other code shows a dialog, with a fallback message when errorMessage is null.
     */
    private fun displayResult() {
        val qrData = EkycResult.qrData
        qrData?.apply {
            if (this.errorCode != null) {
                if (this.errorCode != "0") {
                    stopProgressBar()
                    showDialog(this.errorCode, this.errorMessage ?: getString(R.string.kyc_error))
                } else {
                    navigate()
                }
            }
        }
    }

    /**
     * Sends the stored code and the shared configuration to the view model. It is called from the
     * analyzer once a string has passed the field-count and id checks.
     */
    fun goToNextStep() {
        viewModel.update(false)
        viewModel.submitQrCode(code, sharedViewModel.configurationContext())
    }

    override fun showGuide() {}

    private fun setUp(view: View) {
        stopProgressBar()
        viewFinder = view.findViewById(R.id.viewFinder)
        setFont()

        // false shows the progress bar while a submission is pending, and true means a result is
        // ready to read.
        viewModel.resultReady.observe(viewLifecycleOwner, {
            if (!it) {
                showProgressBar()
            } else if (it) {
                displayResult()
            }
        })

        viewModel.noConnection.observe(viewLifecycleOwner, {
            if (it) {
                stopProgressBar()
                showDialog(null, getString(R.string.kyc_no_connection))
                // Clearing the flag keeps the dialog from appearing again when the observer fires
                // again.
                viewModel.setNoConnection(false)
            }
        })
    }

    private fun startCameraPreview() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        // The listener runs on the main executor, so the camera is bound and viewFinder is touched
        // on the UI thread.
        cameraProviderFuture.addListener(Runnable {
            cameraProvider = cameraProviderFuture.get()

            val builder = ImageAnalysis.Builder()
            builder.setTargetAspectRatio(AspectRatio.RATIO_16_9)
            // KEEP_ONLY_LATEST drops frames that arrive while one is still being analyzed, so
            // decoding never builds a backlog.
            builder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
            imageAnalyzer = builder.build().apply {
                setAnalyzer(cameraExecutor, QrCodeAnalyzer{
                    // The analyzer callback runs on cameraExecutor. Posting to the view moves
                    // reads and writes of code, and any dialogs, onto the main thread.
                    viewFinder.post {
                        ImageUtils.logValue("result code $code")
                        // New text is read only while code is empty or has no "|". A code already
                        // accepted or rejected blocks all further frames.
                        if (code.isEmpty() || !code.contains("|")) {
                            code = it.getText()
                            if (code.contains("|")) {
                                // Only strings with at least six "|"-separated fields are
                                // considered. For example "a|b|c|d|e|f" splits into 6 parts and
                                // passes, while "a|b|c" is dropped and code is cleared, so the
                                // next frame is read.
                                if (code.split("|").size > 5) {
                                    // The text must contain the value of fieldName("id"). If it
                                    // does, the "QRcode" entry of the OCR data is replaced with
                                    // the scanned string before submission.
                                    if (code.contains(sharedViewModel.fieldName("id"))) {
                                        EkycResult.ocrData?.data!!.forEach {
                                            if ("QRcode" == it.key) {
                                                it.value = code
                                            }
                                        }

                                        goToNextStep()
                                    } else {
                                        // Setting code to "|" makes the check above fail for every
                                        // later frame, so the rejection dialog is shown only once.
                                        code = "|"
                                        showDialog("403", "QR code không hợp lệ")
                                    }
                                } else {
                                    code = ""
                                }
                            }
                        }
                    }
                })
            }

            val _imageCapture = ImageCapture.Builder()
            _imageCapture.setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
            _imageCapture.setTargetRotation(Surface.ROTATION_0)
            imageCapture = _imageCapture.build()

            var cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

            // Uses the front camera when the device has no back camera.
            if (!cameraProvider.hasCamera(cameraSelector)) {
                cameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
            }

            try {
                // Unbinding first removes use cases left by an earlier bind, so bindToLifecycle
                // does not fail on a conflict.
                cameraProvider.unbindAll()
                camera = cameraProvider.bindToLifecycle(
                    this, cameraSelector, preview, imageAnalyzer
                )

                // Zooms to 2x on the bound camera.
                camera.cameraControl.setZoomRatio(2F)

                viewFinder.apply {
                    scaleType = PreviewView.ScaleType.FILL_START
                }
                
                preview.setSurfaceProvider(viewFinder.surfaceProvider)

            } catch(exc: Exception) {
                Log.e(TAG, "Use case binding failed", exc)
            }

        }, ContextCompat.getMainExecutor(requireContext()))
    }

    /**
     * stopCameraPreview releases only what startCameraPreview's listener has already set up; an
     * uninitialized imageAnalyzer or cameraProvider is skipped.
     */
    @SuppressLint("RestrictedApi")
    private fun stopCameraPreview() {
        if (::imageAnalyzer.isInitialized) imageAnalyzer.clearAnalyzer()
        if (::cameraProvider.isInitialized) cameraProvider.shutdown()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_qr_code, container, false)
    }

    override fun onPreviewFrame(width: Int, height: Int) {

    }

    override fun onDestroy() {
        super.onDestroy()
        stopCameraPreview()
    }

    override fun onTakePictureCompleted(file: File) {

    }

    override fun onStoppedRecordVideo(file: File) {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
        // Posting waits until viewFinder is attached, so its surface provider is ready when the
        // preview is wired.
        viewFinder.post {
            startCameraPreview()
        }
    }

    private fun navigate() {
        // With break-flow or doc-only enabled, the flow either shows the result screen or returns
        // success to the activity. In the second case it returns right after.
        if (sharedViewModel.configurationContext().optionalParam.isBreakFlow || sharedViewModel.configurationContext().optionalParam.isDocOnly) {
            if (sharedViewModel.configurationContext().optionalParam.isShowResult) {
                sharedViewModel.resetFlow()
                sharedViewModel.resetFlow()
                nextPhrase(true)
                nextPhrase(true)

                navController.navigate(R.id.resultFragment)
                return
            } else {
                (activity as EkycActivity).returnSuccessResult()
                return
            }
        }

        // NFC is offered only when the case value is above 1, the Type field contains "8" and the
        // device supports NFC. In every other case the flow resets and goes to video.
        if (sharedViewModel.configurationContext().requiredParam.case > 1) {
            if (sharedViewModel.fieldName("Type").contains("8") && isNFCSupported()) {
                navController.navigate(R.id.nfcFragment)
                return
            }
        }

        sharedViewModel.resetFlow()
        navigateVideo()
    }

    private fun setFont() {
        val path = sharedViewModel.configurationContext().optionalParam.fontPath

        // A null or blank font path leaves the default typefaces. A loading failure is logged and
        // the text views keep their current font.
        if (!path.isNullOrBlank()) {
            try {
                val tf = ImageUtils.loadTypeface(requireActivity(), path)

                view?.findViewById<TextView>(R.id.tvQRCode)?.typeface = tf
                view?.findViewById<TextView>(R.id.tvCode)?.typeface = tf
                view?.findViewById<TextView>(R.id.tvFrontBack)?.typeface = tf
            } catch (ex: Exception) {
                ex.printStackTrace()
            }

            return
        }
    }
}
