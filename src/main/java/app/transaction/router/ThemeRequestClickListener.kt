/*
 * Opens ChooseThemeFragment when the theme preview is tapped, passing the ThemeRequest, the
 * transaction's idTheme and a fixed "TYPE_SCREEN_RECEIVER" screen tag in a Bundle. Before
 * navigating it disables the tapped view and re-enables it after 1000 ms through postDelayed. An
 * extra action flag goes into the bundle only under the preference and transaction checks
 * described below.
 */
package app.transaction.router

import android.os.Bundle
import android.view.View
import app.model2.ThemeRequest
import app.transaction.TransactionResultResponse
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.transfer.ui.ChooseThemeFragment

/**
 * Both when branches run identical steps, so mode does not change the outcome;
 * HistoryDetailObserver builds it with 0.
 */
class ThemeRequestClickListener(
    val themeRequest: ThemeRequest,
    val transaction: TransactionResultResponse,
    val fragment: HistoryDetailFragment,
    val mode: Int
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // Block repeated clicks for one second
                if (view?.isClickable != false) {
                    view?.isClickable = false
                    if (view != null) {
                        view.postDelayed({ view.isClickable = true }, 1000L)
                    }
                }
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", themeRequest)
                bundle.putString("KEY_BUNDLE_DATA_ID", transaction.idTheme)
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_RECEIVER")
                // The flag needs all three: the KEY_IS_LUCKY_MONEY preference true, type 71 or 31,
                // and a non-null sender. For example, type 31 with a null sender leaves
                // KEY_BUNDLE_ACTION absent rather than false.
                if (fragment.sharedPreferences.getBoolean("KEY_IS_LUCKY_MONEY") && (transaction.type == 71 || transaction.type == 31) && (transaction.sender != null)) {
                    bundle.putBoolean("KEY_BUNDLE_ACTION", true)
                }
                // Each click that gets this far adds a new ChooseThemeFragment instance.
                fragment.addFragment(ChooseThemeFragment(), bundle)
            }

            else -> {
                // Block repeated clicks for one second
                if (view?.isClickable != false) {
                    view?.isClickable = false
                    if (view != null) {
                        view.postDelayed({ view.isClickable = true }, 1000L)
                    }
                }
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", themeRequest)
                bundle.putString("KEY_BUNDLE_DATA_ID", transaction.idTheme)
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_RECEIVER")
                if (fragment.sharedPreferences.getBoolean("KEY_IS_LUCKY_MONEY") && (transaction.type == 71 || transaction.type == 31) && (transaction.sender != null)) {
                    bundle.putBoolean("KEY_BUNDLE_ACTION", true)
                }
                fragment.addFragment(ChooseThemeFragment(), bundle)
            }
        }
    }
}
