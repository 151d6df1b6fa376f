package com.fpt.fci.ekycfull.ui.overlay;

import android.os.SystemClock;
import android.util.Log;

import com.fpt.fci.ekycfull.lib.platform.utils.Dimensions;
import com.fpt.fci.ekycfull.lib.platform.utils.FrameMetadata;
import com.google.mlkit.vision.face.internal.FaceDetectorImpl;

import java.nio.ByteBuffer;

import callbacks.DetectionResultListener;
import detector.FaceDetection;
import vision.FrameImage;

/**
 * Consumes frames from the single-slot pendingFrame handoff guarded by lock. Each pass takes the
 * slot and clears it.
 */
public final class FrameProcessor implements Runnable {
    public final Object lock;
    public boolean running;
    public final Camera2SourceOwner owner;

    // This is the buffer of the last frame received from the camera.
    public byte pendingFrame[];

    public FaceDetection faceDetector;

    public FrameProcessor(Camera2SourceOwner owner, FaceDetection faceDetector) {
        this.owner = owner;
        SystemClock.elapsedRealtime();
        this.lock = new Object();
        this.running = true;
        this.faceDetector = faceDetector;
    }

    /**
     * As long as the processing thread is active, this executes detection on frames continuously.
     * The next pending frame is either immediately available or hasn't been received yet.  Once it
     * is available, we transfer the frame info to local variables and run detection on that frame.
     * It immediately loops back for the next frame without pausing.
     */
    @Override
    public void run() {
        byte[] data;

        while (true) {
            synchronized (lock) {
                while (running && (pendingFrame == null)) {
                    try {
                        // Wait for the next frame to be received from the camera, since we
                        // don't have it yet.
                        lock.wait();
                    } catch (InterruptedException e) {
                        // Interrupting the thread ends the loop for good.
                        Log.d("Camera2Source", "Frame processing loop terminated.", e);
                        return;
                    }
                }

                // running is checked after waking, so a stop ends the loop even when a frame is
                // still pending.
                if (!running) {
                    // Exit the loop once this camera source is stopped or released.
                    return;
                }

                // Hold onto the frame data locally, so that we can use this for processing
                // while preparing the buffer to be used by the camera.
                data = pendingFrame;
                // Clearing the slot under the lock lets the next frame be stored while this one is
                // processed.
                pendingFrame = null;
            }

            Dimensions measure = new Dimensions();
            measure.width = owner.previewSize.width;
            measure.height = owner.previewSize.height;

            // (270 + sensorOrientation + BACK_ROTATIONS[displayRotation]) % 360. For example, a
            // 270 sensor at ROTATION_0 gives (270 + 270 + 90) % 360 = 270.
            int rotation = Camera2SourceOwner.BACK_ROTATIONS.get(owner.displayRotation);
            FrameMetadata metadata = new FrameMetadata(
                    measure.width,
                    measure.height,
                    (270 + owner.sensorOrientation + rotation) % 360
            );

            // Downsample the luma plane by 4 in each direction
            int w = owner.previewSize.width;
            int h = owner.previewSize.height;
            // Reads the first w*h bytes as a row-major luma plane of width w. The array sizes to
            // quarter-scale YUV 4:2:0, but only the luma part is filled and the rest stays zero.
            // For 640x480 it is 28800 bytes, with 19200 of them filled.
            byte lowData[] = new byte[w / 4 * h / 4 * 3 / 2];
            int index = 0;
            for (int i = 0; i < h; i = i + 4) {
                for (int j = 0; j < w; j = j + 4) {
                    lowData[index] = data[i * w + j];
                    index += 1;
                }
            }
            ByteBuffer denoise = ByteBuffer.wrap(lowData);

            // Run the detector using the frame as input
            FrameImage image = FrameImage.fromByteBuffer(
                    denoise,
                    owner.previewSize.width / 4,
                    owner.previewSize.height / 4,
                    (270 + owner.sensorOrientation + Camera2SourceOwner.BACK_ROTATIONS.get(owner.displayRotation)) % 360
            );

            // The detector sees only the quarter-size copy. The result listener gets the full-size
            // data and its metadata.
            if (faceDetector != null) {
                ((FaceDetectorImpl) faceDetector).d(image).p(new DetectionResultListener(this, metadata, data, 4));
            }
        }
    }
}
