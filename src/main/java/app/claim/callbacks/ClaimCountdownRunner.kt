/*
 * Refreshes the claim screen's total. Kind 0 only posts a kind-1 copy of itself to the main looper
 * after 200 ms, and kind 1 does the update. With a positive amount it splits the amount across the
 * fragment's receivers, enables the continue button when content is filled, and shows the
 * formatted total. Otherwise it disables the button and hides the total.
 */
package app.claim.callbacks

import android.os.Handler
import android.os.Looper
import app.util.ViewUtils
import app.model4.UserInfo
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import java.text.DecimalFormat

class ClaimCountdownRunner(val fragment: InputClaimFragment, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                val handler = Handler(Looper.getMainLooper())
                // The new runner reads the fragment's fields when it runs 200 ms later, not when
                // it was posted.
                handler.postDelayed(ClaimCountdownRunner(fragment, 1), 200)
                return
            }
            else -> {
                if (fragment.amount > 0) {
                    if (fragment.autoAmount) {
                        splitAmount(fragment.receivers, fragment.amount)
                    } else {
                        // With autoAmount off, this run skips the split and only turns it on, so
                        // later runs split.
                        fragment.autoAmount = true
                    }

                    // Empty content leaves the button in whatever state it already had.
                    if (fragment.content.isNotEmpty() != false) {
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnContinueTransfer)
                    }

                    ViewUtils.show(fragment.binding.vlMoneyTotalTransfer)
                    // Groups thousands and uses dots as the separator.
                    val moneyText = fragment.amount.toString()
                    val moneyFormat = DecimalFormat("#,###")
                    fragment.binding.vlMoneyTotalTransfer.setMoneyText(
                        if (moneyText.isNotEmpty()) {
                            // With a comma grouping separator, amount 1234567 formats to 1,234,567
                            // and then becomes 1.234.567.
                            moneyFormat.format(
                                moneyText.replace("\\.".toRegex(), "").toLong()
                            ).replace(",", ".")
                        } else {
                            moneyText
                        }
                    )

                } else {
                    BaseFragment.setButtonEnabled(
                        false,
                        fragment.binding.btnContinueTransfer
                    )
                    ViewUtils.hide(fragment.binding.vlMoneyTotalTransfer)
                }
                return
            }
        }
    }

    companion object {
        /** Even split; the first receiver also takes the remainder. */
        fun splitAmount(receivers: List<UserInfo>?, amount: Long) {
            if (receivers.isNullOrEmpty()) return
            val size = receivers.size.toLong()
            // Example: amount 100 over 3 receivers gives remainder 1 and share 33, so the first
            // receiver gets 34 and the others 33. The shares always add up to the amount. The
            // empty check above keeps size from being zero.
            val amountDivider = amount % size
            val amountFix = (amount - amountDivider) / size
            receivers.forEachIndexed { index, friendInfo ->
                if (index == 0) {
                    friendInfo.moneyDivider = amountFix + amountDivider
                } else {
                    friendInfo.moneyDivider = amountFix
                }
            }
        }
    }
}
