/*
 * Runs one camera job for a CameraController, and taskType decides which. Type 0 posts a new
 * type-2 task to the controller's action handler, type 1 takes a still picture, and any other
 * value opens the camera. Opening first waits for the controller's open/close lock, which the
 * device state callback releases once the camera opens, disconnects or fails.
 */
package app.camera.capture

import android.hardware.camera2.CameraAccessException
import android.widget.Toast
import com.renlaria.foxpay.R
import java.util.concurrent.TimeUnit

class CameraTask(private val cameraController: CameraController, private val taskType: Int) :
    Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val handle = cameraController.action
                if (handle != null)
                    // When the handler is null nothing is posted, so the camera is not opened.
                    handle.post(CameraTask(cameraController, 2))
            }
            1 -> {
                cameraController.captureStillPicture()
            }
            else -> {
                try {
                    // Waits at most 2.5 seconds for the lock; a timeout escapes run as a
                    // RuntimeException.
                    if (!cameraController.cameraOpenCloseLock.tryAcquire(
                            2500L,
                            TimeUnit.MILLISECONDS
                        )
                    ) {
                        throw RuntimeException("Time out waiting to lock camera opening.")
                    }
                    // "-1" means no usable camera was chosen, so the lock is given back and a
                    // toast is shown instead of opening.
                    if (cameraController.cameraId != "-1") {
                        // The lock stays held after this call until stateCallback reports the
                        // outcome, and those callbacks arrive on the action handler.
                        cameraController.cameraManager.openCamera(
                            cameraController.cameraId,
                            cameraController.stateCallback,
                            cameraController.action
                        )
                    } else {
                        cameraController.cameraOpenCloseLock.release()
                        val context = cameraController.context
                        if (context != null)
                            Toast.makeText(
                                context,
                                context.getString(R.string.msg_camera_error) ?: "",
                                Toast.LENGTH_LONG
                            ).show()
                    }
                } catch (e: CameraAccessException) {
                    e.printStackTrace()
                } catch (e: InterruptedException) {
                    // An interruption is rethrown unchecked, with the original exception kept as
                    // its cause.
                    throw RuntimeException("Interrupted while trying to lock camera opening.", e)
                }
            }
        }
    }
}
