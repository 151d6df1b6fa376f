/*
 * Bundles many unrelated small jobs into one Runnable: the constructor stores three untyped
 * arguments and a task id, and run() switches on the id, casts each argument to the type that
 * branch expects and performs the job. The branches handle camera capture callbacks and zoom,
 * renderer setup, audio and codec state changes, emoji metadata loading, fragment transition
 * steps, saving and uploading identity photos, decoding QR codes from image files, and delivering
 * HTTP results. Some jobs chain: ids 15 and 17 save a bitmap and then post ids 16 and 18 through
 * the Handler they were given, so the file exists before the follow-up uses it. If the arguments
 * do not match the id, run() fails with a ClassCastException at the first cast of that branch.
 */
package app.observer

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.media.MediaScannerConnection
import android.os.Handler
import android.view.Surface
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import app.deeplink.LogHelper
import app.deeplink.RetrofitClient
import app.dispatch2.CallbackRunnable
import app.fragment.viewmodel.UiTask
import app.friend3.FriendViewModel
import audio.AudioInput
import audio.AudioState
import barcode.BinaryImage
import barcode.PixelLuminanceSource
import binarizer.HybridThresholder
import camera.AuthException
import camera.CameraUseCase
import camera.Checks
import camera.ZoomValue
import com.fpt.fci.ekycfull.presentation.view.SmartScannerFragmentAll
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentFragment
import com.renlaria.foxpay.feature.ellaza.ui.KycTPBankFragment
import com.renlaria.foxpay.feature.lending.ui.KycLending
import com.renlaria.foxpay.feature.scanqr.ui.BaseScanQrFragment
import com.renlaria.foxpay.feature.scanqr.ui.LixiScanFragment
import com.renlaria.foxpay.feature.lantetix.ui.ScanQrChallengeFragment
import dispatch.DispatchTask
import ekyc.model2.ImageType
import emoji.EmojiConfigFactory
import encoder.CodecCallback
import encoder.CodecEncoder
import encoder.EncoderCallback
import encoder.EncoderCallbackTask
import encoder.EncoderState
import encoder.StateObservable
import encoder.SurfaceEncoderInput
import futures.ResultCompleter
import http.HttpCall
import http.HttpCallback
import http.HttpResponse
import app.image.ImageLoader
import logging.Diagnostics
import messaging.IntentProcessingService
import opengl.RendererHost
import opengl.ShaderSpec
import qh.ListenableFuture
import qrcode.QrReader
import recording.AudioRecordingCallback
import session.SessionCallbackCompat
import session.SessionCallbackHolder
import tasks.TaskResultSource
import zoom.ZoomStates
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.Executor
import kotlin.jvm.internal.Ref

/**
 * Stores the three arguments exactly as given. Each is typed Any and may be null, so correctness
 * depends on the caller passing them in the order that run() expects for taskId. Any id outside
 * 0..24 falls to the last branch, which treats the arguments as an HTTP failure to deliver.
 */
