/*
 * Handles a tap on the auth-success screen by mode: 0 swaps in InputReferenceCodeFragment with a
 * register-screen bundle, and any other value opens HomeActivity through the fragment's base
 * activity. Both paths briefly lock the tapped view first.
 */
package app.auth.callbacks

import android.view.View
import com.renlaria.foxpay.feature.auth.ui.AuthSuccessFragment
import com.renlaria.foxpay.feature.auth.ui.InputReferenceCodeFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import androidx.core.os.bundleOf

class AuthSuccessClickListener(val fragment: AuthSuccessFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Disable the view against repeated taps
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    // The posted lambda re-enables the view 1000 ms later; this block only toggles
                    // clickability, and the navigation below runs whether or not the block was
                    // entered.
                    view?.postDelayed({ view.isClickable = true }, 1000L)
                }
                val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_REGISTER")
                fragment.replaceFragment(InputReferenceCodeFragment(),
                    bundle
                )
            }

            else -> {
                // Disable the view against repeated taps
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    view?.postDelayed({ view.isClickable = true }, 1000L)
                }
                // When baseActivity is null, nothing is opened.
                fragment.baseActivity?.let {
                    it.openActivity(
                        HomeActivity::class.java,
                        null,
                        true
                    )
                }
            }
        }
    }
}
