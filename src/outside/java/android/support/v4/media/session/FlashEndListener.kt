/*
 * Hides one capture overlay view when an animation ends, keeping only the kind and fragment given
 * at construction.
 */
package android.support.v4.media.session

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import app.util.ViewUtils
import com.renlaria.foxpay.feature.ellaza.ui.KycTPBankFragment
import com.renlaria.foxpay.feature.lending.ui.KycLending

/**
 * Ends the shutter flash of r_2: the overlay shown for the flash is hidden once it has faded out,
 * so the fade back in that follows only restores its alpha for the next capture. Kind 3 serves
 * KycTPBankFragment and any other kind KycLending.
 */
class FlashEndListener(private val kind: Int, private val fragment: Any) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        // Any kind other than 3 needs a KycLending fragment, or the cast throws
        // ClassCastException.
        when (kind) {
            3 -> ViewUtils.hide((fragment as KycTPBankFragment).binding.iconView)
            else -> ViewUtils.hide((fragment as KycLending).binding.vTakePhoto)
        }
    }
}
