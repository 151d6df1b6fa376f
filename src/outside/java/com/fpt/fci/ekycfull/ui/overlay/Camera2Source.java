/*
 * Drives the front camera through camera2 for preview, frame analysis, still capture and
 * recording. startCamera runs first: it starts the background and frame threads, picks the first
 * front camera, derives the video size, the JPEG reader and the preview size, fits the texture
 * view, then takes cameraLock and opens the device. createCaptureSession builds either a preview
 * session over the texture, YUV and JPEG surfaces, or a record session over the texture and the
 * recorder surface that startRecording must prepare. lockFocusAndCapture sends one
 * autofocus-trigger capture, stopRecording returns to preview, and releaseCamera tears everything
 * down. The callback objects built with this instance share its public fields.
 */
package com.fpt.fci.ekycfull.ui.overlay;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.Image;
import android.media.ImageReader;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.Surface;

import com.fpt.fci.ekycfull.presentation.view.CallbackDispatcher;
import com.fpt.fci.ekycfull.presentation.view.VideoFragmentVisionV4;
import com.fpt.fci.ekycfull.utils.ImageUtils;

import app.util.ColorUtils;
import sizes.SizeInfo;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ReadOnlyBufferException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

/**
 * Manages the camera2 device together with its preview, frame readers and video recorder.
 */
public final class Camera2Source {
    /**
     * Maps a Surface rotation constant to a recorder orientation hint in degrees; startRecording
     * uses it when sensorSwapped is false, e.g. ROTATION_0 gives 90.
     */
    public static final SparseIntArray BACK_ROTATIONS = new SparseIntArray();
    /**
     * Used for the orientation hint when sensorSwapped is true; each entry is the BACK_ROTATIONS
     * value plus 180 mod 360, e.g. ROTATION_180 gives 270 + 180 = 450, which is 90.
     */
    public static final SparseIntArray FRONT_ROTATIONS = new SparseIntArray();

    static {
        BACK_ROTATIONS.append(Surface.ROTATION_0, 90);
        BACK_ROTATIONS.append(Surface.ROTATION_90, 0);
        BACK_ROTATIONS.append(Surface.ROTATION_180, 270);
        BACK_ROTATIONS.append(Surface.ROTATION_270, 180);
    }

    static {
        FRONT_ROTATIONS.append(Surface.ROTATION_0, 270);
        FRONT_ROTATIONS.append(Surface.ROTATION_90, 180);
        FRONT_ROTATIONS.append(Surface.ROTATION_180, 90);
        FRONT_ROTATIONS.append(Surface.ROTATION_270, 0);
    }

    /**
     * Created in startCamera at videoSize with room for two images; preview sessions list its
     * surface as an output, and its images go to jpegImageListener.
     */
    public ImageReader jpegReader;

    /**
     * Set true once startCamera passes the permission check, and while it is true further
     * startCamera calls return at once; nothing in this class sets it back to false.
     */
    public boolean cameraOpening = false;
    public Context context;
    /**
     * True when the sensor orientation is a quarter turn off the display rotation; it swaps the
     * screen width and height before preview sizing and selects FRONT_ROTATIONS for the recorder
     * hint.
     */
    public boolean sensorSwapped = false;
    //==============================================================================================
    // Parameters
    //==============================================================================================

    public boolean recording;
    /**
     * stopRecording casts this to CallbackDispatcher, and its type field decides between the
     * stopped and the error notification.
     */
    public RecordingCallback recordingCallback;
    public VideoRecordListener videoRecordListener;

