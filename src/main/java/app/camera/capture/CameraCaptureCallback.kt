/*
 * Handles camera2 capture callbacks for a CameraController, and callbackType decides what each
 * callback does. Type 0 passes partial and completed results to processCaptureResult, which runs a
 * still-capture state machine kept in the controller's integer state. In that machine, 1 waits for
 * autofocus to settle, 2 follows a request sent with auto flash, 3 waits for auto-exposure to
 * leave precapture, and 4 is set just before captureStillPicture. Type 1 copies the TextureView
 * frame to the controller's callback when a capture completes and then unlocks focus; type 2
 * copies the frame when a capture starts. Any other type only runs the base callbacks.
 */
package app.camera.capture

import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.hardware.camera2.CaptureResult
import android.hardware.camera2.TotalCaptureResult

class CameraCaptureCallback(
    private val cameraController: CameraController,
    private val callbackType: Int
) : CameraCaptureSession.CaptureCallback() {

    /**
     * Advances the controller's capture state from the given capture result.
     *
     * @param result The capture result to process.
     */
    fun processCaptureResult(result: CaptureResult) {
        // Only states 1, 2 and 3 react to a result; any other state, including 4, leaves the
        // result unused, so further results stop advancing the machine.
        when (this.cameraController.state) {
            1 -> {
                // A null autofocus state means the result reports no autofocus, so the still
                // picture is taken at once without waiting.
                val afState = result.get(CaptureResult.CONTROL_AF_STATE)
                if (afState == null) {
                    cameraController.captureStillPicture()
                } else if (CaptureResult.CONTROL_AF_STATE_FOCUSED_LOCKED == afState
                    || CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED == afState
                    || CaptureResult.CONTROL_AF_STATE_INACTIVE == afState
                ) {
                    // Focus has either locked, sharp or not, or is inactive, so only exposure
                    // remains to check.
                    val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                    // Null or converged exposure needs no precapture, so the state jumps straight
                    // to 4 and the picture is taken; for example, AF FOCUSED_LOCKED with AE
                    // CONVERGED captures on this very result.
                    if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_CONVERGED) {
                        this.cameraController.state = 4
                        this.cameraController.captureStillPicture()
                    } else {
                        try {
                            cameraController.apply {
                                // State 2 is set before the request is sent so that its results,
                                // which come back through the controller's captureCallback, are
                                // handled by the state-2 branch.
                                state = 2
                                previewRequestBuilder?.run {
                                    setAutoFlash(this, true);
                                    captureSession?.let {
                                        // The repeating preview keeps running so results keep
                                        // arriving while this request starts precapture.
                                        it.capture(
                                            previewRequestBuilder!!.build(),
                                            captureCallback,
                                            null
                                        )
                                    }
                                }
                            }
                        } catch (e: CameraAccessException) {
                            // On failure the error is only logged and the state stays 2.
                            e.printStackTrace()
                        }

                    }
                } else if (afState == CaptureResult.CONTROL_AF_STATE_NOT_FOCUSED_LOCKED) {
                    // Never reached: this state is already handled by the branch above
                    var error: CameraAccessException? = null
                    try {
                        cameraController.previewRequestBuilder?.let {
                            it.set(
                                CaptureRequest.CONTROL_AF_TRIGGER,
                                CameraMetadata.CONTROL_AF_TRIGGER_CANCEL
                            )

                            cameraController.captureSession?.let { session ->
                                session.capture(
                                    it.build(),
                                    cameraController.captureCallback,
                                    null
                                )
                            }
                        }

                    } catch (e: CameraAccessException) {
                        error = e
                    }
                    if (error != null) {
                        error.printStackTrace()
                        return
                    }
                    try {
                        cameraController.previewRequestBuilder?.let {
                            it.set(
                                CaptureRequest.CONTROL_AF_TRIGGER,
                                CameraMetadata.CONTROL_AF_TRIGGER_START
                            )
                            cameraController.state = 1
                            cameraController.captureStillPicture()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            2 -> {
                // Null, PRECAPTURE or FLASH_REQUIRED all count as precapture having begun and move
                // the state to 3; any other exposure state leaves it at 2 until the next result.
                val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                if (aeState == null || aeState == CaptureResult.CONTROL_AE_STATE_PRECAPTURE
                    || aeState == CaptureResult.CONTROL_AE_STATE_FLASH_REQUIRED
                ) {
                    this.cameraController.state = 3
                }
            }

            3 -> {
                // The picture is taken on the first result whose exposure state is no longer
                // PRECAPTURE; for example, PRECAPTURE, PRECAPTURE, CONVERGED captures on the third
                // result.
                val aeState = result.get(CaptureResult.CONTROL_AE_STATE)
                if (aeState == null || aeState != CaptureResult.CONTROL_AE_STATE_PRECAPTURE) {
                    this.cameraController.state = 4
                    this.cameraController.captureStillPicture()
                }
            }
        }
    }

    override fun onCaptureStarted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        timestamp: Long,
        frameNumber: Long
    ) {
        when (callbackType) {
            2 -> {
                super.onCaptureStarted(session, request, timestamp, frameNumber)
                // The bitmap is taken at the view's current width and height, and only while its
                // surface is available; a null bitmap is skipped without calling the callback.
                cameraController.textureView.let {
                    if (it.isAvailable)
                        it.getBitmap(it.width, it.height)?.let { mBitmap ->
                            cameraController.callback.invoke(mBitmap)
                        }
                }
            }
            else -> {
                super.onCaptureStarted(session, request, timestamp, frameNumber)
            }
        }
    }

    override fun onCaptureProgressed(
        session: CameraCaptureSession,
        request: CaptureRequest,
        partialResult: CaptureResult
    ) {
        // Partial results feed the state machine too, so a state change can happen before the full
        // result arrives.
        when (callbackType) {
            0 -> {
                processCaptureResult(partialResult)
            }
            else -> {
                super.onCaptureProgressed(session, request, partialResult)
            }
        }
    }

    override fun onCaptureCompleted(
        session: CameraCaptureSession,
        request: CaptureRequest,
        result: TotalCaptureResult
    ) {
        when (callbackType) {
            0 -> {
                processCaptureResult(result)
            }

            1 -> {
                cameraController.textureView.let {
                    if (it.isAvailable)
                        it.getBitmap(it.width, it.height)?.let { mBitmap ->
                            cameraController.callback.invoke(mBitmap)
                        }
                }
                // Focus is unlocked after every completed capture of this type, even when no
                // bitmap could be taken.
                cameraController.unlockFocus()
            }
            else -> {
                super.onCaptureCompleted(session, request, result)
            }
        }

    }

}
