/*
 * Runs a delayed step for LinkBankWebviewFragment, and does nothing once the fragment is no longer
 * visible. Action 0 closes the host activity. Any other action hides the loading bar and, if the
 * notify flag is still set, clears it and shows the payment-waiting message as a non-success
 * result.
 */
package app.fragment.util

import android.widget.ProgressBar
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.LinkBankWebviewFragment
import app.util.ViewUtils

public class LinkBankDelayedAction(
    public val fragment: LinkBankWebviewFragment,
    public val actionId: Int
) : Runnable {
    override fun run() {
        when (actionId) {
            0 -> {
                if (fragment.isVisible) {
                    fragment.baseActivity?.finish()
                }
            }
            else -> {
                if (fragment.isVisible) {
                    ViewUtils.hide(fragment.binding.prbLoading)
                    if (fragment.sharedPreferences.getBoolean("KEY_SERVICE_SHOW_NOTIFY")) {
                        fragment.sharedPreferences.saveServiceShowNotify(false)
                        fragment.showResult(fragment.getString(R.string.msg_payment_waiting), false)
                    }
                }
            }
        }
    }
}
