/*
 * Runs deferred work for the bank detail screen, acting only while the fragment is visible. Case 0
 * finishes the hosting activity; any other case needs a non-empty stored request id, then posts
 * UPDATE_STATUS_LINKED and shows a waiting message.
 */
package app.fragment.util

import event.EventBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import app.util2.AppEvent

class BankDetailTask(
    val fragment: BankDetailFragment,
    val caseId: Int
) : Runnable {
    override fun run() {
        when (caseId) {
            0 -> {
                if (fragment.isVisible) {
                    fragment.baseActivity?.finish()
                }
            }
            else -> {
                if (fragment.isVisible
                    && !fragment.sharedPreferences.getTrimmedString("KEY_REQUEST_ID_NAPAS").isNullOrEmpty()) {
                    EventBus.post(AppEvent.UPDATE_STATUS_LINKED)
                    fragment.showResultMessage(fragment.getString(R.string.msg_payment_waiting), false)
                }
            }
        }
    }
}