public class MultiTaskRunnable(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val taskId: Int
) : Runnable {

    /**
     * Reorders its parameters into the primary slots as (observable, executor, observer) with id
     * 8. Branch 8 reads the executor from secondArg and the observer from thirdArg, so this order
     * must stay in step with that branch.
     */
    constructor(
        observable: StateObservable,
        observer: androidx.camera.core.impl.o1_2,
        executor: Executor
    ) : this(observable, executor, observer, 8)

    /**
     * Runs the job for taskId on whatever thread executes this Runnable. Depending on the branch,
     * a failure either escapes as a thrown exception or is reported through the completer or
     * callback that was passed in.
     */
    override fun run() {
        when (taskId) {
            0 -> { // registers a capture callback together with its executor
                // The listener is the key in both the set and the map, so its executor can be
                // looked up later. Adding a listener that is already present leaves the set
                // unchanged but replaces that listener's executor in the map.
                val vsImpl = firstArg as VideoSpecBuilderImpl
                val surfaceExecutor = secondArg as Executor?
                val videoListener = thirdArg as androidx.camera.core.impl.l_2?
                val set = vsImpl.captureCallbackSet
                (set.callbacks as MutableSet<androidx.camera.core.impl.l_2?>).add(videoListener)
                (set.callbackExecutors as MutableMap<androidx.camera.core.impl.l_2?, Executor?>).put(videoListener, surfaceExecutor)
            }
            1 -> { // applies a zoom value, or resets it and fails when the camera is inactive
                val res = firstArg as ZoomController
                val completer = secondArg as ResultCompleter
                val resource = thirdArg as ZoomValue
                // When the camera is inactive, the ratio is reset to 1.0 and the snapshot is taken
                // inside the same zoomState lock, so the posted snapshot holds the reset value and
                // not a half-applied change. The caller's future then fails instead of waiting
                // forever, and the requested value is dropped.
                if (!res.isActive) {
                    val publisher = synchronized(res.zoomState) {
                        (res.zoomState as ZoomStateHolder).setZoomRatio(1.0f)
                        ZoomStates.snapshotOf(res.zoomState as ZoomStateHolder)
                    }
                    // The snapshot is posted after the lock has been released.
                    res.postZoomState(publisher)
                    completer.fail(AuthException("Camera is not active."))
                } else {
                    // The requested value is posted before the ratio is applied. The completer
                    // goes to setZoomRatio and is not completed here, and updateSessionConfig runs
                    // only after that call returns.
                    res.postZoomState(resource)
                    (res.zoomImpl as ZoomHandler).setZoomRatio(resource.zoomRatio(), completer)
                    (res.cameraControl as VideoSpecBuilderImpl).updateSessionConfig()
                }
            }
            2 -> { // forwards the surface-prepared event to the session state callback
                // The session and surface are passed on unchanged. The cast accepts a null
                // stateCallback, and the compat helper decides how to handle it.
                val plat = firstArg as SessionCallbackHolder
                val session = secondArg as CameraCaptureSession?
                val surface = thirdArg as Surface?
                val cameraDevice = plat.stateCallback as CameraCaptureSession.StateCallback?
                SessionCallbackCompat.onSurfacePrepared(cameraDevice, session, surface)
            }
            3 -> { // swaps the observer: removes the old one if present, then adds the new one
                val holder = firstArg as androidx.camera.core.impl.i1_2
                val captureStage = secondArg as androidx.camera.core.impl.g1_2?
                val commonCallback = thirdArg as androidx.camera.core.impl.g1_2?
                val icMgr = holder.a
                // The first call on icMgr is skipped when captureStage is null. The second call on
                // the next line always runs, even when commonCallback is null.
                captureStage?.let { icMgr.i(it) }
                icMgr.f(commonCallback)
            }
            4 -> { // initializes the renderer, releasing it again if setup fails
                val looper = firstArg as RendererHost
                val nonCaptureRequest = secondArg as ShaderSpec?
                val completer = thirdArg as ResultCompleter
                try {
                    val processor = looper.renderer
                    // Called with false before any setup step. A RuntimeException from it, like
                    // one from any later step, reaches the outer catch and fails the completer.
                    processor.checkInitialized(false)
                    try {
                        // The order matters: the context comes first, then a temporary surface is
                        // made current, so that the program, locations and texture are created
                        // while a context is current.
                        processor.createContext()
                        processor.createSurface()
                        processor.makeCurrent(processor.tempSurface)
                        processor.createProgram(nonCaptureRequest)
                        processor.loadLocations()
                        processor.createTexture()
                    } catch (e: IllegalStateException) {
                        processor.releaseResources()
                        throw e
                    } catch (e: IllegalArgumentException) {
                        processor.releaseResources()
                        throw e
                    }
                    // glThread and initialized are set only after every setup step has succeeded.
                    // The thread that ran this branch is recorded as the GL thread.
                    processor.glThread = Thread.currentThread()
                    processor.initialized.set(true)
                    // Completing with null signals success without carrying a value.
                    completer.complete(null)
                } catch (e: RuntimeException) {
                    completer.fail(e)
                }
            }
            5 -> { // cancels a pending surface update
                val useCount = firstArg as AtomicBoolean
                val surfaceList = secondArg as androidx.camera.core.impl.w1_2
                val surface = thirdArg as androidx.camera.core.impl.l_2?
                Checks.checkState("Surface update cancellation should only occur on main thread.", RetrofitClient.isMainThread())
                useCount.set(true)
                surfaceList.b.d.remove(surface)
                surfaceList.f.remove(surface)
            }
            6 -> { // registers the audio recording callback before the source starts
                val pipeline = firstArg as AudioInput
                val callbackExecutor = secondArg as Executor?
                val callback = thirdArg as AudioRecordingCallback?
                when (pipeline.state) {
                    AudioState.CONFIGURED -> {
                        pipeline.callbackExecutor = callbackExecutor
                        pipeline.recordingCallback = callback
                    }
                    AudioState.STARTED, AudioState.RELEASED -> {
                        throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                    }
                    else -> { }
                }
            }
            7 -> { // stops or flushes the codec, then moves to the pending state
                val pcmSrc = firstArg as CodecEncoder
                val bufferList = secondArg as List<*>
                val cameraState = thirdArg as Runnable?

                if (!bufferList.isEmpty()) {
                    LogHelper.debug(pcmSrc.tag, "encoded data and input buffers are returned")
                }

                val isSource = pcmSrc.input is SurfaceEncoderInput
                val mediaCodec = pcmSrc.mediaCodec
                // An encoder with surface input is flushed instead of stopped unless
                // stopInsteadOfFlush is set, and codecFlushed records the flush. Example: surface
                // input with the flag false leads to flush() and codecFlushed = true, so
                // resetCodec is skipped below. Any other input type always leads to stop().
                if (isSource && !pcmSrc.stopInsteadOfFlush) {
                    mediaCodec.flush()
                    pcmSrc.codecFlushed = true
                } else {
                    mediaCodec.stop()
                }

                // The optional callback runs after the codec has been stopped or flushed, and
                // before the next state is chosen.
                cameraState?.run()
                // The state is read after the callback, so any pending state that the callback
                // sets is the one acted on.
                val state = pcmSrc.state
                // PENDING_RELEASE releases the encoder at once. Any other state returns the
                // encoder to CONFIGURED, and it is restarted only if a start was requested while
                // it was stopping. Example: PENDING_START_PAUSED leads to CONFIGURED, then
                // start(), then pause().
                if (state == EncoderState.PENDING_RELEASE) {
                    pcmSrc.release()
                } else {
                    if (!pcmSrc.codecFlushed) {
                        // The codec is reset only when it was not flushed.
                        pcmSrc.resetCodec()
                    }
                    pcmSrc.moveToState(EncoderState.CONFIGURED)
                    if (state == EncoderState.PENDING_START || state == EncoderState.PENDING_START_PAUSED) {
                        pcmSrc.start()
                        if (state == EncoderState.PENDING_START_PAUSED) {
                            pcmSrc.pause()
                        }
                    }
                }
            }
            8 -> { // adds an observer and sends it the latest value on its executor
                val useCase = firstArg as StateObservable
                val surfaceListener = thirdArg as androidx.camera.core.impl.o1_2
                val methodExecutor = secondArg as Executor
                val listenerMap = useCase.observers
                // The observer is put into the map before latestValue is read, so it is already
                // registered when the current value is sent to it.
                listenerMap.put(surfaceListener, methodExecutor)
                val addSurface = useCase.latestValue
                // The current value is delivered through the observer's own executor as
                // DispatchTask id 23, not on the calling thread.
                methodExecutor.execute(DispatchTask(23, surfaceListener, addSurface))
            }
            9 -> { // notifies the encoder callback unless the encoder is in error
                val source = firstArg as CodecCallback
                val errorExecutor = secondArg as Executor
                val errorListener = thirdArg as EncoderCallback
                val state = source.encoder.state
                if (state != EncoderState.ERROR) {
                    // If the executor rejects the task, for example because it has been shut down,
                    // the rejection is logged and ignored, and this notification is never
                    // delivered.
                    try {
                        errorExecutor.execute(EncoderCallbackTask(errorListener, 2))
                    } catch (ex: RejectedExecutionException) {
                        LogHelper.error(source.encoder.tag, "Unable to post to the supplied executor.", ex)
                    }
                }
            }
            10 -> { // loads the emoji font metadata on the worker executor
                val config = firstArg as androidx.emoji2.text.s_2
                val metaCallback = secondArg as androidx.emoji2.text.o_2
                val workerExecutor = thirdArg as ThreadPoolExecutor

                // Every failure during lookup or registration, including a missing provider,
                // reaches the catch. The catch reports it to metaCallback and shuts the worker
                // executor down, so no further loads run on that executor.
                try {
                    val uncaughtException = config.a
                    val provider = EmojiConfigFactory.create(uncaughtException)
                    // A null provider is turned into an exception so that it takes the same
                    // failure path as any other error.
                    if (provider == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val loader = provider.a as androidx.emoji2.text.c0_2
                    // The executor is assigned while holding the lock on loader.d. The load call
                    // below is made outside that lock.
                    synchronized(loader.d) {
                        loader.f = workerExecutor
                    }
                    // Both metaCallback and workerExecutor are wrapped together and passed to the
                    // load call.
                    provider.a.a(androidx.emoji2.text.r_2(metaCallback, workerExecutor))
                } catch (t: Throwable) {
                    metaCallback.a(t)
                    workerExecutor.shutdown()
                }
            }
            11 -> { // handles an operation still waiting for its container change
                val list = firstArg as MutableList<androidx.fragment.app.h2_2>
                val finalFragment = secondArg as androidx.fragment.app.h2_2
                val lifecycle = thirdArg as androidx.fragment.app.k_2
                // The contains check means the operation is handled at most once through this
                // list. If it was already removed, nothing happens.
                if (list.contains(finalFragment)) {
                    list.remove(finalFragment)
                    androidx.fragment.app.k_2.m(finalFragment)
                }
            }
            12 -> { // computes the epicenter rect of the view
                val fragmentTransitionStubImpl = firstArg as androidx.fragment.app.u1_2
                val view = secondArg as View?
                val fullRect = thirdArg as Rect
                androidx.fragment.app.u1_2.g(fullRect, view)
            }
            13 -> { // ends the view transition and completes the animation
                val manager = firstArg as androidx.fragment.app.k_2
                val view = secondArg as View?
                val listener = thirdArg as androidx.fragment.app.e_2
                val container = manager.a
                container.endViewTransition(view)
                listener.a()
            }
            // Passes the fragment, the camera-provider future and the use-case group to the
            // fragment's static bindCameraProvider. This branch adds no logic of its own.
            14 -> {
                val fragment = firstArg as SmartScannerFragmentAll
                val cameraProviderFuture = secondArg as ListenableFuture<*>
                val useCaseGroup = thirdArg as CameraUseCase
                SmartScannerFragmentAll.bindCameraProvider(fragment, cameraProviderFuture, useCaseGroup)
            }
            15 -> { // saves the captured bitmap to app-private storage, then posts task 16
                val finalBitmap = firstArg as Bitmap?
                val finalContext = secondArg as Step3AuthentFragment
                val handler = thirdArg as Handler

                // Returns early, without saving or posting id 16, when the fragment has no
                // context.
                val pathFile = File(finalContext.context?.filesDir ?: return, "Camera")
                // A failed mkdir only calls Diagnostics.get().record(). The write below still
                // runs, and opening the stream in a missing directory throws an IOException.
                if (!pathFile.exists() && !pathFile.mkdir()) {
                    Diagnostics.get().record()
                }
                // The millisecond timestamp gives each capture its own name, in the form
                // Step3AuthentFragment<millis>.jpg.
                val name = "Step3AuthentFragment" + System.currentTimeMillis() + ".jpg"
                val fullPathImage = File(pathFile, name)
                try {
                    val out = FileOutputStream(fullPathImage)
                    // 100 is the highest JPEG quality. A null bitmap skips compression, which
                    // leaves an empty file that is still scanned.
                    finalBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, out)
                    out.flush()
                    out.close()
                    // The null arguments mean no MIME types are given and no completion callback
                    // is registered.
                    android.media.MediaScannerConnection.scanFile(finalContext.context, arrayOf(fullPathImage.toString()), null, null)
                } catch (e: IOException) {
                    e.printStackTrace()
                    // On failure, isProcessing is cleared on the handler's thread and id 16 is
                    // never posted.
                    handler.post { finalContext.isProcessing = false }
                    return
                }
                // On success, id 16 runs on the handler's thread with the fragment, the saved file
                // and the bitmap, in the order that branch 16 casts them.
                handler.post(MultiTaskRunnable(finalContext, fullPathImage, finalBitmap, 16))
            }
            16 -> { // uploads the saved image, shows it and advances to the next image type
                val fragment = firstArg as Step3AuthentFragment
                val fullPathImage = secondArg as File
                val finalBitmap = thirdArg as Bitmap?

                if (fragment.imageType != null) {
                    (Step3AuthentFragment.imagePaths as MutableMap<Any?, Any?>)[fragment.imageType] = fullPathImage.absolutePath
                    // The bitmap is recycled once its file path has been stored, so from here on
                    // only the file is used.
                    finalBitmap?.recycle()
                    // The flag for the image just saved is set to true before the next type is
                    // chosen.
                    fragment.updateImageState(fragment.imageType, true)
                    // Read before imageType advances below, so it names the image just saved.
                    val type = fragment.imageType
                    // The upload passes false when more than one image type is expected and true
                    // when there is exactly one. All other arguments are the same.
                    if (fragment.imageTypes.size > 1) {
                        val viewModel = fragment.viewModelLazy.value as FriendViewModel
                        viewModel.repository.uploadImage(fragment.requireContext(), viewModel.sessionData, fullPathImage, "portraits", false, type)
                    } else {
                        val viewModel = fragment.viewModelLazy.value as FriendViewModel
                        viewModel.repository.uploadImage(fragment.requireContext(), viewModel.sessionData, fullPathImage, "portraits", true, type)
                    }
                    val path = fullPathImage.absolutePath
                    // Shows the file in the matching view and chooses the next type in the order
                    // LEFT, RIGHT, CENTER, TOP, BOTTOM, then null. In retake mode every type goes
                    // straight to null, so only one image is redone. Example: LEFT with isRetake
                    // false sets RIGHT; LEFT with isRetake true sets null.
                    when (fragment.imageType) {
                        ImageType.LEFT -> {
                            ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivLeft as AppCompatImageView, path)
                            if (!fragment.isRetake) fragment.imageType = ImageType.RIGHT else fragment.imageType = null
                        }
                        ImageType.RIGHT -> {
                            ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivRight as AppCompatImageView, path)
                            if (!fragment.isRetake) fragment.imageType = ImageType.CENTER else fragment.imageType = null
                        }
                        ImageType.CENTER -> {
                            ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivCenter as AppCompatImageView, path)
                            if (!fragment.isRetake) fragment.imageType = ImageType.TOP else fragment.imageType = null
                        }
                        ImageType.TOP -> {
                            ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivTop as AppCompatImageView, path)
                            if (!fragment.isRetake) fragment.imageType = ImageType.BOTTOM else fragment.imageType = null
                        }
                        ImageType.BOTTOM -> {
                            ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivBottom as AppCompatImageView, path)
                            fragment.imageType = null
                        }
                        else -> { }
                    }
                    // Retake mode lasts for a single capture. It is cleared and the views are
                    // refreshed before isProcessing is released.
                    fragment.isRetake = false
                    fragment.refreshViews()
                    fragment.isProcessing = false
                }
            }
            17 -> { // saves the captured bitmap to app-private storage, then posts task 18
                val finalBitmap = firstArg as Bitmap?
                val finalContext = secondArg as KycTPBankFragment
                val handler = thirdArg as Handler

                val pathFile = File(finalContext.context?.filesDir ?: return, "Camera")
                if (!pathFile.exists() && !pathFile.mkdir()) {
                    Diagnostics.get().record()
                }
                // Follows the same save sequence as id 15 with its own file prefix. A failure
                // clears isProcessing and skips id 18.
                val name = "KycTpbank" + System.currentTimeMillis() + ".jpg"
                val fullPathImage = File(pathFile, name)
                try {
                    val outputStream = FileOutputStream(fullPathImage)
                    finalBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()
                    android.media.MediaScannerConnection.scanFile(finalContext.context, arrayOf(fullPathImage.toString()), null, null)
                } catch (e: IOException) {
                    e.printStackTrace()
                    handler.post { finalContext.isProcessing = false }
                    return
                }
                // Id 18 receives (fragment, file, bitmap), which matches its casts.
                handler.post(MultiTaskRunnable(finalContext, fullPathImage, finalBitmap, 18))
            }
            18 -> { // uploads the saved image, shows it and advances to the next image type
                val fragment = firstArg as KycTPBankFragment
                val fullPathImage = secondArg as File
                val finalBitmap = thirdArg as Bitmap?

                (KycTPBankFragment.imagePaths as MutableMap<Any?, Any?>)[fragment.imageType] = fullPathImage.absolutePath
                finalBitmap?.recycle()
                // The upload passes false when several image types are expected and true when
                // there is only one.
                if (fragment.imageTypes.size > 1) {
                    (fragment.viewModelLazy.value as FriendViewModel).uploadImage(fragment.requireContext(), fullPathImage, "bank_account_register", false)
                } else {
                    (fragment.viewModelLazy.value as FriendViewModel).uploadImage(fragment.requireContext(), fullPathImage, "bank_account_register", true)
                }
                val path = fullPathImage.absolutePath
                // Here the order is TOP, BOTTOM, CENTER, LEFT, RIGHT, then null, and retake mode
                // ends at null after one image. Example: BOTTOM without retake shows ivBottom and
                // moves to CENTER.
                when (fragment.imageType) {
                    ImageType.TOP -> {
                        ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivTop as AppCompatImageView, path)
                        if (!fragment.isRetake) fragment.imageType = ImageType.BOTTOM else fragment.imageType = null
                    }
                    ImageType.BOTTOM -> {
                        ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivBottom as AppCompatImageView, path)
                        if (!fragment.isRetake) fragment.imageType = ImageType.CENTER else fragment.imageType = null
                    }
                    ImageType.LEFT -> {
                        ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivLeft as AppCompatImageView, path)
                        if (!fragment.isRetake) fragment.imageType = ImageType.RIGHT else fragment.imageType = null
                    }
                    ImageType.RIGHT -> {
                        ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivRight as AppCompatImageView, path)
                        fragment.imageType = null
                    }
                    ImageType.CENTER -> {
                        ImageLoader.loadFile(fragment.requireContext(), fragment.binding.ivCenter as AppCompatImageView, path)
                        if (!fragment.isRetake) fragment.imageType = ImageType.LEFT else fragment.imageType = null
                    }
                    else -> { }
                }
                // Retake is cleared and the views are refreshed before isProcessing is released,
                // as in id 16.
                fragment.isRetake = false
                fragment.refreshViews()
                fragment.isProcessing = false
            }
            19 -> { // saves the captured bitmap to app-private storage, then posts the follow-up task
                val fragment = firstArg as KycLending
                val finalBitmap = secondArg as Bitmap?
                val handler = thirdArg as Handler

                // The directory, name and file are stored on the fragment instead of in locals, so
                // the location of the saved file stays available from the fragment after this
                // branch finishes.
                fragment.imageDir = File(fragment.context?.filesDir ?: return, "Camera")
                if (!fragment.imageDir.exists() && !fragment.imageDir.mkdir()) {
                    Diagnostics.get().record()
                }
                fragment.imageName = "KycLending" + System.currentTimeMillis() + ".jpg"
                fragment.imageFile = File(fragment.imageDir, fragment.imageName)
                try {
                    val outputStream = FileOutputStream(fragment.imageFile)
                    finalBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
                    outputStream.flush()
                    outputStream.close()
                    android.media.MediaScannerConnection.scanFile(fragment.context, arrayOf(fragment.imageFile.toString()), null, null)
                } catch (e: IOException) {
                    // An IOException is only printed. The follow-up CallbackRunnable with id 24 is
                    // posted in every case except the early return for a missing context.
                    e.printStackTrace()
                }
                handler.post(CallbackRunnable(24, fragment, finalBitmap))
            }
            20 -> { // decodes a QR code from an image file and posts the result
                val pathNew = firstArg as String?
                val handler = secondArg as Handler
                val finalContext = thirdArg as BaseScanQrFragment
                // decodeFile returns null for a path that is missing or cannot be decoded. In that
                // case nothing is posted.
                val bitmap2 = android.graphics.BitmapFactory.decodeFile(pathNew)
                if (bitmap2 != null) {
                    val result = Ref.ObjectRef<Any?>()
                    // Holds one ARGB int per pixel. Example: 4000x3000 gives 12,000,000 entries,
                    // about 48 MB.
                    val pixels2 = IntArray(bitmap2.width * bitmap2.height)
                    // The stride equals the width, so rows are packed with no padding between
                    // them.
                    bitmap2.getPixels(pixels2, 0, bitmap2.width, 0, 0, bitmap2.width, bitmap2.height)
                    val source = PixelLuminanceSource(bitmap2.width, bitmap2.height, pixels2)
                    // The pixels are wrapped as a luminance source, thresholded by
                    // HybridThresholder and wrapped in BinaryImage before decoding.
                    val binaryBitmap = BinaryImage(HybridThresholder(source))
                    val reader = QrReader()
                    try {
                        // A failed decode leaves result.element null. The holder is posted either
                        // way, so the UI task receives null when no code was found.
                        result.element = reader.decode(binaryBitmap, null).text
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // UiTask id 2 takes the result first and the fragment second, which is the
                    // reverse of ids 5 and 9 below.
                    handler.post(UiTask(2, result, finalContext))
                }
            }
            21 -> { // decodes a QR code from an image file and posts the result
                val pathNew = firstArg as String?
                val handler = secondArg as Handler
                val finalContext = thirdArg as LixiScanFragment
                // Uses the same decode steps as id 20. Only the fragment type and the UiTask that
                // is posted differ.
                val bitmap2 = android.graphics.BitmapFactory.decodeFile(pathNew)
                if (bitmap2 != null) {
                    val result = Ref.ObjectRef<Any?>()
                    val pixels2 = IntArray(bitmap2.width * bitmap2.height)
                    bitmap2.getPixels(pixels2, 0, bitmap2.width, 0, 0, bitmap2.width, bitmap2.height)
                    val source = PixelLuminanceSource(bitmap2.width, bitmap2.height, pixels2)
                    val binaryBitmap = BinaryImage(HybridThresholder(source))
                    val reader = QrReader()
                    try {
                        result.element = reader.decode(binaryBitmap, null).text
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Id 5 takes the fragment first and the result holder second. The holder is
                    // null inside when decoding failed.
                    handler.post(UiTask(5, finalContext, result))
                }
            }
            22 -> { // decodes a QR code from an image file and posts the result
                val pathNew = firstArg as String?
                val handler = secondArg as Handler
                val finalContext = thirdArg as ScanQrChallengeFragment
                // Uses the same decode steps as id 20. Nothing is posted if the file cannot be
                // decoded.
                val bitmap2 = android.graphics.BitmapFactory.decodeFile(pathNew)
                if (bitmap2 != null) {
                    val result = Ref.ObjectRef<Any?>()
                    val pixels2 = IntArray(bitmap2.width * bitmap2.height)
                    bitmap2.getPixels(pixels2, 0, bitmap2.width, 0, 0, bitmap2.width, bitmap2.height)
                    val source = PixelLuminanceSource(bitmap2.width, bitmap2.height, pixels2)
                    val binaryBitmap = BinaryImage(HybridThresholder(source))
                    val reader = QrReader()
                    try {
                        result.element = reader.decode(binaryBitmap, null).text
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // Id 9 also takes the fragment first and the result holder second.
                    handler.post(UiTask(9, finalContext, result))
                }
            }
            23 -> { // processes the intent and always completes the task afterwards
                val service = firstArg as IntentProcessingService
                val intent = secondArg as Intent?
                val completer = thirdArg as TaskResultSource
                // The finally block completes the TaskResultSource with null even when
                // handleIntent throws, so anyone waiting on it is released. The exception still
                // propagates out of run().
                try {
                    service.handleIntent(intent)
                } finally {
                    completer.setResult(null)
                }
            }
            24 -> { // delivers the response, or a failure if the call was canceled
                val mediaStore = firstArg as androidx.recyclerview.widget.p2_2
                val response = secondArg as HttpCallback
                val call = thirdArg as HttpResponse?
                val ccall = mediaStore.b as HttpCall
                // Cancellation is checked when the result is delivered. A call canceled after its
                // response arrived still reports a failure with IOException("Canceled") instead of
                // the response.
                if (ccall.callState.isCanceled()) {
                    response.onFailure(ccall, IOException("Canceled"))
                } else {
                    response.onResponse(ccall, call)
                }
            }
            else -> { // delivers a failure to the callback
                // Every id not matched above lands here, not only 25. The throwable may be null
                // and is passed on as it is.
                val mediaStore = firstArg as androidx.recyclerview.widget.p2_2
                val response = secondArg as HttpCallback
                val exception = thirdArg as Throwable?
                response.onFailure(mediaStore.b as HttpCall, exception)
            }
        }
    }
}
