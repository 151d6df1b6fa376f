/*
 * Passes a bank picked in the money source list to the cash-out fragment for its fee and limit
 * check; any other code, a hidden fragment or an amount of zero or less is ignored.
 */
package action

import app.cardform.MoneySourceCallback
import app.transaction.BankResponse
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment

/**
 * The cash-out form's money source callback: a chosen source (code 11) is checked at once for
 * the fee and limits of the amount entered, once there is one.
 */
class BankLinkCallback(val fragment: CashOutFragment, val kind: Int) : MoneySourceCallback {
    override fun invoke(code: Int, bank: BankResponse?) {
        if (code == 11 && fragment.isVisible && fragment.getMoneyValue() > 0L) {
            fragment.fillWalletBankLink(bank)
        }
    }
}
