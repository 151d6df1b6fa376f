/*
 * Runs message-driven work on a looper. The kind fixed at construction picks the branch in
 * handleMessage, and target is cast to the type that branch expects. Kind 1 drains a
 * pending-broadcast list shared with a BroadcastDispatcher, copying it under the dispatcher's lock
 * and delivering outside it. Kind 2 handles one reply for a bound service connection, hands it to
 * the connection, then unbinds. Kind 3 reacts to two message codes from the camera screen, either
 * closing the camera or running the capture flash and snapshot.
 */
package android.support.v4.media.session

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.appcompat.widget.d_2
import androidx.media.a_2
import broadcast.BroadcastDispatcher
import broadcast.ReceiverRecord
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentFragment
import com.renlaria.foxpay.feature.ellaza.ui.KycTPBankFragment
import com.renlaria.foxpay.feature.lending.ui.KycLending
import com.otaliastudios.cameraview.CameraView
import app.lanvotro.ErrorTracker
import record.PendingBroadcast
import app.task.BoundServiceConnection
import app.util.ViewUtils
import app.util2.AppUtils2

/**
 * The kinds of r_2 that no code creates, split off from it: the media-browser callback (0), the
 * local broadcast queue (1), the bound-service reply (2) and the portrait step's camera (3, whose
 * screen now has its own handler). Their library classes are absent, so this class stays outside
 * the build.
 */
class UnusedSessionHandler : Handler {
    /**
     * Kind and target are set once at construction and never reassigned.
     */
    val kind: Int
    val target: Any

    /**
     * Messages run on the given looper, so the caller picks the thread that handles every message.
     */
    constructor(target: Any, looper: Looper, kind: Int) : super(looper) {
        this.kind = kind
        this.target = target
    }

    /**
     * This constructor binds to the calling thread's Looper and always uses kind 2.
     */
    constructor(c: BoundServiceConnection) : super() {
        target = c
        kind = 2;
    }

    override fun handleMessage(msg: Message) {
        // Kind 0 acts only on message 1, passing its obj, which must be an a_2, to the target's a;
        // other codes are dropped.
        if (kind == 0) {
            val callback = target as u_2
            if (msg.what == 1) {
                callback.a(msg.obj as a_2)
            }
        } else if (kind == 1) {
            if (msg.what == 1) {
                val dispatcher = target as BroadcastDispatcher
                // The queue is drained in batches until it is empty. Broadcasts queued while a
                // batch is being delivered are picked up on the next pass rather than needing
                // another message.
                while (true) {
                    var broadcasts: Array<PendingBroadcast?> = arrayOf()
                    var N = 0
                    // The queue is copied and cleared under the lock, but receivers are called
                    // after the lock is released, so a receiver that queues another broadcast does
                    // not block on this lock.
                    synchronized(dispatcher.lock) {
                        N = dispatcher.pendingBroadcasts.size
                        if (N <= 0) {
                            // This return leaves handleMessage, not just the lock block, so an
                            // empty queue ends the drain, and the lock is released on the way out.
                            return
                        }
                        broadcasts = arrayOfNulls(N)
                        dispatcher.pendingBroadcasts.toArray(broadcasts)
                        dispatcher.pendingBroadcasts.clear()
                    }
                    for (i in 0 until N) {
                        // toArray filled exactly N slots from the copied list, so each entry is
                        // present unless the list itself held a null.
                        val br = broadcasts[i]!!
                        val nbr = (br.receivers as ArrayList<*>).size
                        for (j in 0 until nbr) {
                            val receiver = (br.receivers as ArrayList<*>)[j] as ReceiverRecord
                            // A receiver unregistered after its broadcast was queued is skipped,
                            // even though it is still listed in the copied batch.
                            if (!receiver.isUnregistered) {
                                // Each receiver gets the dispatcher's context and the queued
                                // intent, in queue order and then in list order.
                                receiver.receiver.onReceive(dispatcher.context, br.intent as Intent)
                            }
                        }
                    }
                }
            } else {
                // Other codes go to the base Handler, whose handleMessage does nothing.
                super.handleMessage(msg)
                return
            }
        } else if (kind == 2) {
            // When error tracking is disabled for this handler, the message is dropped silently.
            if (!ErrorTracker.isDisabled(this)) {
                try {
                    val connection = target as BoundServiceConnection
                    // Replies carrying another request code are ignored, and the service stays
                    // bound for the matching reply.
                    if (msg.what != connection.requestCode) {
                        // An early return here skips both the result callback and the unbind.
                        return
                    }
                    // msg.data is never null, since Message.getData creates an empty Bundle when
                    // none was set, so the status lookup below cannot fail on a missing bundle.
                    val extras = msg.data
                    // Any error type in the reply is passed on as a null result, so the caller
                    // cannot tell one error from another.
                    if (extras.getString("com.facebook.platform.status.ERROR_TYPE") != null) {
                        connection.onResult(null)
                    } else {
                        connection.onResult(extras)
                    }
                    try {
                        // Unbinding once a result arrives can throw IllegalArgumentException if
                        // the service is already unbound, and that case is ignored.
                        connection.context.unbindService(connection)
                    } catch (iae: IllegalArgumentException) {
                        // ignore
                    }
                } catch (th: Throwable) {
                    // Any failure, including a ClassCastException from a wrong target, is reported
                    // instead of crashing the looper thread.
                    ErrorTracker.reportCrash(this, th)
                }
            }
        } else if (kind == 3) {
            // The base call does nothing, and message codes other than 1 and 2 have no effect for
            // this kind.
            super.handleMessage(msg)
            // In kinds 3 to 5, message 1 closes the camera, and message 2 shows the overlay,
            // vibrates, fades it out and back in, and takes a snapshot.
            when(msg.what){
                1 -> {
                    val fragment = target as Step3AuthentFragment
                    (fragment.binding.cameraView as CameraView).close()
                }
                2 -> {
                    val fragment = target as Step3AuthentFragment
                    // The overlay is made visible first, so the fade-out that follows starts from
                    // a shown view.
                    ViewUtils.show(fragment.binding.contentView)
                    AppUtils2.vibrate(fragment.requireContext())

                    // Both animators change the view's alpha property directly, from fully opaque
                    // to transparent and back.
                    val animOut = ObjectAnimator.ofFloat(fragment.binding.contentView, "alpha", 1.0f, 0.0f)
                    animOut.duration = 400
                    val animIn = ObjectAnimator.ofFloat(fragment.binding.contentView, "alpha", 0.0f, 1.0f)
                    animIn.duration = 400

                    val animatorSet = AnimatorSet()
                    // The overlay fades out over 400 ms and then back in over 400 ms, for 800 ms
                    // in all.
                    animatorSet.play(animIn).after(animOut);
                    // The listener on the fade-out is tagged 2 for this fragment; kinds 4 and 5
                    // pass 3 and 4 instead.
                    animOut.addListener(d_2(2, fragment))
                    // The snapshot is requested at once; it does not wait for the animation to
                    // finish.
                    animatorSet.start()

                    (fragment.binding.cameraView as CameraView).takePictureSnapshot()
                }
            }
        }
    }
}
