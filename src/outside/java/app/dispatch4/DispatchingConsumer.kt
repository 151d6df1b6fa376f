/*
 * Routes one accept call to one of several actions chosen by kind, and reads the constructor's
 * target and the accepted obj as different types in each branch. Kind 0 records a new image
 * request on target and releases queued sessions. Kind 1 hands work to an executor, 2 sets a
 * quality selector, 5 completes a pending surface request and 6 forwards a surface event. Every
 * other kind, 3 and 4 included, offers obj to a channel and handles a closed result. A kind that
 * does not fit the given target fails with ClassCastException at the first cast.
 */
package app.dispatch4

import androidx.appcompat.widget.v_2
import androidx.window.layout.p0_2
import app.deeplink.Logger
import app.deeplink.RetrofitClient
import app.dispatch2.SurfaceReleaseCallback
import app.receivers.DispatchingRunnable
import audio.VideoSpecBuilderImpl
import billViewModel.PendingBroadcast
import camera.ScanSession
import camera.SurfaceEvent
import java.util.concurrent.Executor
import mo.f_2
import mo.g_2
import mo.k_2
import mo.l_2
import mo.o_2
import mo.p_2
import mo.r_2
import preview.SurfaceEventHandler
import s1.a_2

/**
 * Consumer, выполняющий действие над сохранённым объектом [target]
 * в зависимости от кода [kind].
 */
class DispatchingConsumer(
    val kind: Int,
    val target: Any?
) : a_2<Any> {

    override fun accept(obj: Any) {
        when (kind) {
            0 -> {
                val self = target as v_2
                val info = obj as ItemAdapter
                RetrofitClient.checkThread()
                // Fails with this message unless self.g() is above zero.
                camera.PendingRequest.checkState(
                    "Too many acquire images. Close image to be able to process next.",
                    self.g() > 0
                )
                val current = self.d as ItemAdapter?
                val pending = self.b as MutableSet<Any?>
                // A new request is accepted only when none is current or the previous one has no
                // pending items left.
                camera.PendingRequest.checkState(
                    "The previous request is not complete",
                    current == null || pending.isEmpty()
                )
                // State is updated before the consumer in f sees info, so a callback that reads d
                // or b finds the new request.
                self.d = info
                pending.addAll(info.items)
                (self.f as PendingRequest).consumer.accept(info)
                val toRelease = self.c as MutableSet<*>
                for (item in toRelease) {
                    self.n(item as ScanSession)
                }
                // Emptying the set after the loop means each queued session is passed to n only
                // once.
                toRelease.clear()
            }
            1 -> {
                val self = target as LanteTixBinding
                val result = obj as CategoryAdapter
                // Work is scheduled only while the callback's enabled flag is false; otherwise the
                // result is dropped.
                if (!(result.flash.callback as FragmentCallback).enabled) {
                    (self.executor as Executor).execute(
                        DispatchingRunnable(23, self, result)
                    )
                }
            }
            2 -> {
                val holder = target as PendingBroadcast?
                val selector = obj as VideoSpecBuilderImpl
                // A null target fails only when accept runs, not at construction.
                if (holder == null) {
                    throw NullPointerException("Null qualitySelector")
                }
                selector.qualitySelector = holder
            }
            // obj is ignored here; clearing surfaceRequest after complete() makes a second call do
            // nothing.
            5 -> {
                val guardedConsumer = target as SurfaceReleaseCallback
                Logger.debug("SurfaceViewImpl", "Safe to release surface.")
                val owner = guardedConsumer.owner
                val surfaceRequest = owner.surfaceRequest
                if (surfaceRequest != null) {
                    surfaceRequest.complete()
                    owner.surfaceRequest = null
                }
            }
            6 -> {
                val params = target as SurfaceEventHandler
                val surfaceRequest = obj as SurfaceEvent
                params.handle(surfaceRequest)
            }
            else -> {
                val sender = target as k_2
                val info = obj as p0_2
                val channel = sender as g_2
                // Result f_2.b needs no action, and f_2.c looks at channel.b() for a closed value.
                // Any other result must be a p_2, or check throws IllegalStateException with the
                // result in its message.
                when (val result = channel.d(info)) {
                    f_2.b -> {
                        o_2.a
                    }
                    f_2.c -> {
                        channel.b()?.let { closed ->
                            o_2.a
                            g_2.c(closed)
                            // Falls back to a new r_2 with a fixed message when the closed value
                            // carries no d.
                            val cause = closed.d ?: r_2("Channel was closed")
                            l_2(cause)
                        } ?: o_2.a
                    }
                    else -> {
                        check(result is p_2) { "trySend returned $result" }
                        o_2.a
                        g_2.c(result)
                        val cause = result.d ?: r_2("Channel was closed")
                        l_2(cause)
                    }
                }
            }
        }
    }
}
