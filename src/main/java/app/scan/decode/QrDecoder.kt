/*
 * A single pending-frame slot guarded by lock links callers of post to the decoder thread. state
 * is read and set across threads, and it gates both posting and reporting.
 */
package app.scan.decode

import com.google.zxing.BarcodeFormat
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader

/**
 * Decodes posted frames on its own thread (DecoderThread); the newest frame replaces one that
 * waits, and each decoded code goes to the callback.
 */
internal class QrDecoder(@Volatile var callback: DecodeCallback?) {
	val lock = Object()
	var task: DecodeTask? = null
	/**
	 * The hints limit the reader to QR codes; decodeWithState in DecodeTask reuses them without
	 * setting them again.
	 */
	val reader = MultiFormatReader().apply {
		setHints(mapOf(DecodeHintType.POSSIBLE_FORMATS to listOf(BarcodeFormat.QR_CODE)))
	}
	@Volatile
	var state: DecoderState = DecoderState.IDLE
	private val thread = DecoderThread(this)

	fun start() {
		thread.start()
	}

	fun post(next: DecodeTask) {
		synchronized(lock) {
			if (state != DecoderState.STOPPED) {
				// Overwrites any frame not yet taken, so only the newest waits; posts after
				// STOPPED are dropped.
				task = next
				lock.notify()
			}
		}
	}

	fun shutdown() {
		// Interrupts the thread first, then drops any waiting frame under the lock.
		thread.interrupt()
		synchronized(lock) {
			task = null
		}
	}
}

/** Sets the decoder's state; false once it has stopped, so nothing more is reported. */
internal fun setState(owner: QrDecoder, state: DecoderState): Boolean {
	// Example: STOPPED then DECODED returns false and stays STOPPED; STOPPED then STOPPED returns
	// true.
	if (owner.state == DecoderState.STOPPED && state != DecoderState.STOPPED) {
		return false
	}
	owner.state = state
	return true
}
