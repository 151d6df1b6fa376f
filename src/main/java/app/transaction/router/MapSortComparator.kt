/*
 * Both comparators delegate to compareMonthKeys, which ranks keys by the month and year at their
 * end.
 */
package app.transaction.router

import com.renlaria.foxpay.feature.history.ui.HistoryFragment

/**
 * Orders the month groups of the history list ("Tháng MM/yyyy") newest first, the order the
 * fragment shows them in. A key without a month and year sorts after the dated ones, by its text.
 */
class MapSortComparator(val fragment: HistoryFragment) : Comparator<String> {
    override fun compare(first: String, second: String): Int = compareMonthKeys(first, second)
}

/**
 * The same order for the lucky-money history of the fragment.
 */
class MapSortKeyComparator(val fragment: HistoryFragment) : Comparator<String> {
    override fun compare(first: String, second: String): Int = compareMonthKeys(first, second)
}

/**
 * A one- or two-digit month, a slash and a four-digit year at the end of the key, with trailing
 * spaces allowed.
 */
private val MONTH_KEY = Regex("(\\d{1,2})/(\\d{4})\\s*$")

/** yyyy * 12 + MM of the key's trailing month, or null when it has none. */
private fun monthIndex(key: String): Int? {
    val match = MONTH_KEY.find(key) ?: return null
    val month = match.groupValues[1].toInt()
    val year = match.groupValues[2].toInt()
    // Example: 03/2024 gives 2024*12+3 = 24291 and 12/2023 gives 24288, so March 2024 ranks first.
    return year * 12 + month
}

internal fun compareMonthKeys(first: String, second: String): Int {
    val a = monthIndex(first)
    val b = monthIndex(second)
    return when {
        // Reversed, so the newest comes first. Equal months such as 3/2024 and 03/2024 fall
        // through to text order, so distinct keys never compare as equal.
        a != null && b != null && a != b -> b.compareTo(a)
        // Dated keys come before undated ones; two undated keys compare by text.
        a != null && b == null -> -1
        a == null && b != null -> 1
        else -> first.compareTo(second)
    }
}
