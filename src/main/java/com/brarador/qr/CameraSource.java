/*
 * A Builder sets the camera's options, then start(holder) opens the camera, queues two frame
 * buffers and starts a frame thread. onPreviewFrame passes one frame at a time to that thread,
 * which feeds the detector and then hands the buffer back to the camera. stop frees the camera and
 * quits the thread. release also waits for that thread to end and then releases the detector.
 * cameraLock guards the camera and frame state, which the caller's thread, the camera callback and
 * the frame thread all touch.
 */
package com.brarador.qr;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * The VNPay QR scanner's camera: opens the requested camera, shows its preview on the given
 * surface and hands each preview frame (NV21) to the barcode detector on a frame thread, one at a
 * time. Also the torch, zoom and continuous focus of the scanner screen.
 */
@SuppressWarnings("deprecation")
public class CameraSource {
    public static final int CAMERA_FACING_BACK = Camera.CameraInfo.CAMERA_FACING_BACK;

    /** Told when the camera has (or hasn't) focused. */
    public interface CameraEventCallback {
        void onCameraEvent(boolean success);
    }

    private final Context context;
    private final Detector<?> detector;
    /**
     * Defaults to the back camera; openCamera picks the first camera with this facing.
     */
    private int facing = CAMERA_FACING_BACK;
    private int rotation;
    /**
     * Requested in frames per second, then compared in thousandths, so 30 becomes 30000 in
     * bestFpsRange.
     */
    private float requestedFps = 30f;
    private String focusMode;
    private CameraPreview.QrResultListener listener;
    private Handler handler;

    private final Object cameraLock = new Object();
    private Camera camera;
    private PreviewSize previewSize;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private HandlerThread frameThread;
    private Handler frameHandler;
    /**
     * True while a frame is with the detector; new frames are dropped until the frame thread
     * clears it.
     */
    private boolean frameBusy;
    /**
     * Increases once for each frame handed on; dropped frames use no id.
     */
    private int frameId;

    /**
     * Private, so instances come only from Builder.
     */
    private CameraSource(Context context, Detector<?> detector) {
        this.context = context;
        this.detector = detector;
    }

    /** The scanner's camera: back camera, display rotation, frame rate and focus mode. */
    public static class Builder {
        private final CameraSource source;

        public Builder(Context context, Detector<?> detector) {
            source = new CameraSource(context, detector);
        }

        public Builder setFacing(int facing) {
            source.facing = facing;
            return this;
        }

        /** The display's rotation (Surface.ROTATION_0 to ROTATION_270). */
        public Builder setRotation(int rotation) {
            source.rotation = rotation;
            return this;
        }

        public Builder setRequestedFps(float fps) {
            source.requestedFps = fps;
            return this;
        }

        public Builder setFocusMode(String focusMode) {
            source.focusMode = focusMode;
            return this;
        }

        public Builder setListener(CameraPreview.QrResultListener listener) {
            source.listener = listener;
            return this;
        }

        public Builder setHandler(Handler handler) {
            source.handler = handler;
            return this;
        }

        /**
         * Returns the same instance each time, so a builder changed after build changes that
         * source too.
         */
        public CameraSource build() {
            return source;
        }
    }

    /** Opens the camera and starts its preview on the surface; frames go to the detector. */
    public CameraSource start(SurfaceHolder holder) throws IOException {
        synchronized (cameraLock) {
            // A second start while the camera is open does nothing and keeps the first surface.
            if (camera != null) {
                return this;
            }
            camera = openCamera();
            camera.setPreviewDisplay(holder);
            frameThread = new HandlerThread("qr-frames");
            frameThread.start();
            frameHandler = new Handler(frameThread.getLooper());
            // The size is read back from the camera because openCamera may have chosen a different
            // one.
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewSize = new PreviewSize(size.width, size.height);
            // NV21 uses 12 bits per pixel, so 1280x720 needs 1280*720*12/8 = 1,382,400 bytes per
            // buffer.
            int bufferSize = size.width * size.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
            // With buffered callbacks a frame arrives only while a buffer is queued. Two buffers
            // let the camera fill one while the other is with the detector.
            camera.addCallbackBuffer(new byte[bufferSize]);
            camera.addCallbackBuffer(new byte[bufferSize]);
            camera.setPreviewCallbackWithBuffer(this::onPreviewFrame);
            camera.startPreview();
            // A single autofocus runs only in auto focus mode, and its result goes to
            // CameraCallback.
            if (Camera.Parameters.FOCUS_MODE_AUTO.equals(focusMode)) {
                camera.autoFocus((success, cam) -> new CameraCallback(this).onCameraEvent(success));
            }
        }
        return this;
    }

