/*
 * An ErrorListener for a CropImageActivity; every throwable passed to onError is dropped.
 */
package app.base

import app.callback.ErrorListener
import com.renlaria.foxpay.feature.base.CropImageActivity

class CropImageErrorListener(private val activity: CropImageActivity) :
    ErrorListener {
    override fun onError(e: Throwable) {
        // Errors are ignored.
    }
}
