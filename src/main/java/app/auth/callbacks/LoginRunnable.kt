/*
 * Runs one of two sign-in steps on the fragment, chosen by mode. Mode 0 hides the loading spinner,
 * and any other mode opens UpdateInfoLoginFragment.
 */
package app.auth.callbacks

import android.os.Bundle
import com.renlaria.foxpay.feature.auth.ui.InputLoginFragment
import com.renlaria.foxpay.feature.auth.ui.UpdateInfoLoginFragment
import app.util.ViewUtils

class LoginRunnable(
    private val fragment: InputLoginFragment,
    private val mode: Int,
) : Runnable {

    /**
     * The phone is read from the fragment when this runs, not when it is constructed.
     */
    override fun run() {
        when (mode) {
            // Hides the sign-in spinner.
            0 -> { fragment.binding.prbLoading.run { ViewUtils.hide(this) } }
            else -> { val bundle = Bundle().also { it.putString("KEY_BUNDLE_PHONE", fragment.phone) }; fragment.addFragment(UpdateInfoLoginFragment(), bundle) }
        }
    }
}
