/*
 * Handles clicks in the history filter dialog, with the action number choosing what a click does.
 * The confirm action gathers the checked items from the dialog's type and status adapters, the
 * state of its secondView checkbox and its start and end times. It packs them into a
 * HistoryRequest, hands that to the dialog's listener and then dismisses. The checkbox action
 * copies the checkbox state onto every type item, and the remaining actions open the time picker.
 */
package app.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.history.HistoryRequest
import app.transaction.router.FilterDialogListener
import com.renlaria.foxpay.common.dialog.DlFilterHistory

class FilterClickListener(
    val dialog: DlFilterHistory,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                // Build the filter request
                val request = HistoryRequest()

                // Type
                var types: ArrayList<Int>? = null
                // A missing adapter leaves types null; a present one starts an empty list that
                // gains the id of each checked item.
                dialog.dataTypeAdapter?.let {
                    types = ArrayList()
                    if (!it.items.isNullOrEmpty()) {
                        for (item in it.items!!) {
                            if (item.checked) types?.add(item.id!!)
                        }
                    }
                }
                // While the secondView checkbox is checked, request.type is not assigned and keeps
                // its default; otherwise an empty selection becomes null rather than an empty
                // list.
                if (!(dialog.binding.secondView as AppCompatCheckBox).isChecked) {
                    if (types.isNullOrEmpty()) {
                        request.type = null
                    } else {
                        request.type = types
                    }
                }

                // Status
                var statues: ArrayList<String>? = null
                dialog.statusAdapter?.let {
                    statues = ArrayList()
                    if (!it.items.isNullOrEmpty()) {
                        for (item in it.items!!) {
                            if (item.checked) {
                                statues?.add(item.idStatus.orEmpty())
                            }
                        }
                    }
                }
                // Status is set only when at least one status is checked, and a null list counts
                // as size 0.
                if (statues?.size ?: 0 > 0) request.status = statues

                // Date
                request.fromDate = (dialog.startTime / 1000)
                // Both dates are divided by 1000 before sending; with whole-number values,
                // 1_700_000_000_999 becomes 1_700_000_000 because the remainder is dropped.
                request.toDate = (dialog.endTime / 1000)

                (dialog.onItemClickListener as FilterDialogListener).onConfirm(request)
                // Dismissal comes only after the listener has received the request.
                dialog.dismissWithResult()
            }

            1 -> {
                dialog.dataTypeAdapter?.let {
                    val isChecked = (dialog.binding.secondView as AppCompatCheckBox).isChecked
                    it.items?.let { listTransName ->
                        for (item in listTransName) {
                            item.checked = isChecked
                        }
                        // notifyDataSetChanged redraws every row, so the checkboxes show the new
                        // state.
                        it.notifyDataSetChanged()
                    }
                }
            }

            2 -> {
                dialog.showTimePicker(true)
            }

            else -> {
                // Any action other than 0, 1 and 2 opens the picker with false.
                dialog.showTimePicker(false)
            }
        }
    }
}
