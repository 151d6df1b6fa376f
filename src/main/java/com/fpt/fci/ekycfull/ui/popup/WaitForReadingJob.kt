package com.fpt.fci.ekycfull.ui.popup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancelAndJoin

/**
 * Cancels the ring animation job of [fragment] and waits until it has finished.
 */
internal class WaitForReadingJob(private val fragment: NfcScanSheet) {

    @Suppress("unused")
    suspend operator fun invoke(scope: CoroutineScope) {
        // With no job started yet there is nothing to stop, so the scope argument goes unused.
        val readingJob = fragment.readingJob ?: return
        // Cancellation takes effect at the loop's next delay, so the rings stop changing before
        // this returns.
        readingJob.cancelAndJoin()
    }
}
