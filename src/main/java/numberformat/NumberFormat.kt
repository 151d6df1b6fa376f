package numberformat

import app.util2.AppUtils

/**
 * The number with at least two digits, as dates show days and months: 5 gives "05", 12 gives "12".
 */
fun Int.twoDigits(): String = AppUtils.twoDigits(this)
