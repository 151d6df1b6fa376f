/*
 * Implements several callback interfaces on one object. Its behaviour depends on kind and on a
 * single untyped target, which each method casts as it needs. accept handles bus events for a bank
 * link, a notification on a base fragment, or a transaction result. attachCompleter stores or
 * routes a future's completer and returns a short label. commitContent passes IME content to a
 * view. The analyzer, failure, cancel and state methods ignore kind and forward straight to
 * target, so the caller must pair each use with a matching target or the cast throws
 * ClassCastException.
 */
package app.observer

import android.content.ClipData
import android.content.Context
import android.content.Intent
import android.hardware.camera2.CaptureRequest
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.fragment.app.Fragment
import app.dispatch2.CallbackRunnable
import event.EventBus
import app.model4.BalanceResponse
import app.notification2.NotificationResponse
import app.transaction.BankResponse
import audio.AudioInput
import camera.AnalysisFrame
import camera.CameraRuntime
import camera.CameraStatus
import camera.ImageAnalyzer
import camera.ImageProxy
import camera.ProcessingReader
import camera.ProcessorPipeline
import camera.StateObserver
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import com.renlaria.foxpay.feature.cashIn.ui.TransactionResultFragment
import com.renlaria.foxpay.feature.transfer.ui.ChooseThemeActivity
import common.OutputSurface
import concurrency.FutureKit
import content.PayloadBuilder
import content.ViewContent
import events.EventConsumer
import futures.FutureCompleter
import futures.FutureResolver
import futureutil.FutureHelpers
import input.ImeContent
import options.CaptureOptionsBuilder
import preview.PostedRunnable
import preview.TextureViewFrames
import qh.ListenableFuture
import requests.RepeatingRequestWaiter
import signal.CancelListener
import state.StateHolder
import tasks.FailureListener
import work.CaptureTracker
import work.TaskRunnable
import java.util.Collections

/**
 * The parts of LottieContextCallback that no code uses, split off from it: the CameraX, ML Kit and
 * input-connection callbacks (their library classes are shrunk or absent) and the bus consumers of
 * kinds 26, 27 and the rest, which no screen creates. This class stays outside the build.
 */
