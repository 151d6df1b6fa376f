/*
 * Runs a Camera2 camera behind an AutoFitTextureView. It picks a lens, preview size and video
 * size, and shows a repeating preview. It also takes still pictures and records MPEG-4 video
 * through MediaRecorder. Control starts in startBackgroundThread, which opens the camera now or
 * once the texture is ready. openCamera then fits the view and posts a CameraTask. The session and
 * device callbacks reach this object's mutable fields through the alias members near the end.
 * Recording needs this order: setUpMediaRecorder, closePreviewSession, createRecordSession,
 * updatePreview, and stopRecording to go back to preview.
 */
package app.camera.capture

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.media.MediaRecorder
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.HandlerThread
import android.util.Log
import android.util.Size
import android.util.SparseIntArray
import android.view.Surface
import androidx.core.content.ContextCompat
import com.renlaria.foxpay.feature.kyc.camera.AutoFitTextureView
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Collections
import java.util.Date
import java.util.concurrent.Semaphore

/**
 * Takes the activity for the display rotation, display size, configuration and resources. Takes
 * the view because it both shows the camera output and supplies the SurfaceTexture that every
 * session draws into.
 */
class CameraController(val activity: Activity, val textureView: AutoFitTextureView) {

    val cameraManager: CameraManager =
        textureView.context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    /**
     * openCamera opens the first camera whose LENS_FACING equals this value; reopenCamera sets it
     * back to the back lens.
     */
    var lensFacing = CameraCharacteristics.LENS_FACING_BACK

    /**
     * Stays "-1" until openCamera finds a camera with the wanted facing, and keeps that value if
     * none matches.
     */
    var cameraId = "-1"
    /**
     * Has one permit; closeCamera holds it while it closes the session and the device, and the
     * same object is exposed as cameraOpenCloseLock.
     */
    val cameraLock = Semaphore(1)
    /**
     * Both sizes stay null until openCamera picks them, with the same bounds and aspect ratio for
     * each.
     */
    var previewSize: Size? = null
    var videoSize: Size? = null
    var backgroundThread: HandlerThread? = null
    var backgroundHandler: Handler? = null
    var cameraDevice: CameraDevice? = null
    var captureSession: CameraCaptureSession? = null
    var previewRequestBuilder: CaptureRequest.Builder? = null
    var previewRequest: CaptureRequest? = null
    val flashMode = FlashMode.AUTO
    /**
     * Step of the still-capture state machine; lockFocus and unlockFocus put it back to 0, and
     * handler classes change it through state.
     */
    var captureState = 0
    /**
     * Made once in startPreview and then kept, so every preview session, the recording session and
     * every still capture target this one surface.
     */
    var previewSurface: Surface? = null
    /**
     * Shared by the focus requests and the repeating preview; still captures and snapshots each
     * build their own callback with a different number.
     */
    val captureCallback = CameraCaptureCallback(this, 0)
    /**
     * takePicture chooses between a video snapshot and a still capture on this flag; stopRecording
     * and resetRecorder clear it.
     */
    var isRecording: Boolean = false

    /**
     * Set in openCamera from SENSOR_ORIENTATION, or 0 when the camera does not report it.
     */
    var sensorOrientation = 0
    var mediaRecorder: MediaRecorder? = null
    var videoDirectory: File? = null
    var videoFilePath: String? = null

    /**
     * Fixed when the camera opens; video snapshots and the recorder's orientation hint use this
     * value, while still captures recompute it from the current rotation.
     */
    var jpegOrientation: Int = 0
    /**
     * Receives pictures from the handler classes through callback; it starts as a no-op until
     * onBitmapReady is set.
     */
    var defaultCallback: (Any?) -> Unit = {}
    var fileReadyCallback: ((File) -> Unit)? = null

    /** Gets each still picture taken (a Bitmap): the card screens crop and save it. */
    var onBitmapReady: (Any) -> Unit
        get() = { picture -> defaultCallback(picture) }
        set(value) {
            // The wrapper drops null pictures, so the assigned function only ever sees non-null
            // values. Reading onBitmapReady returns a forwarder to whatever defaultCallback holds
            // at call time, not the function that was assigned.
            defaultCallback = { picture -> if (picture != null) value(picture) }
        }

