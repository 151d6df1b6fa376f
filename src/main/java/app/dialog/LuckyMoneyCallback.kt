/*
 * A fun interface, so the host can pass a lambda with no arguments.
 */
package app.dialog

/**
 * The host of the lucky-money popup (DlPopupLuckyMoney, the home screen): told when the user taps
 * "try now", to open the lucky-money screen.
 */
fun interface LuckyMoneyCallback {
    fun onTryLuckyMoney()
}