class UnusedLottieContextCallback(val kind: Int, val target: Any?) :
    FutureResolver, ImageAnalyzer, StateObserver, CancelListener, FailureListener, EventConsumer {

    /**
     * The completer is stored under the pipeline's own lock, so code that reads it under the same
     * lock sees it.
     */
    private fun attachPipelineCloseCompleter(completer: FutureCompleter) {
        val pipeline = target as ProcessorPipeline
        synchronized(pipeline.lock) {
            pipeline.closeCompleter = completer
        }
    }

    private fun attachReaderCloseCompleter(completer: FutureCompleter) {
        // Same pattern as the pipeline helper: the completer is written while holding the reader's
        // own lock.
        val reader = target as ProcessingReader
        synchronized(reader.lock) {
            reader.closeCompleter = completer
        }
    }

    private fun attachRepositoryDeinitCompleter(completer: FutureCompleter) {
        // The completer is written to e while holding a, the same locking pattern as the two
        // helpers above.
        val repository = target as androidx.camera.core.impl.c0_2
        synchronized(repository.a) {
            repository.e = completer
        }
    }

    /**
     * The returned label embeds the surface's toString, and kind 13 of attachCompleter passes it
     * back unchanged.
     */
    private fun attachTerminationCompleter(completer: FutureCompleter): String {
        val surface = target as androidx.camera.core.impl.s0_2
        synchronized(surface.a) {
            surface.d = completer
        }
        return "DeferrableSurface-termination($surface)"
    }

    /**
     * Behaviour depends on kind: 26 acts on a bank link, 27 on a base fragment (28, the cash-in
     * fragment, stands in LottieContextCallback), and every other value treats target as a TransactionResultFragment. A target of
     * another type throws ClassCastException.
     */
    override fun accept(o: Any?) {
        when (kind) {
            26 -> {
                val link = target as UISelectBankLink
                if (o is BankResponse) {
                    // Only an unselected bank is handled, and it is marked selected first.
                    // Delivering the same response again does not repeat onBankChosen or the event
                    // post.
                    if (o.getSelected() == false) {
                        o.setSelected(true)
                        link.selectedBank = o
                        link.onBankChosen(o)
                        EventBus.post(o)
                    }
                } else if (o is BalanceResponse) {
                    val balance = o.getBalance()
                    if (balance != null) {
                        // The balance is stored on the link's balance model before the selection
                        // check, so it is kept even when nothing is shown.
                        val longValue = balance.toLong()
                        link.balanceModel().setBalance(longValue)
                        val selected = link.selectedBank
                        // The balance is stored whenever present. It is shown only for a selected
                        // bank whose linked flag is true; a null flag counts as unlinked.
                        if (selected != null && selected.getLinked() == true) {
                            link.showBankBalance(link.selectedBank)
                        }
                    }
                }
            }
            27 -> {
                // Only the fragment's activity is used, so the target is held as a plain Fragment.
                val fragment: Fragment = target as BaseFragment
                if (o is NotificationResponse) {
                    val data = o.getData()
                    // A null active flag counts as inactive. Only type 71 with status 1 opens the
                    // theme screen.
                    if (data != null && data.getActive() == true) {
                        val type = o.getData().getType()
                        if (type != null && type == 71) {
                            val status = o.getData().getStatus()
                            if (status != null && status == 1) {
                                // Status moves to 2 before the screen opens, so the same
                                // notification object cannot open it twice.
                                o.getData().setStatus(2)
                                // Example: a link "theme/42" splits into ["theme", "42"]. Those
                                // parts and index 1 go to a_2.j, and its result, cast to String?,
                                // becomes themeId.
                                val link = o.getLink()
                                // With no link, themeId is null and the extra is put as null.
                                val parts = link?.split("/")
                                val themeId = if (parts != null)
                                    org.spongycastle.jcajce.provider.digest.a_2.j(parts, 1) as String? else null
                                val intent = Intent(fragment.activity, ChooseThemeActivity::class.java)
                                intent.putExtra("KEY_BUNDLE_DATA", themeId)
                                intent.putExtra("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_FROM_NOTIFY")
                                val activity: Context? = fragment.activity
                                // A detached fragment has no activity, and then nothing is
                                // started.
                                activity?.startActivity(intent)
                            }
                        }
                    }
                }
            }
            else -> {
                // Every kind other than 26 and 27 lands here.
                val fragment = target as TransactionResultFragment
                if (o is NotificationResponse) {
                    // The comparison uses ==, so a null paymentType takes the URL path.
                    if (fragment.paymentType == "payment_payoo") {
                        // Payoo payments are handed to PostedRunnable on the main thread after
                        // 1500 ms instead of opening a URL.
                        Handler(Looper.getMainLooper()).postDelayed(PostedRunnable(16, fragment, o), 1500L)
                    } else {
                        val activity: BaseActivity? = fragment.getBaseActivity()
                        // A missing data object or url throws NullPointerException here.
                        val url = o.getData()?.getUrl()!!
                        // Only URLs starting with "http", which includes "https", open a VIEW
                        // intent. After that the activity is finished.
                        if (activity != null && url.startsWith("http")) {
                            // finish runs only after startActivity and only when the URL
                            // qualified. Otherwise the activity stays open.
                            activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                            activity.finish()
                        }
                    }
                }
            }
        }
    }

    /**
     * Frames go straight to the target analyzer on the calling thread, whatever kind is.
     */
    override fun forwardResult(frame: AnalysisFrame) {
        (target as ImageAnalyzer).forwardResult(frame)
    }

    override fun onFailure(e: Exception) {
        val imageProxy = target as ImageProxy
        // The exception is printed and also logged at debug level with only its message.
        e.printStackTrace()
        Log.d(
            "SmartScannerFragment/SmartScanner",
            "MRZ MLKit TextRecognition: failure: " + e.message
        )
        // The proxy is closed even on failure, so this frame's handling always ends here.
        imageProxy.close()
    }

    /**
     * Cancellation is forwarded as a call to a() on the target, for every kind.
     */
    override fun onCancel() {
        (target as androidx.fragment.app.h2_2).a()
    }

    /**
     * Each status overwrites latestState, so only the most recent one is kept.
     */
    override fun onStateUpdate(status: CameraStatus) {
        (target as StateHolder).latestState = status
    }

    /**
     * Does nothing for every kind.
     */
    override fun onNothing() {}

    /**
     * Any kind not listed, such as 7 or 17, treats target as TextureViewFrames.
     */
    override fun attachCompleter(completer: FutureCompleter): String {
        // Each branch hands the completer to whatever will complete the future, then returns a
        // short label for that future.
        return when (kind) {
            0 -> {
                val updater = target as SessionConfigUpdater
                // The completer travels inside a CallbackRunnable of kind 2, which runs on the
                // updater's executor rather than the calling thread.
                val task = CallbackRunnable(2, updater, completer)
                updater.executor.execute(task)
                "updateSessionConfigAsync"
            }
            1 -> {
                val step = target as PreCaptureStep
                val meteringControl = step.control.meteringControl
                // When metering is inactive no request is submitted, and the completer goes to
                // a_2.y with the message instead.
                if (!meteringControl.active) {
                    org.spongycastle.jcajce.provider.digest.a_2.y("Camera is not active.", completer)
                } else {
                    val builder = androidx.camera.core.impl.i0_2()
                    builder.c = meteringControl.template
                    builder.e = true
                    val options = CaptureOptionsBuilder()
                    // In Camera2, value 1 is CONTROL_AE_PRECAPTURE_TRIGGER_START.
                    options.setOption(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER, 1)
                    builder.c(options.build())
                    // The completer goes into the capture callback, so this future is tied to the
                    // single request submitted below.
                    builder.b(CompletingCaptureCallback(completer, 1))
                    meteringControl.control.submitRequests(Collections.singletonList(builder.d()))
                }
                // This flag is set even when the camera was inactive and nothing was submitted.
                step.checker.precaptureTriggered = true
                "AePreCapture"
            }
            2 -> {
                (target as ResultWaiter).completer = completer
                "waitFor3AResult"
            }
            3 -> {
                (target as TorchTask).control.torchControl.enableTorch(completer, true)
                "TorchOn"
            }
            4 -> {
                val waiter = target as RepeatingRequestWaiter
                waiter.completer = completer
                "WaitForRepeatingRequestStart[$waiter]"
            }
            5 -> {
                val runtime = target as CameraRuntime
                val repository = runtime.repository
                // With no cameras, an existing future d is reused, or an already-completed null
                // future is used. Otherwise d is created once, and kind 12 stores its completer in
                // e.
                val deinitFuture = synchronized(repository.a) {
                    if (repository.b.isEmpty()) {
                        repository.d ?: FutureHelpers.immediate(null)
                    } else {
                        var future = repository.d
                        if (future == null) {
                            future = FutureKit.futureOf(LottieContextCallback(12, repository))
                            repository.d = future
                        }
                        // Cameras are copied into c before b is cleared, so they stay tracked
                        // while their release futures are pending.
                        repository.c.addAll(repository.b.values)
                        // Example: with two cameras in b, both are added to c, each gets a release
                        // future with a TaskRunnable of kind 1 as its listener, b ends empty, and
                        // the shared d is returned.
                        for (camera in repository.b.values as Collection<androidx.camera.core.impl.b0_2>) {
                            val cameraImpl = camera as CameraDeviceImpl
                            val releaseFuture = FutureKit.futureOf(CameraReleaseResolver(cameraImpl, 0))
                            val listener = TaskRunnable(1, repository, camera)
                            val executor = FutureKit.directExecutor()
                            // The direct executor runs each camera's TaskRunnable on whichever
                            // thread completes that camera's release.
                            releaseFuture.delegate.addListener(listener, executor)
                        }
                        repository.b.clear()
                        future
                    }
                }
                // Whichever future was chosen, a CallbackRunnable of kind 11 carrying the runtime
                // and the completer is passed to its a method along with the runtime's executor.
                deinitFuture.a(CallbackRunnable(11, runtime, completer), runtime.executor)
                "CameraX shutdownInternal"
            }
            6 -> {
                attachPipelineCloseCompleter(completer)
                "CaptureProcessorPipeline-close"
            }
            10 -> {
                attachReaderCloseCompleter(completer)
                "ProcessingImageReader-close"
            }
            11 -> {
                (target as CaptureTracker).completer = completer
                "CaptureCompleteFuture"
            }
            12 -> {
                attachRepositoryDeinitCompleter(completer)
                "CameraRepository-deinit"
            }
            // Kind 13 returns the label built by attachTerminationCompleter.
            13 -> attachTerminationCompleter(completer)
            14 -> {
                val observable = target as androidx.camera.core.impl.i1_2
                // The main executor runs a TaskRunnable of kind 4 with the observable and the
                // completer. The label adds the uptime in milliseconds, such as fetch@123456, so
                // repeated fetches get different labels.
                FutureKit.mainExecutor().execute(TaskRunnable(4, observable, completer))
                "$observable [fetch@${SystemClock.uptimeMillis()}]"
            }
            15 -> {
                val future = target as ListenableFuture<*>
                // propagate receives false, the source future, the completer and a direct
                // executor. The label names the source future.
                FutureHelpers.propagate(false, future, completer, FutureKit.directExecutor())
                "nonCancellationPropagating[$future]"
            }
            16 -> {
                (target as OutputSurface).closeCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
            18 -> {
                val source = target as AudioInput
                // The release runs on the audio source's own executor as a TaskRunnable of kind
                // 18.
                source.executor.execute(TaskRunnable(18, source, completer))
                "AudioSource-release"
            }
            else -> {
                (target as TextureViewFrames).nextFrameCompleter.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
        }
    }

    /**
     * Returns true only when performReceiveContent returns null.
     */
    fun commitContent(content: ImeContent, flags: Int, opts: Bundle?): Boolean {
        val view = target as View
        var extras = opts
        // Flag 1 asks for a read permission grant before the content is passed on.
        if (Build.VERSION.SDK_INT >= 25 && (flags and 1) != 0) {
            // If the permission request fails, the content is not passed on and false is returned.
            try {
                content.impl.requestPermission()
            } catch (e: Exception) {
                Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e)
                return false
            }
            // Example: flags 1 on API 25 with null opts yields a new Bundle holding only the
            // content info. flags 0 passes opts through unchanged, possibly null.
            val info = content.impl.unwrap() as Parcelable
            // The caller's bundle is copied, never modified, before the content info is added.
            extras = if (extras == null) Bundle() else Bundle(extras)
            extras.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info)
        }
        val description = content.impl.getDescription()
        val impl = content.impl
        // The clip holds a single item, the content URI, under the IME's own description.
        val data = ClipData(description, ClipData.Item(impl.getContentUri()))
        val payload = PayloadBuilder(data, 2)
        val linkUri = impl.getLinkUri()
        val builder = payload.builder
        // The link URI and extras are set on the same builder that is built and passed to the view
        // below.
        builder.setLinkUri(linkUri)
        builder.setExtras(extras)
        return ViewContent.performReceiveContent(view, builder.build()) == null
    }
}
