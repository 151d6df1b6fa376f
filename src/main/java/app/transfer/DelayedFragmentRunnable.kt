/*
 * Runs a deferred step of the transfer input flow on InputTransferFragment, chosen by the type
 * given at construction. Type 0 only posts a type 1 copy of itself to the main looper one second
 * later. Type 1 submits the transfer if the fragment is still added and has receivers. Any other
 * type first settles the amount and then submits.
 */
package app.transfer

import android.os.Handler
import android.os.Looper
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment

class DelayedFragmentRunnable(private val fragment: InputTransferFragment,private val type: Int): Runnable {


    override fun run() {

        if (type == 0) {
            Handler(Looper.getMainLooper()).postDelayed(DelayedFragmentRunnable(fragment, 1), 1000L)
        } else if (type == 1) {

            if (fragment.isAdded && (fragment.selectedReceivers?.size ?: 0) > 0) {
                fragment.submitTransfer()
            }

        } else {

            if (!fragment.isAdded) {
                return
            }

            // Suppose the amount is not yet flagged default and equals claimedAmount, for example
            // 500 and 500. Then it is marked ready and default, and divideMoney is skipped.
            if (!fragment.isDefaultAmount && fragment.claimedAmount == fragment.getAmount()) {
                fragment.isReady = true
                fragment.isDefaultAmount = true

            } else {
                fragment.divideMoney(fragment.selectedReceivers, fragment.getAmount())
            }

            // Without qrData at least one selected receiver is required; with qrData the transfer
            // is submitted regardless.
            if (fragment.qrData == null) {
                if ((fragment.selectedReceivers?.size ?: 0) > 0) {
                    fragment.submitTransfer()
                }

            } else {
                fragment.submitTransfer()
            }
        }
    }

}
