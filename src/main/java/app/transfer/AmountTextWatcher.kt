/*
 * Debounces edits of an amount field on InputTransferFragment: each non-empty edit cancels the
 * pending Timer and schedules a DelayedTimerTask one second later, so only an edit followed by a
 * quiet second reaches it. The type given at construction picks the mode. Type 0 only debounces,
 * and disables the continue button when the text is empty. Any other value also refreshes the
 * suggestion list, and on the rain lucky-money screen it stops amounts that parse to zero or less.
 */
package app.transfer

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import app.util.ViewUtils
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import java.util.Timer

class AmountTextWatcher(private val fragment: InputTransferFragment,private val type: Int): TextWatcher {

    private var timer = Timer()

    override fun afterTextChanged(s: Editable?) {

        val text: String = s?.toString() ?: ""

        if (type == 0) {
            if (text.isNotEmpty()) {

                // A cancelled java.util.Timer cannot take new tasks, so a fresh Timer is created
                // after each cancel.
                timer.cancel()
                timer = Timer()
                timer.schedule(DelayedTimerTask(fragment, 0), 1000)
            } else {
                BaseFragment.setButtonEnabled(
                    false,
                    fragment.binding.btnContinueTransfer
                )
            }
        } else {
            // If this check fails, for example on empty text or an amount of 0, the suggestions go
            // back to the default list and the button is disabled.
            if (text.isNotEmpty() && fragment.getAmount() > 0) {
                // Unparsable input counts as zero
                val inputAmount = try {
                    fragment.getAmountText().toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }

                // On the rain screen an amount of zero or less refreshes the suggestions and keeps
                // the button off, and no delayed task is scheduled.
                if (inputAmount <= 0 && fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                    InputTransferFragment.fillSuggestions(fragment, text)
                    BaseFragment.setButtonEnabled(
                        false,
                        fragment.binding.btnContinueTransfer
                    )

                } else {

                    // isReady is cleared before the wait and the suggestions are refreshed at
                    // once; the delayed task then runs with mode 1.
                    fragment.isReady = false
                    InputTransferFragment.fillSuggestions(fragment, text)
                    timer.cancel()
                    timer = Timer()
                    timer.schedule(DelayedTimerTask(fragment, 1), 1000)
                }

            } else {
                fragment.suggestionAdapter?.replaceData(fragment.lstSuggestionDefault)
                BaseFragment.setButtonEnabled(
                    false,
                    fragment.binding.btnContinueTransfer
                )
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

        if (type == 0) {


        } else {
            // In non-zero mode the button is disabled before every edit. The suggestion list is
            // shown only if it is gone while the number pad is visible.
            fragment.binding.let { binding ->
                if (binding.rcvSuggestion.visibility == View.GONE) {
                    if (binding.myNumberKeyboard.visibility == View.VISIBLE) {
                        ViewUtils.show(binding.rcvSuggestion)
                    }
                }
                BaseFragment.setButtonEnabled(false, binding.btnContinueTransfer)
            }
        }
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }
}
