/*
 * run decodes on whatever thread executes it and touches the fragment only inside the posted
 * block. A null path, an unreadable file and an image with no code all end in
 * handleScanResult(null).
 */
package task

import android.graphics.BitmapFactory
import android.os.Handler
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.renlaria.foxpay.feature.lantetix.ui.ScanQrChallengeFragment

/**
 * Reads the QR code of an image file off the main thread and hands the text (or null when the
 * image has none) to the screen on the handler's thread. Kind 22: ScanQrChallengeFragment's
 * handleScanResult.
 */
class QrDecodeTask(
    private val path: String?,
    private val handler: Handler,
    private val target: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        val text = decode()
        handler.post { (target as ScanQrChallengeFragment).handleScanResult(text) }
    }

    private fun decode(): String? {
        val bitmap = path?.let { BitmapFactory.decodeFile(it) } ?: return null
        // getPixels fills one ARGB int per pixel, row by row with a stride equal to the width,
        // which is the layout RGBLuminanceSource takes. A 1000x800 image needs 800000 ints.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return try {
            MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text
        } catch (e: NotFoundException) {
            null
        }
    }
}
