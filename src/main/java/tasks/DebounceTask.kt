/*
 * A TimerTask fires on the timer's own thread, so run only posts to a main-thread Handler, and
 * apply does the screen work there. The isAdded check runs when the post runs, not when the timer
 * fired, so a fragment detached in between is skipped. Each branch casts without a check, so kind
 * must match the fragment's class. Any kind not listed, 6 included, goes to the promotion branch.
 */
package tasks

import android.os.Handler
import android.os.Looper
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionFragment
import java.util.TimerTask

/**
 * Runs when typing in a field watched by DebouncedTextWatcher has paused, on the main thread, for
 * the screen that kind names: 1 cash-in and 2 cash-out ask for the fee of the amount with the
 * chosen money source; 3 a claim may go on; 7 a QR payment's order is made with the typed amount; 4 adding a friend
 * may be confirmed once phone and name are filled; 5 the friend list is filtered by the search
 * text; 8 the promotions are filtered by the search text. A screen no longer shown is left alone.
 */
class DebounceTask(private val kind: Int, private val fragment: BaseFragment) : TimerTask() {

    override fun run() {
        Handler(Looper.getMainLooper()).post {
            if (fragment.isAdded) apply()
        }
    }

    private fun apply() {
        when (kind) {
            1 -> (fragment as CashInFragment).run {
                submitCashIn(uiSelectBankLink.currentBankLink)
            }
            2 -> (fragment as CashOutFragment).run {
                fillWalletBankLink(uiSelectBankLink.currentBankLink)
            }
            3 -> (fragment as InputClaimFragment).run {
                // The button is only enabled here; nothing about the typed text is checked.
                BaseFragment.setButtonEnabled(true, binding.btnContinueTransfer)
            }
            4 -> (fragment as AddFriendFragment).run {
                // Both fields must be non-empty; an empty one disables the button again.
                setButtonEnabled(getReminiscentText().isNotEmpty() && getPhoneText().isNotEmpty())
            }
            5 -> (fragment as FriendListFragment).filterFriends()
            7 -> (fragment as PaymentViaQrFragment).run {
                // The typed amount goes on the payment and its order is made with it (handleOrder),
                // which the continue button pays.
                paymentData?.let {
                    it.amount = getInputAmount()
                    sendPaymentRequest(it, it.amount)
                }
                // The button is enabled even when paymentData is null and no order was sent.
                BaseFragment.setButtonEnabled(true, binding.primaryInput)
            }
            else -> (fragment as PromotionFragment).run {
                // A missing child fragment, adapter or filter turns the whole call into a no-op.
                promotionAllFragment?.memberAdapter?.filter?.filter(searchText)
            }
        }
    }
}
