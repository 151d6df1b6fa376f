/*
 * Runs one deferred step of the activation screen once it is posted to a Handler: mode 1 reloads
 * settings, and any other mode leaves the screen.
 */
package app.lantetix.callbacks

import app.bankauth.BankAuthViewModel
import com.renlaria.foxpay.feature.lantetix.ui.ActivationLanteTixPersonalFragment

/**
 * Delayed step of the soft OTP activation flow, posted through a Handler.
 */
class LanteTixDelayedAction(
    private val fragment: ActivationLanteTixPersonalFragment, private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                fragment.popBackOrFinish()
            }
            // The cast throws ClassCastException if sharedViewModel is not a BankAuthViewModel.
            1 -> {
                (fragment.sharedViewModel as BankAuthViewModel).loadSettings()
            }
            else -> {
                fragment.popBackOrFinish()
            }
        }
    }
}
