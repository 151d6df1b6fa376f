/*
 * Runs one refresh step for the wallet screen, chosen by the action number: action 0 reloads the
 * profile content menu, action 1 reloads the balance, and any other number loads the profile and
 * profile content.
 */
package app.fragment.viewmodel

import app.util2.AppState
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment

class WalletRefreshTask(private val fragment: MyWalletFragment, private val action: Int) : Runnable {
    override fun run() {
        when (action) {
            0 -> {
                // The menu request is skipped while there is no visible base activity.
                if (fragment.visibleBaseActivity != null) {
                    fragment.servicePartnerViewModel.contentMenuRequest("profile")
                }
            }
            1 -> {
                fragment.requestViewModel.loadBalance(null)
            }
            else -> {
                // The profile loads only if AppState says it has not been loaded yet, but the
                // content request is made every time.
                if (!AppState.isProfileLoaded) fragment.requestViewModel.loadProfile()
                fragment.requestViewModel.loadContent("profile")
            }
        }
    }
}
