package app.salary

import salary.SalaryModel

/**
 * The salary advance list's screen: told when a tab is chosen and when an advance is opened.
 */
interface ItemExpandListener {
    fun onTabSelected(flag: Int)

    fun onTransactionSelected(data: SalaryModel)

    /** A tapped row opens its advance. */
    fun onItemExpand(data: SalaryModel) = onTransactionSelected(data)
}
