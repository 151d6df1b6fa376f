/*
 * Lays a SurfaceView over the whole view and runs the camera source on it only when two conditions
 * hold: a source has been handed over and the surface exists. SurfaceCallback tracks the surface
 * in surfaceAvailable. setCameraSource raises surfaceReady when a non-null source arrives.
 * startIfReady checks both flags and clears surfaceReady after starting, so each handover starts
 * the camera once, whether the surface or the source comes first. buildCameraSource only builds a
 * QR-only detector and a source; start with a source, or restart with the one built, actually runs
 * it. QR detections go to DetectionReceiver with the QrResultListener.
 */
package com.brarador.qr;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import android.view.WindowManager;

import java.io.IOException;


public class CameraPreview extends ViewGroup {
    private static final String TAG = "CameraSourcePreview";

    private Context context;
    private SurfaceView surfaceView;
    /**
     * True from surfaceCreated until surfaceDestroyed, so the camera is never started without a
     * surface.
     */
    private boolean surfaceAvailable;
    /**
     * Set only by setCameraSource for a non-null source and cleared once that source is started,
     * so later layout passes do not start it again.
     */
    private boolean surfaceReady;

    private CameraSource cameraSource;
    private GraphicOverlay graphicOverlay;
    private QrResultListener listener;

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.surfaceReady = false;
        this.surfaceAvailable = false;
        this.surfaceView = new SurfaceView(context);
        this.surfaceView.getHolder().addCallback(new SurfaceCallback());
        this.addView(this.surfaceView);
    }

    /**
     * Static setter that returns the value it stored.
     */
    public static boolean setSurfaceAvailable(CameraPreview preview, boolean available) {
        preview.surfaceAvailable = available;
        return available;
    }

    public static void startCameraSource(CameraPreview preview) throws IOException {
        preview.startIfReady();
    }

    public class SurfaceCallback implements SurfaceHolder.Callback {

        private SurfaceCallback() {
        }

        @Override
        public void surfaceCreated(SurfaceHolder surface) {
            // The flag is raised before the start attempt so startIfReady sees the surface; if no
            // source has been handed over yet, nothing starts. Failures are logged, never thrown
            // to the surface holder.
            surfaceAvailable = true;
            try {
                startCameraSource(CameraPreview.this);
            } catch (SecurityException se) {
                Log.e(TAG, "Do not have permission to start the camera", se);
            } catch (IOException e) {
                Log.e(TAG, "Could not start camera source.", e);
            } catch (Exception e) {
                Log.e(TAG, "Exception.", e);
            }
        }
        /**
         * Size changes do not restart the camera.
         */
        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surface) {
            // Only the flag is reset; stopping or releasing the source is left to stop and
            // release.
            surfaceAvailable = false;
        }
    }

    /**
     * True only when the orientation is portrait; any value other than landscape or portrait falls
     * to the landscape branch in startIfReady.
     */
    private boolean isPortrait() {
        return !(context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE) && context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
    }

    private  void startIfReady() throws IOException {
        if (surfaceReady && surfaceAvailable) {
            // May throw IOException or SecurityException, which the callers catch and log.
            this.cameraSource.start(this.surfaceView.getHolder());
            if (this.graphicOverlay != null) {
                PreviewSize size = this.cameraSource.getPreviewSize();
                // The overlay gets the frame size in screen orientation. For a 1280x720 preview,
                // min is 720 and max is 1280, so portrait passes 720 wide by 1280 high and
                // landscape passes 1280 by 720.
                int min = Math.min(size.width, size.height);
                int max = Math.max(size.width, size.height);
                if (isPortrait()) {
                    this.graphicOverlay.setCameraInfo(min, max, this.cameraSource.getCameraFacing());
                } else {
                    this.graphicOverlay.setCameraInfo(max, min, this.cameraSource.getCameraFacing());
                }
                graphicOverlay.clearGraphics();
            }
            // Clearing the flag makes the next start wait for another handover through start.
            this.surfaceReady = false;
        }
    }

    /**
     * A source must exist, since it is used directly. Any flash mode other than torch, null
     * included, switches the torch on; torch switches it off.
     */
    public void toggleTorch() {
        if (!isTorchOn()) {
            this.cameraSource.setFlashMode("torch");
        } else {
            this.cameraSource.setFlashMode("off");
        }
    }

    public boolean isTorchOn() {
        return this.cameraSource != null && "torch".equalsIgnoreCase(this.cameraSource.getFlashMode());
    }

    /**
     * After this the source is gone, so restart does nothing until buildCameraSource and start run
     * again.
     */
    public void release() {
        this.stop();
        if (this.cameraSource != null) {
            this.cameraSource.release();
            this.cameraSource.shutdown();
            this.cameraSource = null;
        }
    }

    /**
     * Hands the current source back through start, which raises surfaceReady and starts it if the
     * surface exists. On IOException the source is released and dropped; anything else is printed.
     */
    public void restart() {
        try {
            if (this.cameraSource != null) {
                try {
                    this.start(cameraSource, this.graphicOverlay);
                } catch (IOException e) {
                    this.cameraSource.release();
                    this.cameraSource = null;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    public void stop() {
        if (this.cameraSource != null) {
            this.cameraSource.stop();
        }
    }

    public CameraSource getCameraSource() {
        return this.cameraSource;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;

        // Every child, including the SurfaceView, fills the whole view.
        for(int i = 0; i < this.getChildCount(); ++i) {
            this.getChildAt(i).layout(0, 0, width, height);
        }

        // Each layout pass retries the start; it does nothing unless a handover is pending and the
        // surface exists.
        try {
            this.startIfReady();
        } catch (SecurityException se) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera", se);
        } catch (IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source.", e);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    private  void setCameraSource(CameraSource cameraSource) throws IOException {
        // A null source stops the running one before the field is cleared.
        if (cameraSource == null) {
            this.stop();
        }

        this.cameraSource = cameraSource;
        if (this.cameraSource != null) {
            this.surfaceReady = true;
            this.startIfReady();
        }

    }

    public  void start(CameraSource cameraSource, GraphicOverlay overlay) throws IOException {
        this.graphicOverlay = overlay;
        this.setCameraSource(cameraSource);
    }

    /**
     * Builds the detector and source and keeps the source, but does not start it; restart or start
     * must follow.
     */
    public void buildCameraSource(QrResultListener listener) {
        this.listener = listener;
        // A QR-only detector whose detections go to DetectionReceiver.
        BarcodeDetector barcodeDetector = new BarcodeDetector.Builder(this.getContext())
                .setBarcodeFormats(Barcode.QR_CODE)
                .build();
        barcodeDetector.setProcessor(new DetectionReceiver(this, listener));

        // When the detector is not operational, the sticky low-storage broadcast is read:
        // registerReceiver with a null receiver returns that sticky intent, so a non-null result
        // means storage is low and a toast is posted.
        if (!barcodeDetector.isOperational()) {
            IntentFilter lowstorageFilter = new IntentFilter("android.intent.action.DEVICE_STORAGE_LOW");
            boolean hasLowStorage = this.getContext().registerReceiver( null, lowstorageFilter) != null;
            if (hasLowStorage) {
                this.getHandler().post(new LowStorageToast(this));
            }
        }
        // The current display rotation is given to the source.
        int rotation = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRotation();
        // Facing value 0, 24 frames per second, continuous-picture focus.
        CameraSource.Builder cameraSource =  new CameraSource.Builder(this.getContext(), barcodeDetector).setFacing(0).setRotation(rotation).setRequestedFps(24.0F).setFocusMode("continuous-picture");
        cameraSource.setListener(this.listener);
        cameraSource.setHandler(this.getHandler());
        this.cameraSource = cameraSource.build();
    }

    /**
     * Receives the decoded text of a QR code.
     */
    public interface QrResultListener {
        void onQrResult(String data);
    }
}
