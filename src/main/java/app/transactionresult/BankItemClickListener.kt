/*
 * Routes a tap on a bank row to ChooseBankLinkFragment.handleBankSelected and picks its boolean
 * flag by kind; only kind 0 passes true.
 */
package app.transactionresult

import app.transaction.BankResponse
import com.renlaria.foxpay.feature.cashIn.ui.ChooseBankLinkFragment

/**
 * The tap on a bank of the chooser's grids; kind tells the grid: 0 banks for cash in and out,
 * 1 NAPAS banks for cash in only (marked as NAPAS first), any other the international cards.
 */
class BankItemClickListener(val fragment: ChooseBankLinkFragment, val kind: Int) : (BankResponse) -> Unit {
    override fun invoke(bank: BankResponse) {
        when (kind) {
            0 -> ChooseBankLinkFragment.handleBankSelected(fragment, bank, true)
            1 -> {
                // The bank is marked before the handler runs, so the handler already sees the
                // mark.
                bank.markNapas()
                ChooseBankLinkFragment.handleBankSelected(fragment, bank, false)
            }
            else -> ChooseBankLinkFragment.handleBankSelected(fragment, bank, false)
        }
    }
}
