/*
 * Handles the buttons of a status filter dialog, choosing the behavior by action. Action 0 applies
 * the filter, and 1 checks or unchecks every status. Action 2 opens the time picker with true, and
 * any other value opens it with false.
 */
package app.dialog

import android.view.View
import com.renlaria.foxpay.common.dialog.DlFilterStatusMoveek

class MoveekFilterClickListener : View.OnClickListener {
    val dialog: DlFilterStatusMoveek
    val action: Int

    constructor(dialog: DlFilterStatusMoveek, action: Int) {
        this.dialog = dialog
        this.action = action
    }

    override fun onClick(view: View?) {
        when (this.action) {
            0 -> {
                val selectedList = this.dialog.adapter?.getSelectedIds()?.map { it.toString() }
                val historyRequest = this.dialog.let { it }.dateRange
                // When nothing is selected or there is no adapter, the status filter is cleared to
                // null instead of being sent as an empty list.
                if (selectedList == null || selectedList.isEmpty()) {
                    historyRequest.let { it }.status = null
                } else {
                    historyRequest.let { it }.status = ArrayList(selectedList)
                }
                // The times are divided by 1000 before they are sent, so a start time of 5000
                // becomes 5.
                historyRequest.fromDate = this.dialog.startTime / 1000
                historyRequest.toDate = this.dialog.endTime / 1000
                // The host reloads its ticket history with the filter.
                this.dialog.onItemDialogClickListener.onFilter(historyRequest)
                this.dialog.dismiss()
            }
            1 -> {
                val adapter = this.dialog.adapter
                adapter?.selectAll(this.dialog.binding.cbFilterAllType.isChecked)
            }
            2 -> this.dialog.showTimePicker(true)
            else -> this.dialog.showTimePicker(false)
        }
    }
}
