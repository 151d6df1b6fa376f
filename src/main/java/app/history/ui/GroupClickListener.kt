package app.history.ui

import app.history.HistoryElement

/**
 * Tap on one transaction row of the grouped history list.
 */
interface GroupClickListener {
    fun onClick(element: HistoryElement)
}
