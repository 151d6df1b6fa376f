/*
 * Holds the shared progress state for a timed countdown: a main-thread handler, the progress
 * fraction, the last value seen, and one CountdownTask posted on that handler.
 */
package com.fpt.fci.ekycfull.ui.overlay

import android.os.Handler
import android.os.Looper
import app.observer.CountdownTask
import com.fpt.fci.ekycfull.presentation.view.VideoFragmentBaseV4

internal class ProgressController(
    graphicOverlay: GraphicOverlayKit,
    listener: VideoFragmentBaseV4.VideoListener
) {
    val handler = Handler(Looper.getMainLooper())
    var lastValue: Int? = null
    var progress = 0F
    var durationMs = 3000
    /**
     * The task captures durationMs when it is built, so later changes to durationMs are not passed
     * to it.
     */
    val countdownTask =
        CountdownTask(
            this,
            graphicOverlay,
            listener,
            this.durationMs.toLong(),
            3
        )

    fun reset() {
        // Cancels any pending countdown runs before restoring the defaults.
        handler.removeCallbacks(countdownTask)
        lastValue = null
        progress = 0F
        durationMs = 3000
    }
}
