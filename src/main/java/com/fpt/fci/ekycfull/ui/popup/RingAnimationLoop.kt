/*
 * Runs a fill-up animation over the ring views: each step lights one more ring until all are lit,
 * then starts again from one. The step length is read from the fragment before each delay, and the
 * loop ends when its job is cancelled, through the isActive check or through delay throwing.
 */
package com.fpt.fci.ekycfull.ui.popup

import android.view.View
import com.renlaria.foxpay.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlin.jvm.internal.Ref

/**
 * Lights the rings one after another, waiting [NfcScanSheet.ringDelayMs] between steps, while the coroutine is active.
 */
internal class RingAnimationLoop(
    private val fragment: NfcScanSheet,
    private val index: Ref.IntRef,
    private val rings: List<View>
) {

    @Suppress("unused")
    suspend operator fun invoke(scope: CoroutineScope) {
        // An already cancelled job returns before any ring is lit.
        val job = scope.coroutineContext[Job]
        if (job != null && job.isActive.not()) return
        delay(fragment.ringDelayMs)
        while (true) {
            // wrap around after the last ring, then light one more
            index.element = index.element % rings.size
            // With five rings the lit count runs 1, 2, 3, 4, 5, 1 and so on; rings must not be
            // empty, as the modulo by zero would throw.
            index.element++
            rings.forEachIndexed { ringIndex, view ->
                val drawable = if (ringIndex < index.element) {
                    R.drawable.bg_reading_active_ekyc
                } else {
                    R.drawable.bg_reading_inactive_ekyc
                }
                view.setBackgroundResource(drawable)
            }

            val job = scope.coroutineContext[Job]
            if (job != null && job.isActive.not()) {
                return
            }

            delay(fragment.ringDelayMs)
        }
    }
}
