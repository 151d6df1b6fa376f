package app.auth.callbacks

import android.widget.ProgressBar
import app.camera.capture.CameraPreviewController
import com.renlaria.foxpay.feature.auth.ui.KycVerifyFragment
import com.renlaria.foxpay.feature.kyc.camera.AutoFitTextureView
import extensions.showUI

/**
 * Runnable that performs one step of the face-video flow on the given fragment, chosen by action;
 * values outside the companion constants stop recording.
 */
class QrFragmentCompanion(private val fragment: KycVerifyFragment, private val action: Int) : Runnable {

    override fun run() {
        when (action) {
            ACTION_OPEN_CAMERA -> {
                // Skips opening when the fragment is not shown, so no camera is bound to a hidden
                // view.
                if (fragment.isVisible) {
                    val controller = CameraPreviewController(fragment.requireBaseActivity(), fragment.binding.textureRecordView as AutoFitTextureView)
                    fragment.cameraPreviewController = controller
                    controller.setUpCamera()
                    // Set after setUpCamera and before openCamera, so the opened camera uses this
                    // lens value.
                    controller.lensFacing = 0
                    controller.openCamera()
                }
            }
            ACTION_START_VIDEO_FACE_RECORD -> {
                fragment.cameraPreviewController.let {
                    try {
                        it?.isRecording = true

                        // Order matters: the preview session is closed before the recorder is set
                        // up and a record session is created, then capture starts and only then
                        // the recorder itself.
                        it?.closePreviewSession()
                        it?.setUpMediaRecorder()
                        it?.createRecordSession()
                        it?.startCapture()

                        it?.mediaRecorder?.start()
                    } catch (e: Exception){
                        e.printStackTrace()
                    }

                }
            }
            ACTION_SHOW_VIDEO_LOADING -> {
                (fragment.binding.progressBar as ProgressBar).showUI()
            }
            ACTION_UPLOAD_VIDEO -> {
                // Throws if videoFile is still null, so this action must follow a finished
                // recording.
                fragment.viewModel.uploadLivenessVideo(fragment.requireContext(), fragment.videoFile!!)
            }

            else -> {
                // Any other action stops the recording
                fragment.cameraPreviewController?.stopRecording { fragment.onRecordingStopped() }
            }
        }
    }

    companion object {
        const val ACTION_OPEN_CAMERA = 0
        const val ACTION_START_VIDEO_FACE_RECORD = 1
        const val ACTION_SHOW_VIDEO_LOADING = 2
        const val ACTION_UPLOAD_VIDEO = 3
    }
}
