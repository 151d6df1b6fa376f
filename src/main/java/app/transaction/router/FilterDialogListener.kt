/*
 * Passes a confirmed filter from the dialog straight to HistoryFragment.
 */
package app.transaction.router

import app.history.HistoryRequest
import com.renlaria.foxpay.feature.history.ui.HistoryFragment

/**
 * Receives the filter confirmed in the history filter dialog: the history reloads from its first
 * page with it.
 */
class FilterDialogListener(val fragment: HistoryFragment) {
    /**
     * Hands the whole request to applyFilter, which does the reloading.
     */
    fun onConfirm(request: HistoryRequest) {
        fragment.applyFilter(request)
    }
}