    /**
     * Handler on backgroundThread's looper; the device callback, both reader listeners, the
     * session callback and capture results are all delivered on it.
     */
    public Handler backgroundHandler;
    public HandlerThread backgroundThread;
    /**
     * Session that lockFocusAndCapture submits to and stopRecording stops; releaseCamera closes it
     * only when cameraDevice is also non-null.
     */
    public CameraCaptureSession captureSession;
    // A CameraDevice is a connection to a set of image processing pipelines, useful for
    // capturing images.
    public CameraDevice cameraDevice;
    // The display rotation passed to startCamera.
    public int displayRotation;
    /**
     * Last request built from requestBuilder; lockFocusAndCapture rebuilds it with the autofocus
     * trigger set.
     */
    public CaptureRequest previewRequest;
    /**
     * Recreated from the preview or record template on every createCaptureSession call, so targets
     * added to an earlier builder are not carried over.
     */
    public CaptureRequest.Builder requestBuilder;
    public Long lastTimestamp = 0L;

    //==============================================================================================
    // Camera
    //==============================================================================================

    public CameraErrorCallback errorListener;
    // Used for accessing the camera.
    public String cameraId;
    /**
     * Built by startRecording and needed before createCaptureSession(false), which adds its
     * surface; stopRecording releases it and sets it to null.
     */
    public MediaRecorder mediaRecorder;
    // Preview frames in YUV_420_888 format.
    public ImageReader yuvReader;
    /**
     * Runnable for frameThread: startCamera sets its active flag under its lock and notifies
     * waiters before the thread starts, and releaseCamera clears the flag the same way and then
     * joins the thread.
     */
    public FaceDetectorWrapper frameProcessor;
    /**
     * A new thread is made on each startCamera call that gets past the opening guard;
     * releaseCamera joins it and clears the reference.
     */
    public Thread frameThread;
    public CallbackDispatcher previewView;

    /**
     * Starts at 0 and is set to 1 by lockFocusAndCapture once the autofocus trigger has been sent.
     */
    public int afState = 0;
    // Guards opening and closing of the camera.
    public final Semaphore cameraLock = new Semaphore(1);
    /**
     * Created once per instance; the capture, frame and device callbacks receive this source so
     * they can read and update its fields.
     */
    public final Camera2CaptureCallback captureCallback = new Camera2CaptureCallback(this);
    public final FrameImageListener yuvImageListener = new FrameImageListener(this);
    /**
     * Receives still images from jpegReader; lockFocusAndCapture sets its dispatcher before each
     * capture.
     */
    public final JpegImageListener jpegImageListener = new JpegImageListener(0);
    public final CameraDeviceCallback deviceStateCallback = new CameraDeviceCallback(this);
    /**
     * Sensor orientation in degrees, taken as read from the camera characteristics and not
     * adjusted.
     */
    public int sensorOrientation;
    /**
     * Stored by lockFocusAndCapture before the capture is submitted.
     */
    public PhotoCaptureListener photoListener;
    public AutoFitTextureView2 textureView;
    /**
     * videoSize is chosen first, and both the JPEG reader's size and the aspect ratio that
     * previewSize must match come from it.
     */
    public SizeInfo videoSize, previewSize;


    /**
     * Given {@code SizeInfos} of a set of sizes on the camera, choose a size close to it.
     *
     * @param choices The list of sizes that the camera supports for the intended output
     * class
     */
    public static SizeInfo chooseVideoSize(SizeInfo[] choices) {
        // Keeps only exact 4:3 sizes no taller than 1080, checked with integer division: 1440x1080
        // passes because 1080*4/3 is 1440, while 1920x1080 fails.
        List<SizeInfo> areaCapable = new ArrayList<>();
        for (SizeInfo size : choices) {
            if (size.width == size.height * 4 / 3 && size.height <= 1080) {
                areaCapable.add(size);
            }
        }

        // Returns the maximum of the candidates under AreaComparator.
        if (areaCapable.size() > 0) {
            return (SizeInfo) Collections.max(areaCapable, new AreaComparator());
        } else {
            // With no 4:3 candidate, the last entry of choices is returned; an empty array throws
            // here.
            return choices[choices.length - 1];
        }
    }

