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
import app.history.ui.FilterAdapter
import app.util.gone
import app.util.formatDate
import app.payment.service.FilterItem
import app.history.HistoryFilter
import app.history.HistoryRequest
import app.transaction.router.FilterDialogListener
import app.ui.binding.MultiLayoutBinding

import java.util.Calendar

/**
 * Bottom sheet for choosing history type, status and date-range filters; the result is written
 * back into historyRequest.
 */
class DlFilterHistory(
    private val mContext: Context,
    private val lstDataType: HistoryFilter,
    var historyRequest: HistoryRequest,
    private val onItemDialogClickListener: FilterDialogListener
) : BaseBottomSheetFragment() {

    companion object {
        private const val DEFAULT_COUNT = 0
    }

    lateinit var binding: MultiLayoutBinding
    private var statusAdapter : FilterAdapter? = null
    private var dataTypeAdapter : FilterAdapter? = null
    private var startTime = 0L
    private var endTime = 0L

    /**
     * The calendar returns both ends at once, so the start and end labels are updated together
     * whichever end was picked.
     */
    private fun showTimePicker(isStart: Boolean) {
        BottomSheetCalenderView(mContext, startTime, endTime, isStart, { fromTime: Long, toTime: Long ->
            startTime = fromTime
            endTime = toTime
            (binding.fifthView as AppCompatTextView).text = formatDate(fromTime)
            binding.titleView.text = formatDate(toTime)
        }).show(childFragmentManager, "SELECT_TIME")
    }

    override fun initViews() {
        (binding.ninthView as AppCompatTextView).gone()
        (binding.sixthView as RecyclerView).gone()
        bottomSheetDialog?.setCancelable(true)
        bottomSheetDialog?.setCanceledOnTouchOutside(true)
        lstDataType.getTypes()?.let {
            // With no saved types, every type starts checked; with saved types, only the matching
            // ones are.
            if (historyRequest.getType() == null || historyRequest.getType()?.isEmpty() == true) {
                for (reco: FilterItem in it) {
                    reco.setChecked(true)
                }
            } else {
                for (reco: FilterItem in it) {
                    // A type is set unchecked on each id that does not match, but break stops the
                    // loop at the first match, so it ends checked only if its id appears in the
                    // list.
                    for (type: Int in historyRequest.getType() !!) {
                        if (reco.getId() == type) {
                            reco.setChecked(true)
                            break
                        }
                        reco.setChecked(false)
                    }
                }
            }
        }
        lstDataType.getStatuses()?.let {
            if (historyRequest.getStatus() == null || historyRequest.getStatus()?.isEmpty() == true) {
                for (status: FilterItem in it) {
                    status.setChecked(true)
                }
            } else {
                for (status: FilterItem in it) {
                    // Works the same way as the type loop, matching on getIdStatus against the
                    // saved status strings.
                    for (statusTick: String in historyRequest.getStatus() !!) {
                        if (status.getIdStatus() == statusTick) {
                            status.setChecked(true)
                            break
                        }
                        status.setChecked(false)
                    }
                }
            }
        }
        // The saved range is used only when both ends are positive. The request stores seconds and
        // the pickers use milliseconds, so 1700000000 becomes 1700000000000.
        if ((historyRequest.getFromDate() ?: 0L) > 0L && (historyRequest.getToDate() ?: 0L) > 0L) {
            startTime = (historyRequest.getFromDate() ?: 0L) * 1000L
            endTime = (historyRequest.getToDate() ?: 0L) * 1000L
        } else {
            // Default range: the last three months up to now
            val calendar = Calendar.getInstance()
            endTime = calendar.timeInMillis
            // Calendar.add adjusts month length, so May 31 minus three months gives Feb 28 or 29.
            calendar.add(Calendar.MONTH, -3)
            startTime = calendar.timeInMillis
        }
        (binding.fifthView as AppCompatTextView).text = formatDate(startTime)
        binding.titleView.text = formatDate(endTime)
        dataTypeAdapter = FilterAdapter(mContext, lstDataType.getTypes(), object : CheckBoxResetListener {
            // Changing a type clears every status and unticks the select-all box.
            override fun resetStatus() {
                statusAdapter?.changeStatus(false)
                (binding.secondView as AppCompatCheckBox).isChecked = false
            }
        })
        statusAdapter = FilterAdapter(mContext, lstDataType.getStatuses(), object : CheckBoxResetListener {
            override fun resetStatus() {
            }
        })
        (binding.seventhView as RecyclerView).layoutManager = GridLayoutManager(mContext, 2)
        (binding.seventhView as RecyclerView).adapter = dataTypeAdapter
        (binding.sixthView as RecyclerView).layoutManager = GridLayoutManager(mContext, 2)
        (binding.sixthView as RecyclerView).adapter = statusAdapter
        (binding.firstView as AppCompatButton).setOnClickListener {
            historyRequest.setStatus(statusAdapter?.getCheckedStatus() ?: arrayListOf())
            historyRequest.setType(dataTypeAdapter?.getCheckedTypes() ?: arrayListOf())
            // Milliseconds go back to seconds for the request; dividing drops any fraction of a
            // second.
            historyRequest.setFromDate(startTime / 1000)
            historyRequest.setToDate(endTime / 1000)
            onItemDialogClickListener.onConfirm(historyRequest)
            dismiss()
        }
        (binding.secondView as AppCompatCheckBox).setOnClickListener {
            // Select-all sets the model items and the adapter view state together so the two stay
            // in step.
            if ((binding.secondView as AppCompatCheckBox).isChecked) {
                for (status: FilterItem in lstDataType.getStatuses().orEmpty()) {
                    status.setChecked(true)
                }
                statusAdapter?.changeStatus(true)
            } else {
                for (status: FilterItem in lstDataType.getStatuses().orEmpty()) {
                    status.setChecked(false)
                }
                statusAdapter?.changeStatus(false)
            }
        }
        (binding.fifthView as AppCompatTextView).setOnClickListener { showTimePicker(true) }
        binding.titleView.setOnClickListener { showTimePicker(false) }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MultiLayoutBinding.inflateFilterDialog(inflater, container)
        return binding.rootCard as CardView
    }
}
