package app.auth.callbacks

import android.hardware.camera2.CameraCharacteristics
import android.view.View
import app.camera.capture.CameraController as CameraPreviewController
import com.renlaria.foxpay.feature.auth.ui.KycVerifyFragment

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
                    val controller = CameraPreviewController(fragment.requireBaseActivity(), fragment.binding.textureRecordView)
                    fragment.cameraPreviewController = controller
                    // Set before the camera opens, so the front lens is the one chosen.
                    controller.lensFacing = CameraCharacteristics.LENS_FACING_FRONT
                    // Opens the camera now if the preview surface is ready, else once it is.
                    controller.startBackgroundThread()
                }
            }
            ACTION_START_VIDEO_FACE_RECORD -> {
                fragment.cameraPreviewController.let {
                    try {
                        it?.isRecording = true

                        // Order matters: the file and the recorder are set up before the record
                        // session is created, and only then the recorder itself starts.
                        it?.createVideoFile()
                        it?.prepareRecorder()
                        it?.createRecordingSession()

                        it?.mediaRecorder?.start()
                    } catch (e: Exception){
                        e.printStackTrace()
                    }

                }
            }
            ACTION_SHOW_VIDEO_LOADING -> {
                fragment.binding.progressBar.visibility = View.VISIBLE
            }
            ACTION_UPLOAD_VIDEO -> {
                // Throws if videoFile is still null, so this action must follow a finished
                // recording.
                fragment.viewModel.uploadLivenessVideo(fragment.requireContext(), fragment.videoFile!!)
            }

            else -> {
                // Any other action stops the recording
                fragment.cameraPreviewController?.stopRecording { fragment.onRecordingStopped(it) }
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