    /**
     * Given {@code SizeInfos} of a set of sizes on the camera, choose a size close to it.
     */
    public static SizeInfo chooseOptimalPreviewSize(
            SizeInfo rows[],
            int minWidth,
            int minHeight,
            SizeInfo suggested) {
        // big collects fitting sizes of at least 640x360, and small collects the fitting sizes
        // below that.
        List<SizeInfo> big = new ArrayList<>();
        List<SizeInfo> small = new ArrayList<>();

        // The aspect ratio to match comes from suggested, which startCamera passes as the chosen
        // video size.
        int w = suggested.width;
        int h = suggested.height;

        // A size fits when it is within minWidth by minHeight (here they act as upper bounds) and
        // its height equals width*h/w under integer division; with a suggested 1440x1080, 1280x960
        // fits because 1280*1080/1440 is 960.
        for (SizeInfo select : rows) {
            // Accept max 1920
            if (select.width <= minWidth && select.height <= minHeight
                    && select.height == select.width * h / w) {
                if (select.width >= 640 && select.height >= 360) {
                    // Pick the smallest of those big enough
                    big.add(select);
                } else {
                    small.add(select);
                }
            }
        }

        // Choose the closest to target size
        if (big.size() > 0) {
            // Prefers the minimum of the big sizes under AreaOrderComparator; only when there are
            // none does it take the maximum of the small ones.
            return (SizeInfo) Collections.min(big, new AreaOrderComparator(0));
        } else if (small.size() > 0) {
            return (SizeInfo) Collections.max(small, new AreaOrderComparator(0));
        } else {
            // No size fits, so this logs and returns the first entry; an empty array throws.
            Log.e("Camera2Source", "Couldn't find any suitable preview size");
            return rows[0];
        }
    }

    /**
     * Packs the three planes into NV21: the full luma plane, then interleaved V,U bytes at quarter
     * resolution. For 640x480 the array is 307200 + 2*76800 = 460800 bytes.
     */
    public static byte[] yuv420ToNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        int arraySize = width * height;
        byte[] ra = new byte[arraySize + arraySize / 4 * 2];

        ByteBuffer yB = image.getPlanes()[0].getBuffer();
        ByteBuffer uB = image.getPlanes()[1].getBuffer();
        ByteBuffer vB = image.getPlanes()[2].getBuffer();

        int rowStride = image.getPlanes()[0].getRowStride();

        int pos = 0;
        // When luma rows carry no padding, the whole Y plane is copied with one bulk get.
        if (rowStride == width) { // likely
            yB.get(ra, 0, arraySize);
            pos += arraySize;
        } else {
            // Starting one stride early makes the first loop pass land on row 0; each pass then
            // copies width bytes and skips the row padding.
            int yBufferPos = yB.position() - rowStride; // not an actual position
            while (pos < arraySize) {
                yBufferPos += rowStride;
                yB.position(yBufferPos);
                yB.get(ra, pos, width);
                pos += width;
            }
        }

        // The V plane's row and pixel strides are used to index both chroma planes below.
        rowStride = image.getPlanes()[2].getRowStride();
        int pixelStride = image.getPlanes()[2].getPixelStride();

        // With pixel stride 2 and no row padding, the U and V buffers may be views onto one
        // interleaved VU block; equal bytes at U[0] and V[1] make this possible but do not prove
        // it.
        if (pixelStride == 2 && rowStride == width && uB.get(0) == vB.get(1)) {
            // maybe V an U planes overlap as per NV21, which means vB[1] is alias of uB[0]
            byte savePixel = vB.get(1);
            // Writing the inverted byte into V[1] and then seeing U[0] change proves that the two
            // buffers share memory.
            byte changedPixel = (byte) ~savePixel;
            try {
                vB.put(1, changedPixel);
                if (uB.get(0) == changedPixel) {
                    // Restore the byte, then copy V[0] once and all of U after it; U starts one
                    // byte into the shared block, so together they lay down the whole VU
                    // interleave in NV21 order.
                    vB.put(1, savePixel);
                    vB.position(0);
                    uB.position(0);
                    vB.get(ra, arraySize, 1);
                    uB.get(ra, arraySize + 1, uB.remaining());
                    return ra; // shortcut
                }
            } catch (ReadOnlyBufferException ex) {
                // the buffers are read-only, so the overlap cannot be checked
            }
            // unfortunately, the check failed. We must save U and V pixel by pixel
            vB.put(1, savePixel);
        }

