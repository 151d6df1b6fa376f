package app.camera.face

import app.dispatch2.CallbackRunnable
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetectorOptions
import android.util.Size
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.controls.Facing
import com.otaliastudios.cameraview.frame.Frame as CameraFrame
import facedetection.FaceListener
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs face detection on camera frames, one frame at a time, on a single background thread.
 */
class CameraFaceDetector(val cameraView: CameraView) {

    companion object {
        const val STATE_IDLE = 0
    }

    var listener: FaceListener? = null
    /**
     * Accurate mode with all landmarks and tracking; faces below 0.15 of the image width are
     * skipped.
     */
    val detector = FaceDetection.getClient(
        FaceDetectorOptions.Builder()
            .setPerformanceMode(FaceDetectorOptions.PERFORMANCE_MODE_ACCURATE)
            .setLandmarkMode(FaceDetectorOptions.LANDMARK_MODE_ALL)
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_NONE)
            .setMinFaceSize(0.15f)
            .enableTracking()
            .build()
    )
    private val executor = Executors.newSingleThreadExecutor()
    val lock = Any()
    var busy = false

    /**
     * Frames arriving while one is in flight are dropped, not queued, so only the latest idle-time
     * frame is analysed.
     */
    fun analyze(frame: Frame) {
        synchronized(lock) {
            if (!busy) {
                // Set under the lock before submitting so two callers cannot both see busy as
                // false.
                busy = true
                executor.execute(
                    CallbackRunnable(23, this@CameraFaceDetector, frame)
                )
            }
        }
    }

    /**
     * A preview frame of the camera view (NV21 bytes), turned as the user sees it, from the lens
     * the view faces now, so a camera switch counts from the next frame.
     */
    fun detect(frame: CameraFrame) {
        analyze(
            Frame(
                frame.getData<ByteArray>().copyOf(),
                frame.rotationToUser,
                Size(frame.size.width, frame.size.height),
                frame.format,
                if (cameraView.facing == Facing.BACK) LensFacing.BACK else LensFacing.FRONT
            )
        )
    }

    /**
     * After shutdown, analyze on this instance would have its task rejected by the executor.
     */
    fun shutdown() {
        executor.shutdown()
        // Waits up to 60 s for the running frame, then cancels and waits up to 60 s more.
        try {
            // Wait a while for existing tasks to terminate
            if (!executor.awaitTermination(60, TimeUnit.SECONDS)) {
                executor.shutdownNow() // Cancel currently executing tasks
                // Wait a while for tasks to respond to being cancelled
                if (!executor.awaitTermination(60, TimeUnit.SECONDS)) System.err.println("Pool did not terminate")
            }
        } catch (ie: InterruptedException) {
            // (Re-)Cancel if current thread also interrupted
            executor.shutdownNow()
            // Preserve interrupt status
            Thread.currentThread().interrupt()
        }
    }
}
