/*
 * Shows a bottom sheet where the user picks Moveek statuses from a two-column grid and sets a date
 * range. initViews builds four status entries and takes the range from dateRange, or else uses the
 * last three months. It then fills the two date buttons and gives each control a
 * MoveekFilterClickListener. showTimePicker rewrites startTime, endTime and both button labels
 * together, so the fields and the shown text stay in step.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.util.formatDate
import app.dialog.MoveekFilterClickListener
import app.dialog.OnItemDialogClickListener
import app.history.HistoryRequest
import app.history.TypeFilter
import app.ui.binding.DialogFilterHistoryBinding
import com.renlaria.foxpay.R
import feature.history.adapter.FilterHistoryAdapter
import java.util.Calendar
import app.util.hide

class DlFilterStatusMoveek(
    val mContext: Context,
    val onItemDialogClickListener: OnItemDialogClickListener
) : BaseBottomSheetFragment() {

    lateinit var binding: DialogFilterHistoryBinding

    // adapter view
    var adapter: FilterHistoryAdapter? = null

    /**
     * Range bounds in milliseconds, set by initViews and replaced by showTimePicker.
     */
    var startTime: Long = 0L
    var endTime: Long = 0L
    lateinit var lstDataType: ArrayList<TypeFilter>
    val dateRange = HistoryRequest()

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogFilterHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {

        binding.ttAllTransaction.setText(R.string.txt_status)
        binding.cbFilterAllType.hide()
        // The statuses show in the first grid, so the second one and its title stay hidden.
        binding.ttAllStatus.hide()
        binding.rcvFilterStatus.hide()

        lstDataType = ArrayList()
        // Entries are built with ids 0 to 3 and all start checked; entry 0 is the All option that
        // the loop below looks at.
        lstDataType.add(0, TypeFilter(0, null, getString(R.string.txt_all), true))
        lstDataType.add(1, TypeFilter(1, null, getString(R.string.txt_today), true))
        lstDataType.add(2, TypeFilter(2, null, getString(R.string.txt_coming_soon_moveek), true))
        lstDataType.add(3, TypeFilter(3, null, getString(R.string.txt_effect_ticket), true))

        if (lstDataType.isNotEmpty()) {
            // check is all status
            if (lstDataType[0].checked) {
                for (type in lstDataType) {
                    type.checked = true
                }
            }
        }

        // These locals shadow the fields, which is why the assignments below go through this.
        val startTime = dateRange.fromDate
        val endTime = dateRange.toDate

        // Both bounds must be positive, with null read as 0; the stored values are scaled by 1000
        // into milliseconds, so 5 becomes 5000.
        if ((startTime ?: 0) > 0 && (endTime ?: 0) > 0) {
            this.startTime = startTime!! * 1000
            this.endTime = endTime!! * 1000
        } else {
            val instance = Calendar.getInstance()
            this.endTime = instance.timeInMillis

            // get 3 month ago
            instance.add(Calendar.MONTH, -3)
            this.startTime = instance.timeInMillis

        }

        binding.btnSelectTime.text = formatDate(this.startTime)
        binding.btnEndTime.text = formatDate(this.endTime)

        adapter = FilterHistoryAdapter(mContext, lstDataType)
        with(binding.rcvFilterTypeTrans) {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = this@DlFilterStatusMoveek.adapter
        }

        // Each control gets the same listener type, told apart only by the number passed along
        // with this dialog.
        binding.btnDialogConfirm.setOnClickListener(MoveekFilterClickListener(this, 0))
        binding.cbFilterAllType.setOnClickListener(MoveekFilterClickListener(this, 1))
        binding.btnSelectTime.setOnClickListener(MoveekFilterClickListener(this, 2))
        binding.btnEndTime.setOnClickListener(MoveekFilterClickListener(this, 3))
    }

    /**
     * isShowFrom is only passed to the calendar; its callback always replaces both bounds, not
     * just the one being edited.
     */
    fun showTimePicker(isShowFrom: Boolean) {
        BottomSheetCalenderView(mContext, startTime, endTime, isShowFrom) { fromTime, toTime ->
            startTime = fromTime
            endTime = toTime
            binding.btnSelectTime.text = formatDate(fromTime)
            binding.btnEndTime.text = formatDate(toTime)
        }.showDialog(childFragmentManager, "SELECT_TIME")
    }
}
