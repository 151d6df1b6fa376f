/*
 * Reacts to the portrait step's upload and verification answers, with the branch chosen by type: 0
 * reads the value as an ImageResponse and any other type reads it as a SuccessResponse. Both
 * branches ignore null values. They work directly on the fragment's binding, enabling, showing or
 * hiding its first and second views and the progress bar. The casts mean those binding views must
 * be AppCompatButtons and a ProgressBar.
 */
package app.kyc.listeners

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.lifecycle.Observer
import app.model3.ImageResponse
import app.model3.SuccessResponse
import app.util.ViewUtils
import com.renlaria.foxpay.feature.kyc.fragment.Step3AuthentPortraitFragment

class Step3ResponseObserver(
    private val fragment: Step3AuthentPortraitFragment,
    private val type: Int,
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                // An ImageResponse with a non-empty url counts as success: the url is stored as
                // kycInfo's livenessUrl and passed to verifyVideo. Otherwise the second button is
                // enabled again, the message is shown and the progress bar is hidden, which leaves
                // the bar visible on success.
                val response = value as ImageResponse?
                if (response != null) {
                    if (!response.url.isNullOrEmpty()) {
                        fragment.kycInfo?.livenessUrl = response.url
                        fragment.verifyVideo(response.url)
                    } else {
                        (fragment.binding.secondView as AppCompatButton).isEnabled = true
                        fragment.visibleBaseActivity?.showSnackBar(response.message, null)
                        ViewUtils.gone(fragment.binding.fifthView as ProgressBar)
                    }
                }
            }
            else -> {
                val response = value as SuccessResponse?
                if (response != null) {
                    ViewUtils.gone(fragment.binding.fifthView as ProgressBar)
                    // A null or empty code means no error. Only success == true then swaps the
                    // second button for the enabled first one, so a success of false or null
                    // leaves both buttons as they are.
                    if (response.code.isNullOrEmpty()) {
                        if (response.success == true) {
                            (fragment.binding.firstView as AppCompatButton).isEnabled = true
                            ViewUtils.visible(fragment.binding.firstView as AppCompatButton)
                            ViewUtils.invisible(fragment.binding.secondView as AppCompatButton)
                            (fragment.binding.secondView as AppCompatButton).isEnabled = false
                        }
                    } else {
                        (fragment.binding.secondView as AppCompatButton).isEnabled = true
                        fragment.visibleBaseActivity?.showSnackBar(response.message, null)
                        // This check is also true when liveness itself is null, so reopenCamera
                        // runs whenever no controller or no open camera device exists.
                        if (fragment.liveness?.cameraDevice == null) {
                            fragment.reopenCamera()
                        }
                    }
                }
            }
        }
    }
}
