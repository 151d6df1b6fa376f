/*
 * Reacts to the boolean result for one captured image. On true it swaps the capture icon for a
 * progress bar and starts the fragment's upload for front-ID or passport images, and on false it
 * asks the fragment to show an image error.
 */
package app.kyc.listeners

import androidx.lifecycle.Observer
import app.bank.UpdateKycRequest
import app.util.ViewUtils
import com.renlaria.foxpay.feature.kyc.fragment.Step2AuthentFragment

class KycImageObserver(
    val typeImage:String,
    val fragment: Step2AuthentFragment,
    val imagePath: String
) :
    Observer<Boolean> {

    override fun onChanged(value: Boolean) {
        if (value) {
            if (typeImage == "national_front") {
                ViewUtils.gone(fragment.binding.imvCaptureIdentityFront)
                ViewUtils.show(fragment.binding.prbLoadingFront)
                fragment.uploadImage(imagePath, "national_front")
            } else if (typeImage == "passport") {
                ViewUtils.gone(fragment.binding.imvCapturePassport)
                ViewUtils.show(fragment.binding.prbLoadingPassport)
                fragment.uploadImage(imagePath, "passport")
            }
        } else {
            val request = UpdateKycRequest()
            // Flags the back side only for national_back images; a true value for national_back
            // matches neither check above and does nothing.
            request.isExtraUrlBack = typeImage == "national_back"
            fragment.showImageError(request)
        }
    }
}
