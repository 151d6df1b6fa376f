/*
 * Gives a CropImageActivity an ErrorListener whose onError returns without acting on the
 * throwable.
 */
package app.base

import app.callback.ErrorListener
import com.renlaria.foxpay.feature.base.CropImageActivity

class CropImageErrorCallback(private val activity: CropImageActivity) :
    ErrorListener {
    override fun onError(e: Throwable) {
        // Errors are ignored.
    }
}
