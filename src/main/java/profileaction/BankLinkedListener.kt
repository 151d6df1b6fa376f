/*
 * Hands a tapped bank to BankLinkedFragment.onBankSelected; kind decides whether markNapas runs on
 * that bank first, so one class serves every list of the screen.
 */
package profileaction

import app.transaction.BankResponse
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment
import linkadapter.OnItemMemberClickListener

/**
 * The tap on a money source of the linked-bank screen's lists; kind 1 is the NAPAS list, whose
 * banks are marked as NAPAS before they are handed on.
 */
class BankLinkedListener(val fragment: BankLinkedFragment, val kind: Int) : OnItemMemberClickListener {
    override fun onItemClick(bank: BankResponse) {
        if (kind == 1) {
            bank.markNapas()
        }
        BankLinkedFragment.onBankSelected(fragment, bank)
    }
}
