/*
 * Delayed navigation step for LendingTPBankFragment, posted to the main looper by
 * LendingTPBankObserver. Kind 0 opens ManageAccountActivity and any other kind opens
 * AuthentAccountActivity, both through the fragment's BaseActivity.
 */
package app.lending

import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.lending.ui.LendingTPBankFragment
import com.renlaria.foxpay.feature.profile.ui.ManageAccountActivity

class LendingTPBankNavigator(val fragment: LendingTPBankFragment, val kind: Int) : Runnable {
    override fun run() {
        if (kind != 0) {
            val baseFragment: BaseFragment = fragment
            val baseActivity = baseFragment.getBaseActivity()
            // If the fragment has no activity by the time the delay ends, nothing happens.
            if (baseActivity != null) {
                baseActivity.openActivity(AuthentAccountActivity::class.java, null, true)
                return
            }
            return
        }
        val baseFragment2: BaseFragment = fragment
        val baseActivity2 = baseFragment2.getBaseActivity()
        if (baseActivity2 != null) {
            baseActivity2.openActivity(ManageAccountActivity::class.java, null, true)
        }
    }
}
