/*
 * Wraps one frame's luminance bytes as a ZXing source, binarizes it and runs the shared reader,
 * turning "no code" into null and other read failures into DecodeException.
 */
package app.scan.decode

import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.Result
import com.google.zxing.common.HybridBinarizer

/** One preview frame (its luminance plane) waiting to be decoded. */
internal class DecodeTask(private val luminance: ByteArray, private val width: Int, private val height: Int) {

	/** The code in the frame, or null when it holds none. */
	fun decode(reader: MultiFormatReader): Result? {
		// The crop covers the whole frame (offset 0,0, full width and height) and is not mirrored.
		val source = PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false)
		try {
			return reader.decodeWithState(BinaryBitmap(HybridBinarizer(source)))
		} catch (e: NotFoundException) {
			// NotFoundException extends ReaderException, so it must be caught first or an empty
			// frame would throw.
			return null
		} catch (e: ReaderException) {
			throw DecodeException(e)
		} finally {
			// Runs on every path so the reader's state from this frame never carries into the
			// next.
			reader.reset()
		}
	}
}
