/*
 * Lets the user pick history filters (transaction types, statuses and a date range) and writes
 * them back into historyRequest before passing it to the listener. initViews ticks each TypeFilter
 * from the current request, sets the range from the request's seconds or a three-month default,
 * and attaches two FilterAdapters in two-column grids. The adapters, the select-all box and
 * confirm all work on the same TypeFilter objects, so their checked flags are the shared state.
 * Dates stay in milliseconds in startTime and endTime until confirm converts them to seconds. The
 * status controls are hidden, yet statuses are still loaded and written back.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.dialog.CheckBoxResetListener
import app.history.TypeFilter
import app.history.ui.FilterSelectListener
import app.history.ui.FilterAdapter
import app.util.gone
import app.util.formatDate
import app.history.HistoryFilter
import app.history.HistoryRequest
import app.transaction.router.FilterDialogListener
import app.ui.binding.DialogFilterHistoryBinding

import java.util.Calendar

/**
 * historyRequest is changed in place on confirm, so the caller's object holds the new filter. The
 * mContext argument is ignored in favour of the getter below.
 */
class DlFilterHistory(
    @Suppress("UNUSED_PARAMETER") mContext: Context? = null,
    private val lstDataType: HistoryFilter = HistoryFilter(),
    var historyRequest: HistoryRequest = HistoryRequest(),
    private val onItemDialogClickListener: FilterDialogListener? = null
) : BaseBottomSheetFragment() {

    /**
     * The screen the sheet shows on. The defaults let the framework re-create the sheet on
     * restore: it then has no types to pick, and confirm only closes it.
     */
    private val mContext get() = requireContext()

    companion object {
        private const val DEFAULT_COUNT = 0
    }

    /**
     * Assigned in createContentView, which must run before initViews reads it.
     */
    lateinit var binding: DialogFilterHistoryBinding
    var statusAdapter : FilterAdapter? = null
    var dataTypeAdapter : FilterAdapter? = null
    /**
     * Both bounds are in milliseconds and stay 0 until initViews sets them.
     */
    var startTime = 0L
    var endTime = 0L

    /**
     * Passes both current bounds and which end is being edited; the callback replaces both bounds
     * and both button labels, not just the one tapped.
     */
    fun showTimePicker(isStart: Boolean) {
        BottomSheetCalenderView(mContext, startTime, endTime, isStart, { fromTime: Long, toTime: Long ->
            startTime = fromTime
            endTime = toTime
            binding.btnSelectTime.text = formatDate(fromTime)
            binding.btnEndTime.text = formatDate(toTime)
        }).show(childFragmentManager, "SELECT_TIME")
    }

    override fun initViews() {
        binding.ttAllStatus.gone()
        binding.rcvFilterStatus.gone()
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        // A type is ticked only if its id appears in the request. For example, with request types
        // [2] and filters 1, 2 and 3, only 2 ends ticked. An absent or empty request list ticks
        // every type.
        lstDataType.type?.let {
            if (historyRequest.type == null || historyRequest.type?.isEmpty() == true) {
                for (reco: TypeFilter in it) {
                    reco.checked = true
                }
            } else {
                for (reco: TypeFilter in it) {
                    for (type: Int in historyRequest.type !!) {
                        if (reco.id == type) {
                            reco.checked = true
                            break
                        }
                        // A non-matching id sets false, but a later match sets true and breaks, so
                        // the final flag is true only when the id is in the list.
                        reco.checked = false
                    }
                }
            }
        }
        // Same rule for statuses, matched on idStatus strings.
        lstDataType.status?.let {
            if (historyRequest.status == null || historyRequest.status?.isEmpty() == true) {
                for (status: TypeFilter in it) {
                    status.checked = true
                }
            } else {
                for (status: TypeFilter in it) {
                    for (statusTick: String in historyRequest.status !!) {
                        if (status.idStatus == statusTick) {
                            status.checked = true
                            break
                        }
                        status.checked = false
                    }
                }
            }
        }
        // The range is taken from the request only when both ends are positive; they are stored in
        // seconds, so for example fromDate 86400 becomes 86,400,000 ms.
        if ((historyRequest.fromDate ?: 0L) > 0L && (historyRequest.toDate ?: 0L) > 0L) {
            startTime = (historyRequest.fromDate ?: 0L) * 1000L
            endTime = (historyRequest.toDate ?: 0L) * 1000L
        } else {
            // Default range: the last three months up to now
            val calendar = Calendar.getInstance()
            endTime = calendar.timeInMillis
            calendar.add(Calendar.MONTH, -3)
            startTime = calendar.timeInMillis
        }
        binding.btnSelectTime.text = formatDate(startTime)
        binding.btnEndTime.text = formatDate(endTime)
        // Changing a type unticks the select-all box.
        dataTypeAdapter = FilterAdapter(mContext, lstDataType.type, CheckBoxResetListener(this))
        // A status left unticked also unticks the select-all box.
        statusAdapter = FilterAdapter(mContext, lstDataType.status, object : FilterSelectListener {
            override fun onClearCheckBox(checkBox: AppCompatCheckBox, data: TypeFilter) {
                if (!data.checked) binding.cbFilterAllType.isChecked = false
            }
        })
        binding.rcvFilterTypeTrans.layoutManager = GridLayoutManager(mContext, 2)
        binding.rcvFilterTypeTrans.adapter = dataTypeAdapter
        binding.rcvFilterStatus.layoutManager = GridLayoutManager(mContext, 2)
        binding.rcvFilterStatus.adapter = statusAdapter
        binding.btnDialogConfirm.setOnClickListener {
            // Only ticked entries are kept; a null idStatus becomes an empty string and types with
            // a null id are dropped. Confirming with nothing ticked sends empty lists, which
            // initViews reads as select-all when the sheet is next opened.
            historyRequest.status = lstDataType.status.orEmpty().filter { it.checked }
                .mapTo(ArrayList()) { it.idStatus.orEmpty() }
            historyRequest.type = lstDataType.type.orEmpty().filter { it.checked && it.id != null }
                .mapTo(ArrayList()) { it.id!! }
            // Integer division drops the millisecond part, which reverses the multiplication in
            // initViews.
            historyRequest.fromDate = startTime / 1000
            historyRequest.toDate = endTime / 1000
            onItemDialogClickListener?.onConfirm(historyRequest)
            dismiss()
        }
        // Select-all drives only the type list, setting every flag to the box's new state;
        // notifyDataSetChanged makes the grid redraw the changed flags.
        binding.cbFilterAllType.setOnClickListener {
            if (binding.cbFilterAllType.isChecked) {
                for (type: TypeFilter in lstDataType.type.orEmpty()) {
                    type.checked = true
                }
                dataTypeAdapter?.notifyDataSetChanged()
            } else {
                for (type: TypeFilter in lstDataType.type.orEmpty()) {
                    type.checked = false
                }
                dataTypeAdapter?.notifyDataSetChanged()
            }
        }
        binding.btnSelectTime.setOnClickListener { showTimePicker(true) }
        binding.btnEndTime.setOnClickListener { showTimePicker(false) }
    }

    /**
     * Inflated without attaching, and the root is returned for the base class to host.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogFilterHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }
}
