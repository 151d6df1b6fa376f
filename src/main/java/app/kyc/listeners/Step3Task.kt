/*
 * Runs one camera step of the liveness video flow on the portrait fragment, with the step chosen
 * by type. Step 0 switches the existing controller to recording, 1 builds and opens a new camera
 * controller on the texture view, 2 uploads the recorded video through the view model, and any
 * other value stops recording. The stop callback runs step 2, so every stop chains into an upload.
 * That upload needs fragment.videoFile to be set by then, or the non-null assertion throws.
 */
package app.kyc.listeners

import app.camera.capture.CameraController as CameraPreviewController
import com.renlaria.foxpay.feature.kyc.camera.AutoFitTextureView
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentPortraitFragment

class Step3Task(
    private val fragment: Step3AuthentPortraitFragment,
    private val type: Int,
) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Switches the running camera to recording and starts the recorder.
                val controller = fragment.liveness
                if (controller != null) {
                    // The steps run in order. An exception at any point is only printed, and
                    // isRecording stays true even when the recorder never started.
                    try {
                        controller.isRecording = true
                        controller.closePreviewSession()
                        controller.setUpMediaRecorder()
                        controller.createRecordSession()
                        controller.updatePreview()
                        controller.mediaRecorder?.start()
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
            1 -> {
                // A controller is only created while the fragment is visible. cameraFacing is set
                // to 0 after initialize and before openCamera.
                if (fragment.isVisible){
                    fragment.liveness = CameraPreviewController(
                        fragment.requireBaseActivity,
                        fragment.binding.textureRecordView as AutoFitTextureView,
                    )
                    fragment.liveness!!.apply {
                        initialize()
                        cameraFacing = 0
                        openCamera()
                    }
                }
            }
            2 -> {
                fragment.viewModel.uploadLivenessVideo(fragment.requireBaseActivity, fragment.videoFile!!)
            }
            else -> {
                fragment.liveness?.stopRecording { Step3Task(fragment, 2).run() }
            }
        }
    }
}
