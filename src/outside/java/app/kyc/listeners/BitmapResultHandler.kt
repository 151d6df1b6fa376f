/*
 * Decodes a camera capture result into a Bitmap and hands it to a BitmapProcessor on a background
 * thread, together with a main-looper Handler for returning to the UI thread. kind chooses the
 * fragment cast: 0 is Step3AuthentFragment, 1 is KycTPBankFragment, and any other value is
 * KycLending. Each branch passes its own integer (15, 17 or 19).
 */
package app.kyc.listeners

import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import app.camera2.CaptureCallback
import app.observer.BitmapProcessor
import capture.ImageResult
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentFragment
import com.renlaria.foxpay.feature.ellaza.ui.KycTPBankFragment
import com.renlaria.foxpay.feature.lending.ui.KycLending
import java.util.concurrent.Executors

class BitmapResultHandler(
    @JvmField val fragment: BaseFragment,
    @JvmField val kind: Int
) : CaptureCallback() {

    /**
     * result.data must be a ByteArray or the cast throws. decodeByteArray returns null for bytes
     * it cannot decode, and that null is passed on.
     */
    override fun onResult(result: ImageResult) {
        when (kind) {
            0 -> {
                // ── Case 0: Step3AuthentFragment ───────────────────
                val data = result.data as ByteArray
                val sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                val f = fragment as Step3AuthentFragment
                // A new single-thread executor is created for every result. Decoding runs on the
                // caller's thread and processing on the new one.
                val executor = Executors.newSingleThreadExecutor()
                val mainThreadHandler = Handler(Looper.getMainLooper())
                executor.execute(BitmapProcessor(sourceBitmap, f, mainThreadHandler, 15))
            }
            1 -> {
                // ── Case 1: KycTPBankFragment ──────────────────────
                val data = result.data as ByteArray
                val sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)

                val f = fragment as KycTPBankFragment
                val executor = Executors.newSingleThreadExecutor()
                val mainThreadHandler = Handler(Looper.getMainLooper())
                executor.execute(BitmapProcessor(sourceBitmap, f, mainThreadHandler, 17))
            }
            else -> {
                // ── Case 2: KycLending ─────────────────────────────
                val data = result.data as ByteArray
                val sourceBitmap = BitmapFactory.decodeByteArray(data, 0, data.size)
                val f = fragment as KycLending
                val executor = Executors.newSingleThreadExecutor()
                val mainThreadHandler = Handler(Looper.getMainLooper())
                // This branch passes the fragment before the bitmap, the reverse of the other two
                // branches.
                executor.execute(BitmapProcessor(f, sourceBitmap, mainThreadHandler, 19))
            }
        }
    }
}
