/*
 * Single-method callback, usable as a lambda, for a chosen money source.
 */
package linkadapter

import app.transaction.BankResponse

/**
 * The tap on a money source of a SelectedBankAdapter list.
 */
fun interface OnItemMemberClickListener {
    fun onItemClick(bank: BankResponse)
}