        // Fallback that reads each chroma sample at col*pixelStride + row*rowStride and writes V
        // then U; with pixelStride 2 and rowStride 640, row 1 col 3 reads offset 646.
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int vuPos = col * pixelStride + row * rowStride;
                ra[pos++] = vB.get(vuPos);
                ra[pos++] = uB.get(vuPos);
            }
        }

        return ra;
    }

    /**
     * Reports at most one error per registered listener: the listener is cleared after the call,
     * so later errors are dropped until startCamera registers a new one.
     */
    public void notifyCameraError(int type) {
        CameraErrorCallback listener = errorListener;
        if (listener != null) {
            listener.onCameraError(type);
            errorListener = null;
        }
    }

    /**
     * Opens the camera and starts sending preview frames to the underlying detector.  The supplied
     * texture view is used for the preview so frames can be displayed to the user.
     *
     * @param textureView The texture view to use for the preview frames.
     */
    @SuppressWarnings("all")
    public void startCamera(AutoFitTextureView2 textureView, int displayRotation, CameraErrorCallback errorListener) {
        // The rotation and the error listener are stored before any check, so even an early return
        // replaces the previous listener.
        this.displayRotation = displayRotation;

        this.errorListener = errorListener;

        // A nonzero result from the permission check returns before any thread or camera is
        // created.
        if (ColorUtils.hasPermission(context, "android.permission.CAMERA") != 0) {
            return;
        }

        if (cameraOpening) {
            return;
        }
        cameraOpening = true;

        // Initialize camera2
        backgroundThread = new HandlerThread("CameraBackground");
        // A fresh HandlerThread is started on each call that passes the guard, and its handler
        // carries every camera and reader callback.
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());

        // start a new thread to loop on frames
        frameThread = new Thread(frameProcessor);
        // Setting active under the processor's lock and notifying waiters before start mirrors
        // releaseCamera, which clears the flag the same way.
        FaceDetectorWrapper processor = frameProcessor;
        synchronized (processor.lock) {
            processor.active = true;
            processor.lock.notifyAll();
        }
        frameThread.start();

        this.textureView = textureView;
        // If the texture view is not yet available, nothing is opened, but both threads are
        // already running and cameraOpening stays true.
        if (this.textureView.isAvailable()) {
            int width = this.textureView.getWidth();
            int height = this.textureView.getHeight();

            if (ColorUtils.hasPermission(context, "android.permission.CAMERA") == 0) {
                try {
                    CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);

                    // Scan current device cameras
                    String[] availableCameras = manager.getCameraIdList();
                    // Walks the camera ids but configures only the first one that faces front; if
                    // none does, cameraId keeps its previous value, which is null on first use.
                    for (String id : availableCameras) {
                        CameraCharacteristics characteristics = manager.getCameraCharacteristics(id);
                        // Front facing
                        Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
                        Log.d("Camera2Source", "EkycSDK FOUND CAMERA WITH ID: " + id + " AND FACING: " + facing);
                        // Only the front facing camera is used
                        if (facing == null || facing != CameraCharacteristics.LENS_FACING_FRONT) {
                            continue;
                        }

                        cameraId = id;
                        Log.d("Camera2Source", "EkycSDK FOUND CAMERA WITH ID: " + id + " AND FACING1: " + facing);
                        // image output format
                        StreamConfigurationMap configMap = characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                        // Without a stream configuration map nothing can be sized, so the loop
                        // ends with cameraId already set and previewSize unchanged.
                        if (configMap == null) {
                            break;
                        }

                        // Sensor Orientation
                        Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                        if (orientation != null) {
                            sensorOrientation = orientation;
                            // A portrait display (rotation 0 or 180) with a 90 or 270 degree
                            // sensor, or a landscape display with a 0 or 180 degree sensor, means
                            // the sensor's long axis runs across the screen.
                            switch (this.displayRotation) {
                                case Surface.ROTATION_0:
                                case Surface.ROTATION_180:
                                    if (orientation == 90 || orientation == 270) {
                                        // Structure is moved, camera sensor is not moved
                                        sensorSwapped = true;
                                    }
                                    break;
                                case Surface.ROTATION_90:
                                case Surface.ROTATION_270:
                                    if (orientation == 0 || orientation == 180) {
                                        // Device is moved (Landscape), camera sensor is not moved
                                        sensorSwapped = true;
                                    }
                                    break;
                                default:
                                    Log.d("Camera2Source", "Display rotation is invalid: " + this.displayRotation);
                            }
                        }

                        // Choose Preview Size
                        final int MAX_PREVIEW_WIDTH = 1920;
                        final int MAX_PREVIEW_HEIGHT = 1080;
                        int viewWidth = ImageUtils.getScreenWidth(context);
                        int viewHeight = ImageUtils.getScreenHeight(context);
                        Point displaySize = new Point(viewWidth, viewHeight);
                        // Screen dimensions are swapped into sensor axes when sensorSwapped, then
                        // capped at 1920 by 1080; a 1080x2340 screen with a swapped sensor gives
                        // 2340x1080, which is capped to 1920x1080.
                        int rotatedW = displaySize.x;
                        int rotatedH = displaySize.y;
                        if (sensorSwapped) {
                            rotatedW = displaySize.y;
                            rotatedH = displaySize.x;
                        }
                        int maxW = (rotatedW > MAX_PREVIEW_WIDTH) ? MAX_PREVIEW_WIDTH : rotatedW;
                        int maxH = (rotatedH > MAX_PREVIEW_HEIGHT) ? MAX_PREVIEW_HEIGHT : rotatedH;

                        SizeInfo[] viewSizes = ImageUtils.convertSizes(
                                configMap.getOutputSizes(SurfaceTexture.class)
                        );

                        // Choose Video Size
                        SizeInfo[] videoSizes = ImageUtils.convertSizes(
                                configMap.getOutputSizes(MediaRecorder.class)
                        );

                        // The video size is picked first because the JPEG reader and the preview
                        // aspect ratio both derive from it.
                        videoSize = chooseVideoSize(videoSizes);
                        Log.d("Camera2Source", "EkycSDK If recording video, its resolution will be: " + videoSize.width + "x" + videoSize.height);

                        // Len output for Photo
                        jpegReader = ImageReader.newInstance(videoSize.width, videoSize.height, ImageFormat.JPEG, 2);
                        // The JPEG reader just created is sized to the video size, not the preview
                        // size; it holds up to two images, and its listener runs on the background
                        // handler.
                        jpegReader.setOnImageAvailableListener(jpegImageListener, backgroundHandler);

                        // Choose Best Preview Size
                        previewSize = chooseOptimalPreviewSize(viewSizes, maxW, maxH, videoSize);
                        // previewSize is constrained by the capped screen size and by the video
                        // size's aspect ratio.
                        Log.d("Camera2Source", "EkycSDK mPreviewSize w " + previewSize.width + " h " + previewSize.height);

                        // We fit the aspect ratio of TextureView to the size of preview we picked.
                        AutoFitTextureView2 view = this.textureView;
                        int ratioWidth;
                        int ratioHeight;
                        // The view's aspect ratio is the preview size transposed, except at
                        // ROTATION_180 where it is used as is; a 1280x960 preview gives 960:1280
                        // at ROTATION_0.
                        if (this.displayRotation == Surface.ROTATION_180) {
                            ratioWidth = previewSize.width;
                            ratioHeight = previewSize.height;
                        } else {
                            ratioWidth = previewSize.height;
                            ratioHeight = previewSize.width;
                        }
                        if (ratioWidth < 0 || ratioHeight < 0) {
                            throw new IllegalArgumentException("Size cannot be negative.");
                        }
                        view.ratioWidth = ratioWidth;
                        view.ratioHeight = ratioHeight;
                        view.requestLayout();

                        // Only the first front camera is configured.
                        break;
                    }
                } catch (CameraAccessException | NullPointerException e) {
                    // Access errors and null pointers during the scan report error 0 but do not
                    // end the method, so the transform and open steps still run with whatever was
                    // set.
                    notifyCameraError(0);
                    e.printStackTrace();
                }

                // Fix TextureView rotation
                if (this.textureView != null && previewSize != null) {
                    // The transform is applied only when a preview size exists and uses the view's
                    // width and height as read above.
                    int rotation = this.displayRotation;
                    Matrix matrix = new Matrix();
                    // The buffer rectangle is the preview transposed; in landscape it is centred
                    // on the view, the view is mapped onto it, scaled up to cover, and then
                    // rotated.
                    RectF viewRect = new RectF(0, 0, width, height);
                    RectF bufferRect = new RectF(0, 0,
                            previewSize.height, previewSize.width);
                    float centerX = viewRect.centerX();
                    float centerY = viewRect.centerY();
                    if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
                        bufferRect.offset(centerX - bufferRect.centerX(),
                                centerY - bufferRect.centerY());
                        matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL);
                        // The scale is the larger of the two ratios, so the preview covers the
                        // view; a 1920x1080 view with a 1280x960 preview gives max(1.125, 1.5) =
                        // 1.5.
                        float scale = Math.max(
                                (float) height / previewSize.height,
                                (float) width / previewSize.width);
                        matrix.postScale(scale, scale, centerX, centerY);
                        // ROTATION_90 is 1 and ROTATION_270 is 3, so degrees comes out as -90 or
                        // 90.
                        int degrees = 90 * (rotation - 2);
                        matrix.postRotate(degrees, centerX, centerY);
                    } else if (Surface.ROTATION_180 == rotation) {
                        // ROTATION_180 gets only a half turn about the centre; ROTATION_0 leaves
                        // the matrix as identity.
                        matrix.postRotate(180, centerX, centerY);
                    }
                    this.textureView.setTransform(matrix);
                }


                // With no front camera found, error 0 is reported and the method returns, leaving
                // both threads running until releaseCamera.
                if (cameraId == null) {
                    notifyCameraError(0);
                    return;
                }

                CameraManager manager = (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
                try {
                    // Waits up to 2.5 seconds for cameraLock, whose permit is not released in this
                    // method; openCamera then reports to deviceStateCallback on backgroundHandler.
                    if (!cameraLock.tryAcquire(2500, TimeUnit.MILLISECONDS)) {
                        throw new RuntimeException("Time out waiting to lock camera opening.");
                    }

                    //noinspection MissingPermission
                    manager.openCamera(cameraId, deviceStateCallback, backgroundHandler);
                } catch (InterruptedException e) {
                    // An interrupt while waiting becomes an unchecked exception, while an access
                    // error from openCamera is only printed.
                    throw new RuntimeException("Interrupted while trying to lock camera opening.", e);
                } catch (CameraAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Requires a running session: requestBuilder comes from createCaptureSession and
     * captureSession must be set, and both are null before that.
     */
    public void lockFocusAndCapture(PhotoCaptureListener listener,
                                    CallbackDispatcher dispatcher) {
        // The photo listener and the JPEG dispatcher are stored before the capture is sent, so
        // they are in place when results arrive.
        this.photoListener = listener;
        this.jpegImageListener.dispatcher = dispatcher;

        try {
            // Trigger auto focus before capturing
            requestBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_START);
            // afState 1 records that the trigger has been sent; captureCallback receives the
            // result of this capture.
            afState = 1;
            previewRequest = requestBuilder.build();

            // A single capture rather than a repeating request, so the trigger is sent once,
            // though the builder keeps the START value for any later build.
            captureSession.capture(previewRequest, captureCallback, backgroundHandler);
        } catch (CameraAccessException e) {
            e.printStackTrace();
        }
    }


    /**
     * Creates and prepares the {@link MediaRecorder} that writes to the given file.
     */
    public void startRecording(File recordingFile) {
        // Needs videoSize from startCamera; any failure, including in prepare, is only printed, so
        // the caller is not told.
        try {
            mediaRecorder = new MediaRecorder();
            // An existing file is deleted first so the recorder writes a new one.
            if (recordingFile.exists()) recordingFile.delete();

            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setOutputFile(recordingFile.getAbsolutePath());
            // Video is encoded as H.264 in MPEG-4 at 20,000,000 bits per second and 30 frames per
            // second.
            mediaRecorder.setVideoEncodingBitRate(20000000);
            mediaRecorder.setVideoFrameRate(30);
            mediaRecorder.setVideoSize(videoSize.width, videoSize.height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            // The hint follows the same flag as preview sizing; at ROTATION_0 it is 270 when
            // swapped and 90 when not.
            if (sensorSwapped) {
                mediaRecorder.setOrientationHint(FRONT_ROTATIONS.get(displayRotation));
            } else {
                mediaRecorder.setOrientationHint(BACK_ROTATIONS.get(displayRotation));
            }
            // prepare comes after every setter, and the recorder surface that
            // createCaptureSession(false) uses is only available once it has run.
            mediaRecorder.prepare();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Creates a new {@link CameraCaptureSession} for camera preview.
     */
    public void createCaptureSession(final boolean preview) {
        // Requires cameraDevice, previewSize, textureView and jpegReader from startCamera; with
        // preview false it also needs a prepared mediaRecorder.
        try {
            // We set up a CaptureRequest.Builder with the output Surface.
            SurfaceTexture texture = textureView.getSurfaceTexture();
            //noinspection ConstantConditions
            texture.setDefaultBufferSize(previewSize.width, previewSize.height);

            // Output for frames (YUV 420 data, convertable to NV21 frame format)
            if (yuvReader == null) {
                // The YUV reader is created once at preview size and reused by later sessions
                // until releaseCamera closes it.
                yuvReader = ImageReader.newInstance(
                        previewSize.width,            // Preview Width
                        previewSize.height,           // Preview Height
                        ImageFormat.YUV_420_888,      // (Reccomended Format)
                        2                             // MaxImages receivable on the same time (For slow processing)
                );
                yuvReader.setOnImageAvailableListener(yuvImageListener, backgroundHandler);
            }

            // A new Surface wraps the texture on every call; in both modes it is a session output
            // and a request target.
            Surface surface = new Surface(texture); // Connect camera surface to the Texture window
            List<Surface> surfaceList = new ArrayList<>();
            surfaceList.add(surface); // Camera Preview window

            // In preview mode the texture, YUV and JPEG surfaces are session outputs, but the
            // request targets only the YUV reader and the texture; the JPEG surface is configured
            // here without being targeted.
            if (preview) {
                // Send request for Image capturing
                requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
                surfaceList.add(yuvReader.getSurface());
                surfaceList.add(jpegReader.getSurface());
                requestBuilder.addTarget(yuvReader.getSurface());
            } else {
                // Send request for VideoRecording
                requestBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_RECORD);
                // Record mode targets the recorder and the texture; the YUV reader is added only
                // while recording is false, so with recording true no frames reach
                // yuvImageListener.
                requestBuilder.addTarget(mediaRecorder.getSurface());
                surfaceList.add(mediaRecorder.getSurface()); // Video recording surface
                if (!recording) {
                    surfaceList.add(yuvReader.getSurface());
                    requestBuilder.addTarget(yuvReader.getSurface());
                }
            }

            requestBuilder.addTarget(surface);

            // Here, we create a CameraCaptureSession for camera preview.
            cameraDevice.createCaptureSession(surfaceList, new SessionStateCallback(this, preview), backgroundHandler);
        } catch (Exception e) {
            // Any failure, including a null field, reports error 0 and is printed.
            notifyCameraError(0);
            e.printStackTrace();
        }
    }

    /**
     * Stops the camera and releases the resources of the camera and underlying detector.
     */
    public void releaseCamera() {
        // The teardown order is: stop and join the frame thread, take cameraLock, close the
        // session, device and readers, then end the background thread.
        final Semaphore lock = this.cameraLock;

        try {
            // The frame loop is told to stop and is joined before the camera lock is taken, so
            // frame processing has finished by the time the camera is closed.
            FaceDetectorWrapper processor = frameProcessor;
            if (processor != null) {
                synchronized (processor.lock) {
                    processor.active = false;
                    processor.lock.notifyAll();
                }
            }

            if (frameThread != null) {
                // Waiting for the thread to complete returning active false signal
                try {
                    frameThread.join();
                } catch (InterruptedException e) {
                    // An interrupt while joining is only logged, and the thread reference is still
                    // cleared.
                    Log.d("Camera2Source", "Frame processing thread interrupted on release.");
                }
                frameThread = null;
            }

            // Blocks with no timeout until cameraLock is free.
            lock.acquire();
            // The session is closed before the device, and only when a device is present.
            if (cameraDevice != null && captureSession != null) {
                captureSession.close();
                captureSession = null;
            }
            if (cameraDevice != null) {
                cameraDevice.close();
                cameraDevice = null;
            }

            if (yuvReader != null) {
                yuvReader.close();
                yuvReader = null;
            }

            // Both readers are set to null, so the next startCamera and createCaptureSession
            // create fresh ones.
            if (jpegReader != null) {
                jpegReader.close();
                jpegReader = null;
            }
        } catch (InterruptedException e) {
            throw new RuntimeException("Interrupted while trying to lock camera closing.", e);
        } finally {
            // The permit is returned even on failure; the background thread then quits once
            // messages already due are handled, and is joined before the handler is dropped.
            lock.release();
            try {
                if (backgroundThread != null) {
                    backgroundThread.quitSafely();
                    backgroundThread.join();
                    backgroundThread = null;
                    backgroundHandler = null;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public void stopRecording() {
        try {
            try {
                // Repeating and in-flight requests are stopped first, so nothing writes to the
                // recorder surface while the recorder stops; access errors are printed and the
                // teardown continues.
                captureSession.stopRepeating();
                captureSession.abortCaptures();
            } catch (CameraAccessException e) {
                e.printStackTrace();
            }


            // Stop video recorder
            if (mediaRecorder != null) {
                try {
                    // If stop throws, the finally block still resets and releases the recorder,
                    // and the exception then reaches the outer catch.
                    mediaRecorder.stop();
                } finally {
                    mediaRecorder.reset();
                    mediaRecorder.release();
                    mediaRecorder = null;
                }
            }

            // Send a message to the receiver to notify that the recording is complete
            {
                // recordingCallback must be a CallbackDispatcher: type 2 reports a stopped video,
                // any other type reports an error, and both pass an empty string.
                CallbackDispatcher listener = (CallbackDispatcher) recordingCallback;
                switch (listener.type) {
                    case 2:
                        VideoFragmentVisionV4.onVideoStopped(listener.fragment, "");
                        break;
                    default:
                        VideoFragmentVisionV4.onVideoError(listener.fragment, "");
                        break;
                }
            }

            // Returns to preview mode, which recreates requestBuilder and adds the YUV and JPEG
            // outputs again.
            createCaptureSession(true);
        } catch (Exception e) {
            notifyCameraError(0);
            e.printStackTrace();
        }
    }
}
