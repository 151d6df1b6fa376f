/*
 * The QR reply is observed on the main thread, as LiveData observers run, so the ZXing encoding
 * and the pixel loop happen there too. The bitmap size is the screen width clamped to 256–720
 * pixels.
 */
package app.qrscan

import android.graphics.Bitmap
import android.graphics.Color
import androidx.lifecycle.Observer
import app.bank.QrResponse
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.scanqr.ui.MyQRFragment

/**
 * Shows the user's QR code on the my-QR screen: the code text of the answer is drawn as a QR
 * image in the fragment's colours; an answer without a code shows its message.
 */
class MyQrObserver(private val fragment: MyQRFragment) : Observer<QrResponse?> {

    override fun onChanged(value: QrResponse?) {
        // A null reply does nothing, so the previous image stays shown.
        val response = value ?: return
        val code = response.qr
        if (code.isNullOrEmpty()) {
            fragment.baseActivity?.showSnackBar(
                response.message ?: fragment.getString(R.string.msg_request_failed), null
            )
            return
        }
        // Example: a 1080-pixel-wide screen gives 720, a 200-pixel one gives 256, and 480 stays
        // 480.
        val size = fragment.resources.displayMetrics.widthPixels.coerceIn(MIN_SIZE, MAX_SIZE)
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse, such as a
        // hex value without its leading #.
        fragment.binding.imvQrCode.setImageBitmap(
            encode(code, size, Color.parseColor(fragment.foregroundColor), Color.parseColor(fragment.backgroundColor))
        )
    }

    companion object {
        private const val MIN_SIZE = 256
        private const val MAX_SIZE = 720

        /** Draws [content] as a square QR image of [size] pixels. */
        @JvmStatic
        fun encode(content: String, size: Int, foreground: Int, background: Int): Bitmap {
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
            val pixels = IntArray(size * size)
            for (y in 0 until size) {
                for (x in 0 until size) {
                    // The layout is row-major, so pixel x 3, y 2 of a 256-pixel image goes to
                    // index 2 * 256 + 3 = 515.
                    pixels[y * size + x] = if (matrix.get(x, y)) foreground else background
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888)
        }
    }
}
