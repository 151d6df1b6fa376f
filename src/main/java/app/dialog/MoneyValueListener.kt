/*
 * Not a fun interface, so callers implement it with an object expression.
 */
package app.dialog

/**
 * Gets the amount that the user typed in the money input dialog; zero or less means the amount
 * was cleared.
 */
interface MoneyValueListener {
    fun onAmountChanged(amount: Long)
}
