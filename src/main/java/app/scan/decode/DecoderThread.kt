/*
 * A background loop takes the pending DecodeTask from its QrDecoder owner while holding the
 * owner's lock, then decodes it with the owner's reader; an interrupt during the idle wait ends
 * the thread.
 */
package app.scan.decode

import android.os.Process

internal class DecoderThread(private val owner: QrDecoder) : Thread("cs-decoder") {

	override fun run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND)
		while (true) {
			setState(owner, DecoderState.IDLE)
			var task: DecodeTask
			synchronized(owner.lock) {
				while (true) {
					val cur = owner.task
					if (cur == null) {
						try {
							// wait() gives up the lock until the owner calls notify, then the loop
							// checks the task slot again.
							owner.lock.wait()
						} catch (ex: InterruptedException) {
							setState(owner, DecoderState.STOPPED)
							return
						}
						continue
					}
					task = cur
					// Emptying the slot before the lock is released means each task is taken only
					// once.
					owner.task = null
					break
				}
			}
			setState(owner, DecoderState.DECODING)
			try {
				val code = task.decode(owner.reader)
				if (code != null) {
					owner.task = null
					// The callback runs only when the DECODED state change returns true.
					if (setState(owner, DecoderState.DECODED)) {
						val cb = owner.callback
						if (cb != null) {
							cb.onDecoded(code)
						}
					}
				}
			} catch (ignored: DecodeException) {
				// decoding failed, wait for the next task
			}
		}
	}
}
