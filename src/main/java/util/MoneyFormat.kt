package util

import app.util2.AppUtils

/**
 * The amount grouped in thousands with dots, as the app shows money: 2500000 gives "2.500.000",
 * null gives "0".
 */
fun Long?.formatMoney(): String = AppUtils.formatMoneyOrZero(this)
