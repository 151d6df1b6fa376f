/*
 * Opens one of two account screens through the host activity when run, chosen by kind. 0 and 2
 * open the manage-account screen. 3 and any other value, 1 included, open the authentication
 * screen.
 */
package app.lending

import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.lending.ui.KycLending
import com.renlaria.foxpay.feature.profile.ui.ManageAccountActivity

class KycLendingNavigation(val lending: KycLending, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> navigateToManageAccount()
            2 -> navigateToManageAccountWithDelay()
            3 -> navigateToAuthWithDelay()
            else -> navigateToAuth()
        }
    }

    private fun navigateToAuth() {
        // Each call goes through a safe call, so nothing opens when baseActivity is null at run
        // time.
        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
    }

    private fun navigateToAuthWithDelay() {
        lending.baseActivity?.openActivity(AuthentAccountActivity::class.java, null, true)
    }

    private fun navigateToManageAccount() {
        lending.baseActivity?.openActivity(ManageAccountActivity::class.java, null, true)
    }

    private fun navigateToManageAccountWithDelay() {
        lending.baseActivity?.openActivity(ManageAccountActivity::class.java, null, true)
    }
}
