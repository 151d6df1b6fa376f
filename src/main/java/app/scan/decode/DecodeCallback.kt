/*
 * A single-method callback, so a lambda can receive each decoded Result.
 */
package app.scan.decode

import com.google.zxing.Result

/** Told of each decoded code, on the decoder thread. */
fun interface DecodeCallback {
	fun onDecoded(result: Result)
}
