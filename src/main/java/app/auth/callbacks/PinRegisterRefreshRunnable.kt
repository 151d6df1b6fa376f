/*
 * Runs navigateBack on the PIN register fragment. Both mode branches make the same call.
 */
package app.auth.callbacks

import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment

class PinRegisterRefreshRunnable(
    private val fragment: InputPinRegisterFragment,
    private val mode: Int,
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> { fragment.navigateBack() }
            else -> { fragment.navigateBack() }
        }
    }
}