    private Camera openCamera() throws IOException {
        // -1 means no camera with the wanted facing has been found yet.
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        if (id == -1) {
            throw new IOException("No camera facing " + facing);
        }
        Camera opened = Camera.open(id);
        Camera.Parameters parameters = opened.getParameters();
        // Size and frame rate are changed only when a choice is found; otherwise the camera's
        // defaults stay.
        Camera.Size best = bestPreviewSize(parameters.getSupportedPreviewSizes());
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
        }
        int[] fpsRange = bestFpsRange(parameters.getSupportedPreviewFpsRange());
        if (fpsRange != null) {
            parameters.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
        }
        parameters.setPreviewFormat(ImageFormat.NV21);
        List<String> focusModes = parameters.getSupportedFocusModes();
        // An unsupported or unset focus mode leaves the camera's default mode in place.
        if (focusMode != null && focusModes != null && focusModes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
        }
        opened.setParameters(parameters);
        // Rotates the preview to match how the display is turned; see displayOrientation.
        opened.setDisplayOrientation(displayOrientation(info));
        return opened;
    }

    /** The largest preview up to 1280x720, enough for a QR code and light on the detector. */
    private Camera.Size bestPreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            // From 1920x1080, 1280x720 and 640x480 it picks 1280x720. When every size is larger,
            // the first listed size is used.
            if (size.width * size.height <= 1280 * 720 && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best != null ? best : sizes.get(0);
    }

    /** The supported range closest to the requested frame rate. */
    private int[] bestFpsRange(List<int[]> ranges) {
        if (ranges == null) {
            return null;
        }
        // A range's distance is the sum of both ends' distances from the target: with 30000
        // wanted, [15000,30000] scores 15000 and [30000,30000] scores 0, so the latter wins.
        // Because the comparison is strict, a tie keeps the earlier range.
        int wanted = (int) (requestedFps * 1000f);
        int[] best = null;
        int bestDiff = Integer.MAX_VALUE;
        for (int[] range : ranges) {
            int diff = Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MIN_INDEX])
                    + Math.abs(wanted - range[Camera.Parameters.PREVIEW_FPS_MAX_INDEX]);
            if (diff < bestDiff) {
                best = range;
                bestDiff = diff;
            }
        }
        return best;
    }

    private int displayOrientation(Camera.CameraInfo info) {
        int degrees;
        // Surface rotations run 0 to 3, and %4 keeps the value in that range.
        switch (rotation % 4) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                degrees = 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // A front camera with orientation 270 and display rotation 0 gives (360 - 270) % 360 =
            // 90. The front camera is mirrored, hence the different formula.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // A back camera with orientation 90 and display rotation 90 gives (90 - 90 + 360) % 360 =
        // 0.
        return (info.orientation - degrees + 360) % 360;
    }

    /** A frame arriving while the last one is still with the detector is dropped. */
    private void onPreviewFrame(byte[] data, Camera cam) {
        synchronized (cameraLock) {
            if (frameBusy || frameHandler == null || previewSize == null) {
                // A dropped frame's buffer goes straight back, so the camera keeps delivering
                // frames.
                cam.addCallbackBuffer(data);
                return;
            }
            // The flag is set under the lock, and the lock is released before the detector work is
            // posted.
            frameBusy = true;
        }
        // The size and id are copied now, so the posted task uses the values current when the
        // frame arrived.
        final PreviewSize size = previewSize;
        final int id = frameId++;
        frameHandler.post(() -> {
            try {
                Frame frame = new Frame.Builder()
                        .setImageData(ByteBuffer.wrap(data), size.width, size.height, ImageFormat.NV21)
                        .setId(id)
                        .setTimestampMillis(System.currentTimeMillis())
                        .setRotation(rotation % 4)
                        .build();
                detector.receiveFrame(frame);
            } finally {
                // Runs even if the detector throws, so the busy flag always clears. If the camera
                // was released in the meantime, the buffer is simply dropped.
                synchronized (cameraLock) {
                    frameBusy = false;
                    if (camera != null) {
                        camera.addCallbackBuffer(data);
                    }
                }
            }
        });
    }

    /** Stops the preview and frees the camera; start opens it again. */
    public void stop() {
        synchronized (cameraLock) {
            if (camera != null) {
                // The preview stops and the callback is detached before release, so no frame
                // arrives for a released camera.
                camera.stopPreview();
                camera.setPreviewCallbackWithBuffer(null);
                camera.release();
                camera = null;
            }
            // The quit thread stays in frameThread so that release can wait for its last frame.
            if (frameThread != null) {
                // quitSafely lets an already posted frame finish. A null frameHandler makes
                // onPreviewFrame drop any frames that still arrive.
                frameThread.quitSafely();
                frameHandler = null;
            }
            // Cleared so the next start delivers frames even if a frame was in flight at stop.
            frameBusy = false;
        }
    }

    /** Stops the camera and lets go of the detector. */
    public void release() {
        HandlerThread thread;
        synchronized (cameraLock) {
            // The thread is taken before stop. The join happens outside the lock because the frame
            // task's finally needs cameraLock, so joining while holding it could never finish.
            thread = frameThread;
        }
        stop();
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {
                // The interrupt flag is restored, and the detector is still released.
                Thread.currentThread().interrupt();
            }
        }
        // This runs after the frame thread has ended, unless the join was interrupted, so no frame
        // reaches a released detector.
        detector.release();
    }

    /** Drops what release left: the listener and the handler. */
    public void shutdown() {
        listener = null;
        handler = null;
    }

    public PreviewSize getPreviewSize() {
        return previewSize;
    }

    public int getCameraFacing() {
        return facing;
    }

    /** "torch" or "off"; a camera without a flash keeps it off. */
    public void setFlashMode(String mode) {
        synchronized (cameraLock) {
            // Without an open camera the call is ignored, and flashMode keeps its earlier value.
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            List<String> modes = parameters.getSupportedFlashModes();
            // An unsupported mode changes nothing, so getFlashMode still reports the mode actually
            // applied.
            if (modes != null && modes.contains(mode)) {
                parameters.setFlashMode(mode);
                camera.setParameters(parameters);
                flashMode = mode;
            }
        }
    }

    public String getFlashMode() {
        return flashMode;
    }

    /**
     * Zooms by a pinch's scale factor (above 1 in, below 1 out) or by the double tap's steps
     * (1.5 per step, negative out), within the camera's zoom range.
     */
    public void zoom(float scale) {
        synchronized (cameraLock) {
            if (camera == null) {
                return;
            }
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) {
                return;
            }
            int max = parameters.getMaxZoom();
            int current = parameters.getZoom();
            int next;
            // A factor strictly between 0 and 3 scales the level and nudges it by 1: from 10, 1.2
            // gives 13 and 0.8 gives 7. Any other value steps by a twelfth of the range per unit:
            // with max 60 and current 10, 3 gives 25 and -1.5 gives round(2.5) = 3.
            if (scale > 0f && scale < 3f) {
                next = Math.round(current * scale + (scale > 1f ? 1 : -1));
            } else {
                next = Math.round(current + scale * max / 12f);
            }
            // The result is clamped to the camera's range, 0 to getMaxZoom.
            parameters.setZoom(Math.max(0, Math.min(max, next)));
            camera.setParameters(parameters);
        }
    }

    /** After a focus attempt the camera keeps focusing continuously when it can. */
    static void handleCameraEvent(CameraSource source) {
        // A camera that has been stopped in the meantime is left alone.
        synchronized (source.cameraLock) {
            if (source.camera == null) {
                return;
            }
            Camera.Parameters parameters = source.camera.getParameters();
            List<String> modes = parameters.getSupportedFocusModes();
            // Cameras without continuous picture focus keep their current mode.
            if (modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                source.camera.setParameters(parameters);
            }
        }
    }

    /** Starts the preview again on the camera already open. */
    static void startCamera(CameraSource source) {
        // Restarts the preview only on a camera that is still open; it never reopens one freed by
        // stop.
        synchronized (source.cameraLock) {
            if (source.camera != null) {
                source.camera.startPreview();
            }
        }
    }
}
