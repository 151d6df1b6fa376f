/*
 * Stand-in for CameraX (androidx.camera, no version that fits is served by Maven Central): 
 * the still-capture use case: takePicture writes the camera's current image (the CameraFeed
 * file) to the output file and reports its Uri.
 */
package androidx.camera.core;

import android.net.Uri;
import android.util.Size;

import com.renlaria.stubs.CameraFeed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    public static final int CAPTURE_MODE_MAXIMIZE_QUALITY = 0;
    public static final int CAPTURE_MODE_MINIMIZE_LATENCY = 1;
    public static final int FLASH_MODE_AUTO = 0;
    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;

    private int captureMode = CAPTURE_MODE_MINIMIZE_LATENCY;
    private int flashMode = FLASH_MODE_OFF;

    public int getCaptureMode() {
        return captureMode;
    }

    public void setFlashMode(int mode) {
        flashMode = mode;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public interface OnImageSavedCallback {
        void onImageSaved(OutputFileResults outputFileResults);

        void onError(ImageCaptureException exception);
    }

    public static final class OutputFileOptions {
        final File file;

        OutputFileOptions(File file) {
            this.file = file;
        }

        public static final class Builder {
            private final File file;

            public Builder(File file) {
                this.file = file;
            }

            public OutputFileOptions build() {
                return new OutputFileOptions(file);
            }
        }
    }

    public static final class OutputFileResults {
        private final Uri savedUri;

        public OutputFileResults(Uri savedUri) {
            this.savedUri = savedUri;
        }

        public Uri getSavedUri() {
            return savedUri;
        }
    }

    public void takePicture(OutputFileOptions options, Executor executor, OnImageSavedCallback callback) {
        // With no frame seen yet, even when the use case is unbound, a frame is pulled from
        // CameraFeed, where CameraX would report an error for an unbound capture.
        CameraFeed.Frame frame = lastFrame != null ? lastFrame : CameraFeed.nextFrame();
        if (frame == null) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException(ImageCaptureException.ERROR_CAMERA_CLOSED, "No camera frame", null)));
            return;
        }
        // The file is written on the calling thread before any callback runs; flash mode, capture
        // mode and target rotation are ignored, where CameraX captures and saves in the background
        // and applies them.
        try (OutputStream out = new FileOutputStream(options.file)) {
            out.write(frame.encoded());
        } catch (IOException e) {
            executor.execute(() -> callback.onError(
                    new ImageCaptureException(ImageCaptureException.ERROR_FILE_IO, e.getMessage(), e)));
            return;
        }
        Uri uri = Uri.fromFile(options.file);
        executor.execute(() -> callback.onImageSaved(new OutputFileResults(uri)));
    }

    public static final class Builder {
        private final ImageCapture capture = new ImageCapture();

        public Builder setCaptureMode(int mode) {
            capture.captureMode = mode;
            return this;
        }

        public Builder setFlashMode(int mode) {
            capture.flashMode = mode;
            return this;
        }

        public Builder setTargetAspectRatio(int ratio) {
            capture.targetAspectRatio = ratio;
            return this;
        }

        public Builder setTargetResolution(Size size) {
            capture.targetResolution = size;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            capture.targetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return capture;
        }
    }
}
