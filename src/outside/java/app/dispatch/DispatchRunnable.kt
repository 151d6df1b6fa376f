/*
 * A single Runnable whose run() switches on the integer kind and casts target to the type that
 * branch expects, so each kind must be paired with a matching target. Branches cover one-second UI
 * countdowns that repost this same instance, animation ticks, analytics referrer replay,
 * bottom-sheet settling, keyboard display, camera focus and preview cleanup, and draining of
 * delayed-message and task queues. Because kind is a var, one instance can be pointed at another
 * branch before it is posted again. Any kind without its own branch, including 19, runs the MQTT
 * ping path.
 */
package app.dispatch

import analytics.AnalyticsCore
import analytics.AnalyticsEventSender
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.support.v4.media.h_2
import android.text.TextUtils
import android.util.Pair
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.r0_2
import animation.InterpolatorAnimator
import camera.CameraController
import camera.CameraHolderWrapper
import camera.CameraSessionController
import camera.HandlerHolder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step4AuthentFragment
import com.renlaria.foxpay.feature.cytalia.ui.SenDoFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.kyleduo.switchbutton.SwitchButton
import com.otaliastudios.cameraview.gesture.Gesture
import concurrent.QueueTask
import concurrent.QueueTaskOwner
import concurrent.TaskExecutor
import concurrent.TaskQueue
import app.base.CropImageErrorCallback
import app.ui.binding.BillListItemBinding
import event.ClickEventTask
import flags.AtomicFlagHolder
import app.scan.decode.CameraFocusHolder
import logging.AppLogger
import messaging.DelayedMessage
import messaging.DelayedMessageQueue
import mqtt.MqttException
import mqtt.MqttPingTask
import mqttlogging.DefaultLogger
import preview.CameraPreviewHandler
import render.CameraRendererHolder
import sheet.BottomSheetHelper
import tasks.DisposableTaskHolder
import app.deeplink.TraceLogger
import app.util.hide
import java.util.logging.Level
import kotlin.math.min

/**
 * Runnable that performs one of several actions on [target], selected by [kind].
 */
