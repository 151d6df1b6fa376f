/*
 * Follows the camera device lifecycle for a CameraController. Opening, disconnection and error all
 * release the controller's open/close lock first. Opening then stores the device, creates a
 * MediaRecorder and starts the preview session, while disconnection and error close the device and
 * clear the reference.
 */
package app.camera.capture

import android.hardware.camera2.CameraDevice
import android.media.MediaRecorder

class CameraDeviceStateCallback(private val cameraController: CameraController) :
    CameraDevice.StateCallback() {
    override fun onDisconnected(cameraDevice: CameraDevice) {
        // Release the camera open/close lock
        cameraController.cameraOpenCloseLock.release()
        cameraDevice.close()
        cameraController.cameraDevice = null
    }

    override fun onError(cameraDevice: CameraDevice, error: Int) {
        onDisconnected(cameraDevice)
    }

    override fun onOpened(cameraDevice: CameraDevice) {
        // Release the camera open/close lock
        cameraController.cameraOpenCloseLock.release()
        cameraController.cameraDevice = cameraDevice
        cameraController.mediaRecorder = MediaRecorder()

        // Start the preview session.
        cameraController.createCameraPreviewSession()
    }

}
