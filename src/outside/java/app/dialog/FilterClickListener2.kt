/*
 * Handles the filter sheet's buttons: mode 0 builds a HistoryRequest from the adapter's checked
 * ids and reloads the support history from page 1, while other modes set every adapter entry to
 * the state of the select-all checkbox.
 */
package app.dialog

import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import app.history.HistoryRequest
import app.support.SupportListener
import com.renlaria.foxpay.common.dialog.DlFilterStatusSupport

class FilterClickListener2 (private val dialog: DlFilterStatusSupport?, private val mode: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                with(dialog as DlFilterStatusSupport) {
                    val request = HistoryRequest()
                    val selectedTypes = adapter?.getSelectedIds()
                    // A null adapter, no checked ids or an empty list all pass null as the type.
                    if (!selectedTypes.isNullOrEmpty()) {
                        request.setType(selectedTypes)
                    } else {
                        request.setType(null)
                    }

                    (listener as SupportListener).fragment.run {
                        // Paging state is reset before loading, so results restart at page 1 with
                        // the new filters stored.
                        isLoading = false
                        page = 1
                        requestFilters = request.getType()
                        loadHistory(request.getType())
                    }
                    u()
                }
            }
            else -> {
                with(dialog as DlFilterStatusSupport) {
                    adapter?.selectAll((binding.secondView as AppCompatCheckBox).isChecked)
                }
            }
        }
    }

}
