/*
 * Finishes setting up a camera capture session once it is configured, and callbackType decides
 * how. Type 0 stores the session, switches the preview builder to continuous-picture autofocus,
 * builds and stores the preview request, and repeats it with the controller's captureCallback on
 * the action handler. It then applies auto flash to the builder. Other types store the session and
 * repeat a fresh build of the preview builder with no callback, so their results never reach the
 * still-capture logic. Closing defers to the base class, and a failed configuration is ignored.
 */
package app.camera.capture

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest

class CaptureSessionStateCallback(
    private val cameraController: CameraController,
    private val callbackType: Int
) :
    CameraCaptureSession.StateCallback() {

    override fun onConfigured(session: CameraCaptureSession) {
        when (callbackType) {
            0 -> {
                // The camera is already closed
                if (cameraController.cameraDevice == null) return

                // When the session is ready, we start displaying the preview.
                var e: CameraAccessException? = null

                var previewRequestBuilder: CaptureRequest.Builder? = null
                var previewRequest: CaptureRequest? = null
                try {
                    // The session is stored before the builder check, so a missing builder returns
                    // with the session recorded but no preview started.
                    cameraController.captureSession = session

                    // Continuous auto focus for the preview
                    previewRequestBuilder = cameraController.previewRequestBuilder ?: return
                    previewRequestBuilder.set(
                        CaptureRequest.CONTROL_AF_MODE,
                        CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                    )

                    // Builds the request
                    previewRequest = previewRequestBuilder.build()

                    cameraController.previewRequest = previewRequest
                } catch (ex: CameraAccessException) {
                    e = ex
                }

                if (e != null) {
                    e.printStackTrace()
                    return
                }
                // Any exception from starting the repeating request is dropped, and auto flash is
                // still applied afterwards.
                try {
                    if (previewRequest != null)
                        cameraController.captureSession?.setRepeatingRequest(
                            previewRequest,
                            cameraController.captureCallback,
                            cameraController.action
                        )
                } catch (e: Exception) {
                }

                // Enable auto flash
                try {
                    // The builder cannot be null here: a null builder returned earlier, and an
                    // exception before it was assigned returned at the error check. Flash set now
                    // only changes requests built later, not the one already repeating.
                    cameraController.setAutoFlash(previewRequestBuilder!!, true)
                } catch (ex: CameraAccessException) {
                    ex.printStackTrace()
                }
            }
            else -> {
                cameraController.captureSession = session
                session?.let { cameraSession ->
                    try {
                        // A null builder makes the non-null assertion throw NullPointerException,
                        // which the CameraAccessException handler does not catch.
                        cameraSession.setRepeatingRequest(
                            cameraController.previewRequestBuilder?.build()!!,
                            null,
                            null
                        )
                    } catch (e: CameraAccessException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun onClosed(session: CameraCaptureSession) {
        when (callbackType) {
            0 -> {
                super.onClosed(session)
            }
            else -> super.onClosed(session)
        }
    }

    override fun onConfigureFailed(session: CameraCaptureSession) {
        when (callbackType) {
            0 -> {}
            else -> {}
        }
    }
}
