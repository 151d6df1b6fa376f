/*
 * The whole choice arrives as one HistoryRequest, the same type HistoryViewModel.loadHistory takes
 * to fetch a page.
 */
package app.dialog

import app.history.HistoryRequest

/**
 * The host of the ticket-history filter (DlFilterStatusMoveek): given the statuses and the date
 * range (in seconds) the user confirmed, to reload its list.
 */
fun interface OnItemDialogClickListener {
    fun onFilter(request: HistoryRequest)
}