class DispatchRunnable(
    @JvmField var kind: Int,
    @JvmField val target: Any?,
) : Runnable {

    /**
     * Uses kind 19, which has no case of its own and so falls through to the else branch that runs
     * the MQTT activity check.
     */
    constructor(pingTask: MqttPingTask) : this(19, pingTask)

    /**
     * Kind 10 clears the button's pressed state when run.
     */
    constructor(button: SwitchButton) : this(10, button)

    override fun run() {
        // Every branch casts target without a check, so a mismatched kind and target pair fails
        // with ClassCastException here at run time rather than at construction.
        when (kind) {
            0 -> (target as ContactItemSelectListener).addContact()
            1 -> {
                val f = target as Step4AuthentFragment
                // The countdown only ticks while it has not finished and the fragment is visible;
                // once the fragment is hidden, nothing reposts this runnable and the chain stops.
                if (!f.countdownFinished && f.isVisible) {
                    f.countdownSeconds--
                    f.binding.captionText.text = f.countdownSeconds.toString()
                    // Starting from 3, successive ticks show 2, 1 and 0, each reposting after one
                    // second; the tick that reaches -1 sets the text to -1, then hides it and
                    // enables the submit button.
                    if (f.countdownSeconds >= 0) {
                        f.handler.postDelayed(this, 1000)
                    } else {
                        f.countdownFinished = true

                        f.binding.captionText.hide()
                        f.binding.flagIcon.hide()
                        BaseFragment.setButtonEnabled(true, f.binding.submitButton)
                        f.binding.submitButton.text = f.getString(R.string.kyc_verifi_send)
                    }
                }
            }
            2 -> {
                val f = target as SenDoFragment
                // The same one-second repost loop as kind 1, but on expiry the send button is
                // disabled and returnToPartner receives -1, the time-out message and
                // "linked_invalid".
                if (!f.isCountingDown && f.isVisible) {
                    f.countDown--
                    (f.binding.cbSelectedFriend as TextView?)?.text = f.countDown.toString()
                    if (f.countDown >= 0) {
                        f.handler.postDelayed(this, 1000)
                    } else {
                        f.isCountingDown = true

                        (f.binding.cbSelectedFriend as TextView).hide()
                        (f.binding.imvAvatar as ImageView).hide()
                        BaseFragment.setButtonEnabled(false, f.binding.btnSend as AppCompatButton)

                        f.returnToPartner(
                            -1,
                            f.getString(R.string.msg_time_out_link),
                            "linked_invalid",
                            "","",0L
                        )
                    }
                }
            }
            3 -> {
                val state = target as ClickEventTask
                // A null extra ends the branch without touching the activity or its result.
                val l = state.extra as CropImageErrorCallback? ?: return
                val pair = state.value as Uri
                val activity = l.activity
                (activity.binding.progressBar as ProgressBar).hide()
                // Only the Uri's path, not the full Uri string, is returned to the caller under
                // KEY_BUNDLE_DATA.
                val intent = Intent().apply {
                    putExtra("KEY_BUNDLE_DATA", pair.path)
                }
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            4 -> {
                val uptime = SystemClock.uptimeMillis()
                val state = target as InterpolatorAnimator
                // Elapsed time since startTime; with a duration of 300 and 150 ms elapsed, the
                // interpolator receives 0.5.
                val until = uptime - state.startTime
                // Only strictly greater ends the animation, so a tick landing exactly on duration
                // still reports an update; the end callback is followed by shutting down the
                // executor.
                if (until > state.duration) {
                    state.listener.onAnimationEnd()
                    state.executor.shutdown()
                } else {
                    val interpolation = state.interpolator.getInterpolation(until.toFloat() / state.duration)
                    // Clamped to 1 so an overshooting interpolator never reports past the end
                    // value.
                    state.listener.onAnimationUpdate(min(interpolation, 1f))
                }
            }
            5 -> try {
                (target as Runnable).run()
            } catch (e: Exception) {
                // Exceptions from the wrapped runnable are logged and swallowed and never reach
                // the executing thread; Errors are not caught.
                AppLogger.error("Executor", "Background execution failure.", e)
            }
            6 -> {
                val source = target as AnalyticsEventSender
                val settings = source.settings

                val core = settings.core
                val scheduler = core.scheduler
                AnalyticsCore.checkComponent(scheduler)
                // The scheduler check requires the analytics worker thread before any prefs are
                // read or written.
                scheduler.checkOnWorkerThread()
                if (settings.isReferrerCheckDue()) {
                    val expired = settings.isCacheExpired()
                    val sender = core.eventSender
                    val prefs = core.prefs
                    // When the cache has expired, the stored referrer is dropped and a campaign
                    // event with "(not set)" source and medium is logged instead.
                    if (expired) {
                        AnalyticsCore.checkPrefs(prefs)
                        prefs.cachedReferrer.set(null)
                        val bundle = Bundle()
                        bundle.putString("source", "(not set)")
                        bundle.putString("medium", "(not set)")
                        bundle.putString("_cis", "intent")
                        bundle.putLong("_cc", 1L)
                        AnalyticsCore.checkSender(sender)
                        sender.logEvent("auto", "_cmpx", bundle)
                    } else {
                        // Replay the cached referrer as a campaign event.
                        AnalyticsCore.checkPrefs(prefs)
                        val string: String? = prefs.cachedReferrer.get()
                        // If the cache is still valid but the referrer is null or empty, only a
                        // warning is logged and no event is sent; the timestamp is still reset
                        // below.
                        if (TextUtils.isEmpty(string)) {
                            val logger = core.logger
                            AnalyticsCore.checkComponent(logger)
                            logger.warning.log("Cache still valid but referrer not found")
                        } else {
                            // Timestamp rounded down to the hour, minus one hour.
                            val timestamp = (prefs.referrerTimestamp.get() / 3600000L - 1L) * 3600000L
                            val uri = Uri.parse(string)

                            val pair = Pair<String?, Bundle>(
                                uri.path,
                                Bundle()
                            )
                            // Every query parameter becomes a string extra in the bundle; for a
                            // repeated key, getQueryParameter returns only the first value.
                            for (key in uri.queryParameterNames) {
                                val value = uri.getQueryParameter(key)
                                (pair.second as Bundle).putString(key, value)
                            }
                            (pair.second as Bundle).putLong("_cc", timestamp)
                            val first = pair.first
                            // A Uri without a path logs the event under the name "app".
                            val name: String = first?.let { it } ?: "app"
                            AnalyticsCore.checkSender(sender)
                            sender.logEvent(name, "_cmp", (pair.second as Bundle))
                        }
                        // The cached referrer is cleared after the replay, so the same campaign is
                        // not sent a second time.
                        prefs.cachedReferrer.set(null)
                    }
                    AnalyticsCore.checkPrefs(prefs)
                    // The timestamp is reset to 0 on both the expired and the valid paths whenever
                    // the check was due.
                    prefs.referrerTimestamp.set(0L)
                }
            }
            7 -> {
                val h = target as BottomSheetHelper
                // Marks the pending post as consumed before any settling work runs.
                h.isPosted = false
                val b = h.behavior as BottomSheetBehavior<*>
                // While the behavior's K is non-null and its continueSettling returns true,
                // settling toward targetState is driven again through the helper; otherwise D is
                // called with targetState only when J equals 2.
                if (b.K != null && b.K!!.continueSettling()) {
                    h.continueSettlingToState(h.targetState)
                } else if (b.J == 2) {
                    b.D(h.targetState)
                }
            }
            8 -> {
                val view = target as View
                val imm =
                    view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                // SHOW_IMPLICIT asks for the keyboard without forcing it, and the request only
                // takes effect if this view holds input focus.
                imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            9 -> {
                val textureHolder = target as AtomicFlagHolder
                textureHolder.flag.set(java.lang.Boolean.TRUE)
            }
            10 -> {
                val button = target as SwitchButton
                button.isPressed = false
            }
            11 -> {
                val c = target as ClickEventTask
                // Reports the end of focusing with success set to false, passing the task's
                // gesture (possibly null) and its touch point.
                val controller = c.owner as CameraController

                (controller.callback as BillListItemBinding).onFocusEnd(
                    c.value as Gesture?,
                    false,
                    c.extra as PointF)
            }
            12 -> {
                val options = target as CameraFocusHolder
                ((options.task as ClickEventTask).owner as CameraController).camera.cancelAutoFocus()

                val parameters =
                    ((options.task as ClickEventTask).owner as CameraController).camera.parameters

                val maxNumFocusAreas = parameters.maxNumFocusAreas
                val maxNumMeteringAreas = parameters.maxNumMeteringAreas
                // Focus and metering areas are cleared only when the camera reports support for at
                // least one of each.
                if (maxNumFocusAreas > 0) {

                    parameters.focusAreas = null
                }
                if (maxNumMeteringAreas > 0) {

                    parameters.meteringAreas = null
                }

                ((options.task as ClickEventTask).owner as CameraController).applyDefaultFocus(
                    parameters
                )
                ((options.task as ClickEventTask).owner as CameraController).camera.setParameters(
                    parameters
                )
            }
            // Delegates to a static reset on the session controller, reached through the wrapper's
            // task owner.
            13 -> CameraSessionController.resetMetering(
                ((target as CameraHolderWrapper).task as ClickEventTask).owner as CameraSessionController
            )
            14 -> {
                val queue = target as DelayedMessageQueue
                var message: DelayedMessage?
                synchronized(queue.lock) {
                    // isDispatching is checked and set under queue.lock, so at most one due
                    // message is handed off at a time even when runs overlap; while one is in
                    // flight, this run does nothing.
                    message = if (!queue.isDispatching) {
                        val now = System.currentTimeMillis()

                        // Takes the first message, in iteration order over a snapshot array, whose
                        // dueTime is not after now; any other due messages wait for later runs.
                        message = queue.messages.toArray().firstOrNull { (it as DelayedMessage).dueTime <= now } as? DelayedMessage
                        if (message != null) {
                            queue.isDispatching = true
                        }
                        message
                    } else {
                        null
                    }
                }
                if (message != null) {
                    message?.let {
                        val handler = ((queue.source as r0_2).a as HandlerHolder).handler

                        val task = h_2(queue, it, handler, 26)

                        // Run directly when already on the handler's thread.
                        if (Thread.currentThread() == handler.thread) {
                            task.run()
                        } else {
                            handler.handler.post(task)
                        }
                    }
                }
            }
            15 -> {
                val h = target as CameraRendererHolder
                val renderer = h.preview.renderer
                // The frame listener is detached before the texture is released, and both fields
                // are set to null so a repeated run skips the releases.
                if (renderer.surfaceTexture != null) {
                    renderer.surfaceTexture?.setOnFrameAvailableListener(null)
                    renderer.surfaceTexture?.release()
                    renderer.surfaceTexture = null
                }
                if (renderer.drawer != null) {
                    renderer.drawer?.release()
                    renderer.drawer = null
                }
            }
            16 -> (target as CameraPreviewHandler).handle()
            17 -> {
                val state = target as DisposableTaskHolder
                try {
                    state.action.execute()
                } finally {
                    // Dispose runs even when execute throws, and the exception still propagates to
                    // the caller.
                    state.disposable.dispose()
                }
            }
            18 -> {
                val queue = target as TaskQueue
                while (true) {
                    // Each pass takes the next task under the queue's monitor; the loop ends when
                    // awaitTaskToRun returns null.
                    val task: QueueTask = synchronized(queue) { queue.awaitTaskToRun() } ?: break
                    val tag: QueueTaskOwner = task.owner!!
                    // Timing and trace messages are produced only when FINE logging is enabled;
                    // otherwise startTime stays -1 and is never read.
                    val loggable: Boolean = TaskQueue.logger.isLoggable(Level.FINE)
                    var startTime = -1L
                    if (loggable) {
                        startTime = System.nanoTime()
                        TraceLogger.log(task, tag, "starting")
                    }
                    var completedNormally = false
                    try {
                        try {
                            TaskQueue.runTask(queue, task) // Run task.
                            completedNormally = true
                        } finally {
                            if (!completedNormally) {
                                // If task failed, restart the pool thread before rethrowing.
                                val executor = queue.data as TaskExecutor
                                // On failure, this same runnable is resubmitted to the executor so
                                // the queue keeps draining on a new run, while the exception
                                // continues out of run and ends this loop.
                                executor.executor.execute(this)
                            }
                        }
                    } finally {
                        if (loggable) {
                            if (completedNormally) {
                                TraceLogger.log(
                                    task,
                                    tag,
                                    "finished run in " + TraceLogger.formatDuration(System.nanoTime() - startTime)
                                )
                            } else {
                                TraceLogger.log(
                                    task,
                                    tag,
                                    "failed a run in " + TraceLogger.formatDuration(System.nanoTime() - startTime)
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                val originalName = Thread.currentThread().name
                // The thread carries the client id in its name during the check; the saved
                // original name is set back at the end.
                Thread.currentThread().name = "MQTT Ping: " + (target as MqttPingTask).clientId

                (MqttPingTask.log as DefaultLogger).fine(
                    "jp.t",
                    "PingTask.run",
                    "660", arrayOf<Any>(System.currentTimeMillis())
                )

                val thisObj = target as MqttPingTask
                try {
                    // MqttException and any other Exception both go to the same handleError, so
                    // ordinary exceptions do not escape the ping path.
                    thisObj.comms.clientState.checkForActivity()
                } catch (ex: MqttException) {
                    thisObj.comms.handleError(ex)
                } catch (ex: Exception) {
                    thisObj.comms.handleError(ex)
                }

                Thread.currentThread().name = originalName
            }
        }
    }
}
