package app.auth.callbacks

import android.view.View
import com.fpt.fci.ekycfull.data.remote.g_2
import com.renlaria.foxpay.feature.auth.ui.AuthSuccessFragment
import com.renlaria.foxpay.feature.auth.ui.InputReferenceCodeFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import org.spongycastle.jcajce.provider.digest.a_2

/**
 * Mode 0 goes on to reference-code entry for registration; any other mode opens HomeActivity.
 */
class AuthSuccessClickListener(val fragment: AuthSuccessFragment, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Disable the view against repeated taps
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    if (view != null) {
                        g_2.w(28, view, 1000L)
                    }
                }
                val bundle = a_2.e("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_REGISTER")
                fragment.replaceFragment(InputReferenceCodeFragment(),
                    bundle
                )
            }

            else -> {
                // Disable the view against repeated taps
                if (view == null || view.isClickable) {
                    view?.isClickable = false
                    if (view != null) {
                        g_2.w(28, view, 1000L)
                    }
                }
                // Nothing happens when the fragment has no base activity, for example after it is
                // detached.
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
