/*
 * Implementers supply three methods. onItemExpand already forwards to onTransactionSelected, so a
 * row tap and a chosen advance run the same code unless it is overridden.
 */
package app.salary

import salary.SalaryModel

/**
 * The salary advance list's screen: told when a tab is chosen, when an advance is opened and when
 * a month's rows open.
 */
interface ItemExpandListener {
    fun onTabSelected(flag: Int)

    fun onTransactionSelected(data: SalaryModel)

    /** A tapped row opens its advance. */
    fun onItemExpand(data: SalaryModel) = onTransactionSelected(data)

    /** A month header was opened: its rows start at [position], which the screen brings into view. */
    fun onExpand(position: Int)
}
