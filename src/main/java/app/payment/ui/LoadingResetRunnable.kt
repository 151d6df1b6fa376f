/*
 * Runnable that clears the fragment's transactionShown flag when run; every caseId, including
 * unknown values, takes this same action.
 */
package app.payment.ui

import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment

class LoadingResetRunnable(
    private val fragment: WebInAppFragment,
    private val caseId: Int
) : Runnable {

    override fun run() {
        when (caseId) {
            0 -> {
                fragment.transactionShown = false
            }
            1 -> {
                fragment.transactionShown = false
            }
            else -> {
                fragment.transactionShown = false
            }
        }
    }
}
