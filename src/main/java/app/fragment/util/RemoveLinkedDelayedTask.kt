/*
 * Runs a delayed follow-up step for RemoveLinkedGuideFragment, chosen by kind: 0 checks for a
 * stored request id, and any other value finishes the host activity. When kind 0 finds an id, it
 * posts a kind 1 copy of itself, so the two steps run in that order on the main looper.
 */
package app.fragment.util

import android.os.Handler
import android.os.Looper
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.RemoveLinkedGuideFragment

class RemoveLinkedDelayedTask(
    private val fragment: RemoveLinkedGuideFragment,
    private val kind: Int
) : Runnable {
    /**
     * Read through the fragment on each use, so a null activity turns the calls below into no-ops.
     */
    private val activity get() = fragment.baseActivity
    override fun run() {
        when (kind) {
            0 -> {
                if (!fragment.isVisible) {
                    return
                }
                // A missing or empty saved request id means nothing is pending, so the progress
                // is hidden and no timer starts.
                if (getRequestId().isNullOrEmpty()) {
                    activity?.hideProgress()
                    return
                }
                showWaitingTimer()
            }

            else -> if (fragment.isVisible) {
                activity?.finish()
            }
        }
    }

    private fun getRequestId(): String? {
        return fragment.sharedPreferences.getTrimmedString("KEY_REQUEST_ID_NAPAS")
    }

    private fun showWaitingTimer() {
        val message = fragment.getString(R.string.msg_payment_waiting)
        activity?.hideProgress()
        activity?.showSuccessSnackBar(message)
        // The delay is 2000 * 2 = 4000 ms after the waiting message appears.
        Handler(Looper.getMainLooper()).postDelayed(
            RemoveLinkedDelayedTask(fragment, 1),
            2000 * 2L
        )
    }
}