    /**
     * Writes the auto-exposure and flash keys into a request. takePicture passes true so the still
     * is preceded by a precapture metering start; the focus requests pass false.
     */
    fun applyFlashMode(builder: CaptureRequest.Builder, waitPrecapture: Boolean) {
        if (waitPrecapture) builder[CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER] =
            CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START

        when (flashMode) {
            FlashMode.AUTO -> builder[CaptureRequest.CONTROL_AE_MODE] =
                CaptureRequest.CONTROL_AE_MODE_ON_AUTO_FLASH

            FlashMode.ON -> {
                // On API levels above P, the ON mode uses the torch flash; on older devices it
                // uses auto-exposure with the flash always firing.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P){
                    builder[CaptureRequest.FLASH_MODE] = CaptureRequest.FLASH_MODE_TORCH
                }else{
                    builder[CaptureRequest.CONTROL_AE_MODE] =
                        CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH
                }
            }

            else -> builder[CaptureRequest.FLASH_MODE] = CaptureRequest.FLASH_MODE_OFF
        }
    }

    /**
     * Needs an opened cameraDevice; with a null device nothing is requested. The session arrives
     * later on the background handler through CaptureSessionStateCallback, so no repeating request
     * is set here.
     */
    fun startPreview() {
        try {
            val texture = textureView.surfaceTexture

            // Both sizes are applied in turn, so when videoSize is set the buffer ends up with its
            // dimensions. For example, preview 1440x1080 followed by video 1280x720 leaves a
            // 1280x720 buffer.
            previewSize?.let {
                texture?.setDefaultBufferSize(it.width, it.height)
            }
            videoSize?.let{
                texture?.setDefaultBufferSize(it.width, it.height)
            }

            previewSurface = previewSurface ?: Surface(texture)

            // Replaces any recording builder, so updatePreview and the focus methods work on this
            // preview builder again after stopRecording.
            previewRequestBuilder =
                cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            previewSurface?.let { previewRequestBuilder?.addTarget(it) }

            // The session holds only the preview surface, so no recorder output is attached while
            // previewing.
            cameraDevice?.createCaptureSession(
                listOf(previewSurface),
                CaptureSessionStateCallback(this, 0),
                backgroundHandler
            )


        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }

    }

    /**
     * Builds <external Movies dir>/<app label>; initialize, setUpCamera, and setUpMediaRecorder
     * (when no folder is set yet) call it.
     */
    fun ensureVideoDirectory() {
        val context: Context = textureView.context

        val videoDirectory =
            context.getExternalFilesDir(Environment.DIRECTORY_MOVIES)

        // A labelRes of 0 means the label is not a string resource, so the method falls back to
        // nonLocalizedLabel.
        val appName = context.applicationInfo.labelRes.takeIf {
            it != 0
        }?.let {
            context.getString(it)
        } ?: context.applicationInfo.nonLocalizedLabel.toString()

        this.videoDirectory = File(videoDirectory, appName)

        // mkdirs also creates missing parent folders; its result is not checked.
        if(!this.videoDirectory!!.exists()) this.videoDirectory!!.mkdirs()
    }

    /**
     * Creates an empty file named VIDEO_<stamp>_<generated digits>.mp4 in videoDirectory. The
     * digits from createTempFile keep two files made in the same second distinct. The path is
     * stored for prepareRecorder and stopRecording. Throws IOException when the folder cannot be
     * written.
     */
    @Throws(IOException::class)
    fun createVideoFile() {
        // Uses the default locale and time zone, to the second.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val videoFileName = "VIDEO_" + timeStamp + "_"
        val videoFile = File.createTempFile(
            videoFileName,
            ".mp4",
            videoDirectory
        )

        videoFilePath = videoFile.absolutePath
    }

    /**
     * Creates and starts a new HandlerThread on each call. If the texture already exists, the
     * camera opens at the view's current size; otherwise the listener delays opening until the
     * texture is ready.
     */
    fun startBackgroundThread() {
        backgroundThread = HandlerThread("camera_background_thread")
        backgroundThread!!.start()
        backgroundHandler = Handler(backgroundThread!!.looper)

        if (textureView!!.isAvailable) {
            val width = textureView.width
            val height = textureView.height
            openCamera(width, height)
        } else {
            textureView.surfaceTextureListener = surfaceListener
        }
    }

    /**
     * Closes the session before the device while holding the lock, then releases the recorder,
     * then stops the background thread.
     */
    fun closeCamera() {
        try {
            cameraLock.acquire()
            if (null != captureSession) {
                captureSession!!.close()
                captureSession = null
            }
            if (null != cameraDevice) {
                cameraDevice!!.close()
                cameraDevice = null
            }
        } catch (e: InterruptedException) {
            e.printStackTrace()
        } finally {
            cameraLock.release()
        }

        if (null != mediaRecorder) {
            mediaRecorder!!.release()
            mediaRecorder = null
        }

        // quitSafely lets messages that are already due run, and join waits for the thread to end.
        // If interrupted, the thread and handler fields stay set.
        if (null != backgroundHandler) {
            try {
                backgroundThread!!.quitSafely()
                backgroundThread!!.join()
                backgroundThread = null
                backgroundHandler = null
            } catch (e: InterruptedException) {
            }
        }
    }

    /**
     * Returns without doing anything when the CAMERA permission is not granted. Otherwise it
     * derives the sizes and orientation from the first camera with the wanted facing.
     * configureTransform and the posted CameraTask run whether or not such a camera was found.
     */
    fun openCamera(width: Int, height: Int) {
        val context: Context = textureView.context

        val permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
        if (permission != PackageManager.PERMISSION_GRANTED) {
            return
        }

        try {
            for (id in cameraManager.cameraIdList) {
                val characteristics: CameraCharacteristics =
                    cameraManager.getCameraCharacteristics(id)

                val availableAutofocus = characteristics
                    .get(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES)
                    ?.let {
                        it.isEmpty() != true && it.size == 1 && it[0] == 0
                    } ?: false

                val facing = characteristics.get(CameraCharacteristics.LENS_FACING)
                if (facing == lensFacing) {
                    val map =
                        characteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    // The largest JPEG size by area only serves as the aspect ratio; for example,
                    // 4032x3024 makes chooseOptimalSize keep only 4:3 sizes.
                    val largest =
                        map!!.getOutputSizes(ImageFormat.JPEG).toList().let {
                            Collections.max(it, SIZE_COMPARATOR)
                        }

                    val displayRotation = activity.windowManager.defaultDisplay.rotation
                    //deal with screen rotation

                    sensorOrientation =
                        characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 0
                    var swappedDimensions = false

                    // Sizes must be in sensor coordinates. A portrait screen (ROTATION_0) with a
                    // sensor at 90 swaps them, so a 1080x2160 view is matched as 2160x1080.
                    when (displayRotation) {
                        Surface.ROTATION_0, Surface.ROTATION_180 -> if (sensorOrientation == 90 || sensorOrientation == 270) {
                            swappedDimensions = true
                        }

                        Surface.ROTATION_90, Surface.ROTATION_270 -> if (sensorOrientation == 0 || sensorOrientation == 180) {
                            swappedDimensions = true
                        }
                    }

                    val realSize = Point()
                    // getSize gives the app's display area in pixels for the current rotation; it
                    // becomes the upper bound before the caps below.
                    activity.windowManager.defaultDisplay.getSize(realSize)
                    var rotatedPreviewWidth = width
                    var rotatedPreviewHeight = height
                    var maxPreviewWidth = realSize.x
                    var maxPreviewHeight = realSize.y

                    if (swappedDimensions) {
                        rotatedPreviewWidth = height
                        rotatedPreviewHeight = width
                        maxPreviewWidth = realSize.y
                        maxPreviewHeight = realSize.x
                    }
                    // For example, a swapped 1080x2400 display gives 2400x1080, which the caps cut
                    // to 1920x1080.
                    maxPreviewWidth =
                        if (maxPreviewWidth > MAX_PREVIEW_WIDTH) MAX_PREVIEW_WIDTH else maxPreviewWidth
                    maxPreviewHeight =
                        if (maxPreviewHeight > MAX_PREVIEW_HEIGHT) MAX_PREVIEW_HEIGHT else maxPreviewHeight

                    previewSize =
                        Companion.chooseOptimalSize(
                            map.getOutputSizes(SurfaceTexture::class.java),
                            rotatedPreviewWidth,
                            rotatedPreviewHeight,
                            maxPreviewWidth,
                            maxPreviewHeight,
                            largest
                        )

                    // Uses the same bounds and ratio as the preview, but chooses from the sizes
                    // MediaRecorder can take.
                    videoSize =Companion.chooseOptimalSize(
                        map.getOutputSizes(MediaRecorder::class.java),
                        rotatedPreviewWidth,
                        rotatedPreviewHeight,
                        maxPreviewWidth,
                        maxPreviewHeight,
                        largest
                    )


                    // Sizes are landscape in sensor terms, so in portrait the view's ratio is
                    // given as height:width.
                    val orientation: Int = activity.resources.configuration.orientation
                    // The key passed to ORIENTATIONS is the display rotation. With a sensor
                    // orientation of 90 in portrait (ROTATION_0), the result is
                    // (90 + 90 + 270) % 360 = 90. A missing SENSOR_ORIENTATION counts as 0.
                    jpegOrientation = (ORIENTATIONS.get(displayRotation) + sensorOrientation + 270) % 360

                    previewSize?.let{
                        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                            textureView.setAspectRatio(it.width, it.height)
                        }else textureView.setAspectRatio(it.height, it.width)
                    }

                    // Runs after the preview size, so when both sizes exist the view keeps the
                    // video size's ratio.
                    videoSize?.let{
                        if(orientation == Configuration.ORIENTATION_LANDSCAPE){
                            textureView.setAspectRatio(it.width, it.height)
                        }else textureView.setAspectRatio(it.height, it.width)
                    }

                    val flashUnavailable =
                        characteristics.get(CameraCharacteristics.FLASH_INFO_AVAILABLE) == false

                    // The break keeps only the first matching camera, even when several share the
                    // facing.
                    cameraId = id
                    break
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }



        // Runs on the caller's thread with the sizes just chosen, or does nothing if none were
        // chosen.
        configureTransform(width, height)
        textureView.post(CameraTask(this, 0))
    }

    /**
     * Always goes back to the back lens and starts a new background thread, which opens the camera
     * again.
     */
    fun reopenCamera() {
        closeCamera()
        lensFacing = CameraCharacteristics.LENS_FACING_BACK
        startBackgroundThread()
    }

    /**
     * While recording, a video-snapshot request runs inside the recording session with callback
     * mode 2 and the jpegOrientation fixed at open. Otherwise a still-capture request replaces the
     * preview, with callback mode 1.
     */
    fun takePicture() {
        if (isRecording) {
            try {

                val takePictureBuilder =
                    cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_VIDEO_SNAPSHOT)
                // The only target is previewSurface.
                previewSurface?.let {
                    takePictureBuilder?.addTarget(it)
                }
                takePictureBuilder?.set(CaptureRequest.JPEG_ORIENTATION, jpegOrientation)
                takePictureBuilder?.let { builder ->
                    captureSession?.capture(builder.build(), CameraCaptureCallback(this, 2), backgroundHandler)
                }
            } catch (e: CameraAccessException) {
                e.printStackTrace()
            }

        } else {
            try {
                val previewPicture =
                    cameraDevice?.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)?.apply {
                        previewSurface?.let {
                            addTarget(it)
                        }

                        set(
                            CaptureRequest.CONTROL_AF_MODE,
                            CaptureRequest.CONTROL_AF_MODE_CONTINUOUS_PICTURE
                        )

                        applyFlashMode(this, true)

                        // Read at capture time. For example, ROTATION_90 with sensor 90 gives (0 +
                        // 90 + 270) % 360 = 0.
                        val rotation = activity.windowManager.defaultDisplay.rotation
                        set(
                            CaptureRequest.JPEG_ORIENTATION,
                            (ORIENTATIONS.get(rotation) + sensorOrientation + 270) % 360
                        )
                    }

                previewPicture?.let { request ->
                    captureSession?.apply {
                        // The repeating preview stops and in-flight captures are dropped, so the
                        // preview stays frozen until a repeating request is set again.
                        stopRepeating()
                        abortCaptures()
                        Thread.sleep(100)
                        // A null handler means the callback runs on the calling thread's looper,
                        // not on the background thread.
                        capture(request.build(), CameraCaptureCallback(this@CameraController, 1), null)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Calls lockFocus before configuring. MediaRecorder needs this order: source and output format
     * before the encoder settings, and prepare last. Without a recorder, only the focus request
     * runs. The output is H.264 at 10 Mbit/s and 30 fps.
     */
    @Throws(IOException::class)
    fun prepareRecorder() {
        lockFocus()
        mediaRecorder?.apply {
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setOutputFile(videoFilePath)
            setVideoEncodingBitRate(10000000)
            setVideoFrameRate(30)
            // A null videoSize gives 0x0.
            setVideoSize(videoSize?.width ?: 0, videoSize?.height ?: 0)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            // Tells players to rotate by the orientation computed at open, such as 90 for a
            // portrait back camera.
            setOrientationHint(jpegOrientation)
            prepare()
        }
    }

    /**
     * Puts both the preview surface and the recorder's input surface on one RECORD request and
     * session. The session callback, mode 1, runs on the calling thread's looper because no
     * handler is passed.
     */
    fun createRecordingSession() {
        try {
            cameraDevice?.let {
                previewRequestBuilder = it.createCaptureRequest(CameraDevice.TEMPLATE_RECORD)

                val surfaces = mutableListOf<Surface>()

                previewSurface?.let { surface ->
                    previewRequestBuilder!!.addTarget(surface)
                    surfaces.add(surface)
                }

                // The recorder's surface exists only after prepare(), so setUpMediaRecorder must
                // run first.
                var recorderSurface = mediaRecorder?.surface
                recorderSurface?.let { surface ->
                    previewRequestBuilder!!.addTarget(surface)
                    surfaces.add(surface)
                }

                it.createCaptureSession(
                    surfaces,
                    CaptureSessionStateCallback(this, 1),
                    null
                )

            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    // Scales and rotates the camera buffer so it fills the view for the current display rotation.
    fun configureTransform(viewWidth: Int, viewHeight: Int) {

        // For example, ROTATION_90, a 1920x1080 view and a 1440x1080 buffer: the buffer rect
        // (1080x1440) is centered and the view is mapped onto it. The scale is max(1080/1080,
        // 1920/1440) = 1.33, and the rotation is 90*(1-2) = -90 degrees. ROTATION_270 rotates by
        // +90 degrees.
        previewSize?.let {
            val rotation = activity.windowManager.defaultDisplay.rotation
            val matrix = Matrix()
            val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
            val bufferRect = RectF(0f, 0f, it.height.toFloat(), it.width.toFloat())
            val centerX = viewRect.centerX()
            val centerY = viewRect.centerY()

            if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
                val scale = Math.max(
                    viewHeight.toFloat() / it.height,
                    viewWidth.toFloat() / it.width
                )
                matrix.postScale(scale, scale, centerX, centerY)
                matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
            } else if (Surface.ROTATION_180 == rotation) {
                matrix.postRotate(180f, centerX, centerY)
            }
            textureView.setTransform(matrix)
        }

        // setTransform replaces the matrix set above, so when both sizes exist the video size's
        // transform is the one shown.
        videoSize?.let {
            val rotation = activity.windowManager.defaultDisplay.rotation
            val matrix = Matrix()
            val viewRect = RectF(0f, 0f, viewWidth.toFloat(), viewHeight.toFloat())
            val bufferRect = RectF(0f, 0f, it.height.toFloat(), it.width.toFloat())
            val centerX = viewRect.centerX()
            val centerY = viewRect.centerY()

            if (Surface.ROTATION_90 == rotation || Surface.ROTATION_270 == rotation) {
                bufferRect.offset(centerX - bufferRect.centerX(), centerY - bufferRect.centerY())
                matrix.setRectToRect(viewRect, bufferRect, Matrix.ScaleToFit.FILL)
                val scale = Math.max(
                    viewHeight.toFloat() / it.height,
                    viewWidth.toFloat() / it.width
                )
                matrix.postScale(scale, scale, centerX, centerY)
                matrix.postRotate((90 * (rotation - 2)).toFloat(), centerX, centerY)
            } else if (Surface.ROTATION_180 == rotation) {
                matrix.postRotate(180f, centerX, centerY)
            }
            textureView.setTransform(matrix)
        }

    }

    /**
     * Does nothing unless recording. It starts the preview session again before stopping the
     * recorder. reset() returns the recorder to idle without releasing it.
     */
    fun stopRecording(onFileReady: (File) -> Unit) {
        if (!isRecording) return
        fileReadyCallback = onFileReady
        startPreview()

        mediaRecorder?.apply {
            try {
                // stop() throws when no valid frames were recorded; that error is logged, and the
                // path is still handed to the callback below.
                stop()
                reset()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // The callback receives the file after stop() above has finalized it.
        videoFilePath?.let {
            val videoFile = File(it)
            onFileReady(videoFile)
        }

        isRecording = false
    }

    // The camera's handler classes (CameraTask, CameraCaptureCallback, CameraDeviceStateCallback,
    // CaptureSessionStateCallback) reach these members under the names below.

    /** The capture state machine's step (see CameraCaptureCallback). */
    var state: Int
        get() = captureState
        set(value) {
            captureState = value
        }

    /** Gets each still picture taken. */
    val callback: (Any?) -> Unit
        get() = defaultCallback

    /** The handler of the camera's background thread. */
    val action: Handler?
        get() = backgroundHandler

    /**
     * These members are plain aliases and hold no state of their own.
     */
    val cameraOpenCloseLock: Semaphore
        get() = cameraLock

    val stateCallback: CameraDevice.StateCallback
        get() = deviceCallback

    val context: Context
        get() = textureView.context

    fun captureStillPicture() = takePicture()

    fun createCameraPreviewSession() = startPreview()

    fun setAutoFlash(builder: CaptureRequest.Builder, waitPrecapture: Boolean) = applyFlashMode(builder, waitPrecapture)

    /** Ends the focus lock of a still capture and returns to the repeating preview. */
    fun unlockFocus() {
        val builder = previewRequestBuilder ?: return
        try {
            builder.set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
            applyFlashMode(builder, false)
            captureSession?.capture(builder.build(), captureCallback, backgroundHandler)
            captureState = 0
            previewRequest?.let { captureSession?.setRepeatingRequest(it, captureCallback, backgroundHandler) }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /** Starts the camera: the background thread, and the device once the preview view is ready. */
    fun startCamera() = startBackgroundThread()

    /** Opens the camera on the preview view's size (the view must be laid out). */
    fun openCamera() = startBackgroundThread()

    /** Releases the camera while the screen is paused. */
    fun pause() = closeCamera()

    /** Takes the camera again when the screen comes back. */
    fun resume() = startBackgroundThread()

    /** Prepares the folder recordings go to, before the camera is opened. */
    fun initialize() = ensureVideoDirectory()

    fun setUpCamera() = ensureVideoDirectory()

    /** The lens to open: CameraCharacteristics.LENS_FACING_FRONT (0) or LENS_FACING_BACK (1). */
    var cameraFacing: Int
        get() = lensFacing
        set(value) {
            lensFacing = value
        }

    /** Ends the preview session so a recording session can take the camera. */
    fun closePreviewSession() {
        captureSession?.close()
        captureSession = null
    }

    /** A new recorder writing to a new video file. */
    @Throws(IOException::class)
    fun setUpMediaRecorder() {
        if (videoDirectory == null) {
            ensureVideoDirectory()
        }
        mediaRecorder = MediaRecorder()
        createVideoFile()
        prepareRecorder()
    }

    fun createRecordSession() = createRecordingSession()

    /** Repeats the current request (preview or recording) on the open session. */
    fun updatePreview() {
        val builder = previewRequestBuilder ?: return
        try {
            builder.set(CaptureRequest.CONTROL_MODE, CameraMetadata.CONTROL_MODE_AUTO)
            captureSession?.setRepeatingRequest(builder.build(), null, backgroundHandler)
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    fun startCapture() = updatePreview()

    /**
     * Clears the flag first, then releases the recorder and closes the camera, including joining
     * the background thread. Errors are ignored.
     */
    fun resetRecorder() {
        isRecording = false

        try {
            mediaRecorder?.release()
            mediaRecorder = null
            closeCamera()
        } catch (e: Exception) {
        }
    }

    /**
     * Sends one AF_TRIGGER_CANCEL request with the flash settings and resets the state to 0. It
     * then sets previewRequest as the repeating request with the shared callback.
     */
    fun lockFocus() {
        try {
            previewRequestBuilder?.apply {
                set(CaptureRequest.CONTROL_AF_TRIGGER, CameraMetadata.CONTROL_AF_TRIGGER_CANCEL)
                applyFlashMode(this, false)
                captureState = 0
                captureSession?.apply {
                    capture(build(), captureCallback, backgroundHandler)
                    // This return leaves lockFocus itself when previewRequest is null, after the
                    // single capture has already been sent.
                    val request = previewRequest ?: return
                    try {
                        setRepeatingRequest(request, captureCallback, backgroundHandler)
                    } catch (ignored: java.lang.Exception) {
                    }
                }
            }
        } catch (e: CameraAccessException) {
            e.printStackTrace()
        }
    }

    /**
     * Made at construction; startBackgroundThread installs it on the view when the texture is not
     * available yet.
     */
    val surfaceListener = PreviewSurfaceListener(1, this)

    /**
     * Exposed to the handler classes as stateCallback.
     */
    val deviceCallback = CameraDeviceStateCallback(this)

    companion object {
        private const val MAX_PREVIEW_WIDTH = 1920
        private const val MAX_PREVIEW_HEIGHT = 1080

        // Display rotation to orientation in degrees
        val ORIENTATIONS = SparseIntArray().apply {
            append(Surface.ROTATION_0, 90)
            append(Surface.ROTATION_90, 0)
            append(Surface.ROTATION_180, 270)
            append(Surface.ROTATION_270, 180)
        }

        // Compares two `Size`s based on their areas.
        val compareSizesByArea: Comparator<Size>
            get() = SIZE_COMPARATOR

        // Compares by area: 1920x1080 = 2073600 against 1280x720 = 921600 gives 1. The Long
        // product keeps large sizes from wrapping.
        val SIZE_COMPARATOR = Comparator<Size> { lhs, rhs ->
            // We cast here to ensure the multiplications won't overflow
            java.lang.Long.signum(lhs.width.toLong() * lhs.height - rhs.width.toLong() * rhs.height)
        }

        /**
         * Given `choices` of `Size`s supported by a camera, choose the smallest one that
         * is at least as large as the respective texture view size, and that is at most as large as the
         * respective max size, and whose aspect ratio matches with the specified value. If such size
         * doesn't exist, choose the largest one that is at most as large as the respective max size,
         * and whose aspect ratio matches with the specified value.
         * @param choices     The list of sizes that the camera supports for the intended output
         * class
         * @param textureViewWidth  The width of the texture view relative to sensor coordinate
         * @param textureViewHeight The height of the texture view relative to sensor coordinate
         * @param maxWidth    The maximum width that can be chosen
         * @param maxHeight   The maximum height that can be chosen
         * @param aspectRatio The aspect ratio
         * @return The optimal `Size`, or an arbitrary one if none were big enough
         */
        private fun chooseOptimalSize(
            choices: Array<Size>?,
            textureViewWidth: Int,
            textureViewHeight: Int,
            maxWidth: Int,
            maxHeight: Int,
            aspectRatio: Size
        ): Size {
            // Collect the supported resolutions that are at least as big as the preview Surface
            val bigEnough: MutableList<Size> = ArrayList()
            // Collect the supported resolutions that are smaller than the preview Surface
            val notBigEnough: MutableList<Size> = ArrayList()
            val w = aspectRatio.width
            val h = aspectRatio.height
            if (choices != null) {
                for (option in choices) {
                    // The ratio check uses integer division. With 4032x3024, the option 1440x1080
                    // gives 1440*3024/4032 = 1080 and passes, while 1920x1080 gives 1440 and is
                    // rejected.
                    if (option.width <= maxWidth && option.height <= maxHeight && option.height == option.width * h / w) {
                        // Both dimensions must reach the rotated view size; a size wide enough but
                        // too short counts as not big enough.
                        if (option.width >= textureViewWidth && option.height >= textureViewHeight) {
                            bigEnough.add(option)
                        } else {
                            notBigEnough.add(option)
                        }
                    }
                }
            }

            // Pick the smallest of those big enough. If there is no one big enough, pick the
            // largest of those not big enough.
            if (bigEnough.isNotEmpty()) {
                return Collections.min(bigEnough, SIZE_COMPARATOR)
            } else if (notBigEnough.isNotEmpty()) {
                return Collections.max(notBigEnough, SIZE_COMPARATOR)
            } else {
                Log.e("Camera2", "Couldn't find any suitable size")
                // When no size meets the bounds and ratio, the camera's first listed size is used,
                // whatever its ratio.
                return choices!![0]
            }
        }
    }
}
