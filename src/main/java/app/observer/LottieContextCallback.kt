package app.observer

import app.transaction.BankResponse
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import io.reactivex.functions.Consumer

/**
 * Bus consumer of the cash-in screen (kind 28): a bank chosen while an amount is entered becomes
 * the screen's bank, shown in its picker. The other kinds of the decompiled class, which no code
 * creates, stand apart, outside the build.
 */
class LottieContextCallback(val kind: Int, val target: Any?) : Consumer<Any?> {

    override fun accept(o: Any?) {
        val fragment = target as CashInFragment
        // Bank responses are ignored while the amount is zero or negative. Only banks
        // already marked selected are applied.
        if (o is BankResponse && fragment.moneyValue > 0L) {
            if (o.isSelected == true) {
                fragment.selectedBank = o
                // The picker shows it, and the fee is checked for it.
                fragment.uiSelectBankLink.fillBankLink(o)
                fragment.submitCashIn(o)
            }
        }
    }
}
