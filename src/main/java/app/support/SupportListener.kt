/*
 * Forwards clicks and filter picks from the support screen's adapters and dialog to
 * SupportFragment's methods and fields.
 */
package app.support

import android.view.View
import app.dialog.OnSupportItemDialogClickListener
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.support.ui.SupportFragment

/**
 * What the support screen's lists and status filter call back into: the request rows (their
 * reason dialog), the picked images (the add cell asks for the camera and storage permissions
 * first, a removed image leaves the screen's list) and the status filter (it reloads the
 * requests). Each reaches the screen through [fragment].
 */
class SupportListener(val fragment: SupportFragment) : OnSupportItemDialogClickListener {

    /** The "add image" cell: picking starts once the permissions are granted. */
    fun onImageClick() {
        // Only asks for permissions; the fragment starts picking after they are granted.
        fragment.showPermissions()
    }

    /** A request row: it opens or closes its processing steps, as its progress row does. */
    fun onItemClick(itemView: View) {
        // Clicking llStage reuses that view's own toggle; a row without it does nothing, because
        // the safe call skips it.
        itemView.findViewById<View>(R.id.llStage)?.performClick()
    }

    /**
     * The statuses ticked in the filter: the requests load again from the first page with them,
     * and a pull-to-refresh keeps them.
     */
    override fun onFilterSelected(statusIds: ArrayList<Int>) {
        // Saved first so a later refresh reloads with the same statuses. page and isLoading are
        // reset before loadHistory, so the load starts from page 1 with no load marked as in
        // progress.
        fragment.requestFilters = statusIds
        fragment.page = 1
        fragment.isLoading = false
        fragment.loadHistory(statusIds)
    }
}
