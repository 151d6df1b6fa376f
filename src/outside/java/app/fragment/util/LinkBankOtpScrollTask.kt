/*
 * Runs one of two actions for the bank OTP screen, chosen by kind. Kind 0 posts
 * AppEvent.DEFAULT_BANK on the EventBus and then pops three back-stack entries. Any other kind
 * scrolls the content to its bottom.
 */
package app.fragment.util

import android.os.Bundle
import com.renlaria.foxpay.feature.profile.ui.LinkBankOTPVCBFragment
import app.util2.AppEvent
import event.EventBus

class LinkBankOtpScrollTask(
    private val fragment: LinkBankOTPVCBFragment,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                Bundle().putString("KEY_BUNDLE_SCREEN", fragment.screenName)
                EventBus.post(AppEvent.DEFAULT_BANK)
                val activity = fragment.baseActivity
                val fragmentManager = activity?.supportFragmentManager
                // Popping after state is saved would throw IllegalStateException, so all pops are
                // skipped in that case; the event above is still posted.
                if (fragmentManager == null || fragmentManager.isStateSaved)
                    return
                // Leave the three screens of the linking flow
                for (i in 0..2) {
                    fragmentManager.popBackStack()
                }
            }

            else -> {
                // Scroll to the bottom of the content
                val scrollView = fragment.binding.scrollView
                val height = fragment.binding.scrollView.getChildAt(0).height
                // The offsets run from the current position to x 0 and y at the child's height:
                // with scrollY 300 and a 1200 px child they are 0 and 900.
                scrollView.u(0 - scrollView.scrollX, height - scrollView.scrollY, false)
            }
        }
    }
}
