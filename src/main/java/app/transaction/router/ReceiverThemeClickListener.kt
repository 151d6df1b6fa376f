/*
 * Turns a tap in HistoryDetailRefundFragment into opening ChooseThemeFragment. It briefly blocks
 * repeat taps, then packs the theme request, the transaction's theme id and a receiver screen
 * marker into a Bundle. It may also add an action flag before passing the bundle to the fragment's
 * addFragment.
 */
package app.transaction.router

import android.os.Bundle
import android.view.View
import app.model2.ThemeRequest
import app.transaction.TransactionResultResponse
import com.renlaria.foxpay.feature.history.ui.HistoryDetailRefundFragment
import com.renlaria.foxpay.feature.transfer.ui.ChooseThemeFragment

class ReceiverThemeClickListener(
    private val themeRequest: ThemeRequest,
    private val transaction: TransactionResultResponse,
    private val fragment: HistoryDetailRefundFragment,
    private val mode: Int
) : View.OnClickListener {
    // Every mode opens the theme picker the same way
    override fun onClick(view: View?) {
        // A clickable view is disabled and re-enabled by a callback posted 1000 ms later; a null
        // view skips this step.
        if (view == null || view.isClickable) {
            view?.isClickable = false
            if (view != null) {
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        }
        val dataBundle = Bundle()
        dataBundle.putParcelable("KEY_BUNDLE_DATA", themeRequest)
        dataBundle.putString("KEY_BUNDLE_DATA_ID", transaction.idTheme)
        dataBundle.putString(
            "KEY_BUNDLE_SCREEN",
            "TYPE_SCREEN_RECEIVER"
        )

        // KEY_BUNDLE_ACTION is set to true only when the lucky-money preference is on, the type is
        // 71 or 31, and a sender is present; otherwise the key is left out.
        if (fragment.sharedPreferences.getBoolean("KEY_IS_LUCKY_MONEY") && ((transaction.type != null && transaction.type == 71) || (transaction.type != null && transaction.type == 31))) {
            if (transaction.sender != null) {
                dataBundle.putBoolean("KEY_BUNDLE_ACTION", true)
            }
        }

        fragment.addFragment(ChooseThemeFragment(), dataBundle)
    }
}
