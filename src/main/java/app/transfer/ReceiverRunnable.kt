/*
 * Delayed view work for the receiver picker, checked against the fragment's state when it finally
 * runs.
 */
package app.transfer

import com.renlaria.foxpay.feature.transfer.ui.SelectReceiverFragment

/**
 * Runs on the main thread shortly after the receiver picker changed: kind 2 (a receiver was just
 * added at the head of the selected row) scrolls that row back to its start so the new receiver
 * shows; any other kind filters the friend list again.
 */
class ReceiverRunnable(private val fragment: SelectReceiverFragment, private val kind: Int) : Runnable {
    override fun run() {
        // The fragment can be detached between posting and running, so its views are left alone
        // once it is no longer added.
        if (!fragment.isAdded) return
        when (kind) {
            2 -> {
                // Stopping any running fling first keeps it from overriding the smooth scroll back
                // to position 0.
                fragment.binding.rcvReceiverSelected.stopScroll()
                fragment.binding.rcvReceiverSelected.smoothScrollToPosition(0)
            }
            else -> fragment.filterUsers()
        }
    }
}
