/*
 * Scanning starts as soon as the object is built, because init calls startPreview. The frame
 * thread polls the view every FRAME_INTERVAL_MS and posts a frame only while the decoder is IDLE,
 * so frames are dropped rather than queued. start and resume, and stop and pause, are plain
 * aliases.
 */
package app.scan.decode

import android.content.Context
import com.budiyev.android.codescanner.CodeScannerView

/**
 * Scans QR codes from a CodeScannerView's preview: while the preview runs, a frame thread hands
 * each frame to the decoder, and a decoded code goes to the callback (on the decoder thread).
 * After a code is found the preview stops, until startPreview or resume is called.
 */
class CodeScannerController(val context: Context, val scannerView: CodeScannerView) {
	private var callback: DecodeCallback? = null
	private var decoder: QrDecoder? = null
	private var frameThread: Thread? = null

	@Volatile
	var isPreviewActive: Boolean = false
		private set

	init {
		startPreview()
	}

	fun setCallback(callback: DecodeCallback?) {
		this.callback = callback
		// Only the running decoder is updated here, and a callback set while stopped is wrapped
		// when startPreview builds the next decoder.
		decoder?.callback = callback?.let { wrap(it) }
	}

	private fun wrap(target: DecodeCallback) = DecodeCallback { result ->
		stopPreview()
		target.onDecoded(result)
	}

	@Synchronized
	fun startPreview() {
		if (isPreviewActive) {
			return
		}
		isPreviewActive = true
		val d = QrDecoder(callback?.let { wrap(it) })
		decoder = d
		d.start()
		val t = Thread({ feedFrames(d) }, "cs-frames")
		frameThread = t
		t.start()
	}

	private fun feedFrames(d: QrDecoder) {
		// The identity check stops an old loop from feeding a newer decoder after a quick stop and
		// restart.
		while (isPreviewActive && decoder === d) {
			if (d.state == DecoderState.IDLE) {
				val frame = scannerView.nextPreviewFrame()
				if (frame != null) {
					d.post(DecodeTask(frame.luminance(), frame.width, frame.height))
				}
			}
			try {
				Thread.sleep(FRAME_INTERVAL_MS)
			} catch (e: InterruptedException) {
				return
			}
		}
	}

	@Synchronized
	fun stopPreview() {
		// isPreviewActive is cleared first, so the frame loop's check fails even before the
		// interrupt lands.
		isPreviewActive = false
		decoder?.shutdown()
		decoder = null
		frameThread?.interrupt()
		frameThread = null
	}

	fun start() = startPreview()

	fun resume() = startPreview()

	fun stop() = stopPreview()

	fun pause() = stopPreview()

	/** Stops and starts again, so the next code is read afresh. */
	fun reset() {
		stopPreview()
		startPreview()
	}

	companion object {
		private const val FRAME_INTERVAL_MS = 100L
	}
}
