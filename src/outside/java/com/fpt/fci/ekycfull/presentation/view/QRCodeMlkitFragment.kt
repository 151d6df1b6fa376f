/*
 * Scans QR codes from a live camera preview and shows the first accepted text on screen.
 * onViewCreated finds the views, then posts startCameraPreview. That method waits for the camera
 * provider, builds the analysis use case and binds it with the preview to the fragment's
 * lifecycle. Each decoded result is passed to the UI thread through viewFinder.post, so the
 * analyzer reads and writes code only on that thread. onDestroy releases the analyzer and provider
 * through stopCameraPreview.
 */
package com.fpt.fci.ekycfull.presentation.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.fpt.fci.ekycfull.utils.QrCodeAnalyzer
import com.renlaria.foxpay.R
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class QRCodeMlkitFragment : DocCameraFragment() {
    private var imageCapture: ImageCapture? = null
    private lateinit var imageAnalyzer: ImageAnalysis
    lateinit var cameraProvider : ProcessCameraProvider
    private var camera: Camera ?= null
    /**
     * The analyzer runs on this single background thread, so frame decoding stays off the main
     * thread.
     */
    private val cameraExecutor: ExecutorService by lazy {
        Executors.newSingleThreadExecutor()
    }

    private lateinit var tvCode : TextView
    /**
     * Empty until a scanned text containing "|" is stored. After that, later scans are ignored.
     */
    var code = ""


    private val preview : Preview by lazy {
        Preview.Builder().b(0).build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = inflater.inflate(R.layout.fragment_qr_code, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUp(view)
        // setUp must assign viewFinder before this line. Posting delays camera start until the
        // view has been attached.
        viewFinder.post {
            startCameraPreview()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        stopCameraPreview()
    }

    override fun onTakePictureCompleted(file: File) {

    }

    override fun onStoppedRecordVideo(file: File) {

    }

    override fun showGuide() {

    }

    private fun setUp(view : View) {
        stopProgressBar()
        viewFinder = view.findViewById(R.id.viewFinder)
        tvCode = view.findViewById(R.id.tvCode)
    }

    @SuppressLint("RestrictedApi")
    private fun startCameraPreview() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(requireContext())
        cameraProviderFuture.addListener(
            {
                // The listener runs on the main executor, so get() here reads a future that has
                // already completed.
                cameraProvider = cameraProviderFuture.get()
                imageAnalyzer = ImageAnalysis.Builder()
                    .c(1)
                    .b().build()
                imageAnalyzer.setAnalyzer(cameraExecutor, QrCodeAnalyzer { qrResult ->
                    viewFinder.post {
                        // Only the first scanned text containing the "|" separator is kept
                        if (code.isEmpty() || !code.contains("|")) {
                            if (qrResult.text.contains("|")) {
                                // A text with "|" is accepted only if it contains the "id"
                                // parameter value. Otherwise a fixed message is stored. That
                                // message has no "|", so a later valid scan can still replace it.
                                code = if (qrResult.text.contains(sharedViewModel.getParamValue("id")))
                                    qrResult.text
                                else
                                    "QRCode không đúng hoặc đã bị chỉnh sửa"
                                println("result code $code")
                                tvCode.text = code
                                tvCode.visibility = View.VISIBLE
                            }
                        }
                    }
                })
                imageCapture = ImageCapture.Builder()
                    .c(0)
                    .b(0)
                    .build()

                // Uses the back camera when the device has one and falls back to the front camera.
                val cameraSelector =
                    if (cameraProvider.hasCamera(CameraSelector.DEFAULT_BACK_CAMERA))
                        CameraSelector.DEFAULT_BACK_CAMERA
                    else
                        CameraSelector.DEFAULT_FRONT_CAMERA
                try {
                    cameraProvider.g()
                    // Only preview and imageAnalyzer are bound, tied to this fragment's lifecycle.
                    // If binding throws, camera stays null and the error is only logged.
                    camera = cameraProvider.bindToLifecycle(
                        this, cameraSelector, preview, imageAnalyzer
                    )
                    camera!!.b().q(2f)
                    viewFinder.scaleType = PreviewView.ScaleType.FILL_START
                    // Frames appear in viewFinder only once the surface provider is attached here.
                    preview.setSurfaceProvider(viewFinder.surfaceProvider)
                } catch (exc: Exception) {
                    Log.e(TAG, "Use case binding failed", exc)
                }
            }, ContextCompat.getMainExecutor(requireContext())
        )
    }

    private fun stopCameraPreview() {
        // stopCameraPreview skips imageAnalyzer and cameraProvider if startCameraPreview's
        // listener has not yet assigned them.
        if (::imageAnalyzer.isInitialized) imageAnalyzer.y()
        if (::cameraProvider.isInitialized) cameraProvider.f()
    }

    private fun navigate() {
        // Case 7 goes straight to the result screen. For example, with case 3, a "Type" containing
        // "8" and NFC supported, it opens the NFC screen. Without NFC support it calls nextPhrase
        // and continues to video.
        if (sharedViewModel.getConfig().requiredParam.case == 7) {
            sharedViewModel.requestViewModel()
            sharedViewModel.requestViewModel()
            nextPhrase(true)
            nextPhrase(true)
            navController.h(R.id.resultFragment)
            return
        }
        if (sharedViewModel.getConfig().requiredParam.case > 1) {
            if (sharedViewModel.getParamValue("Type").contains("8") && isNFCSupported()) {
                navController.h(R.id.nfcFragment)
                return
            } else
                nextPhrase(true)
        }
        sharedViewModel.requestViewModel()
        navigateVideo()
    }
    /**
     * Frame size changes are ignored here.
     */
    override fun onPreviewFrame(width: Int, height: Int) {
    }
}
