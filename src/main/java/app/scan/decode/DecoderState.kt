/*
 * The decoder's lifecycle states; setState never leaves STOPPED once it is set.
 */
package app.scan.decode

/** Where the decoder thread stands: waiting for a frame, decoding one, done, or ended. */
enum class DecoderState {
	IDLE, DECODING, DECODED, STOPPED
}
