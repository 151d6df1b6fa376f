/*
 * Callable as a function, it carries a result code and the chosen bank, which may be null.
 */
package app.cardform

import app.transaction.BankResponse

/**
 * What UISelectBankLink reports to its screen: code 11 when a money source was chosen, code 12
 * when the chosen source of a transfer is tapped again.
 */
fun interface MoneySourceCallback {
    operator fun invoke(code: Int, bank: BankResponse?)
}
