/*
 * Shows a bottom sheet listing the caller's support filter options in a two-column grid, with the
 * time controls and the second grid hidden. The adapter works on the very list passed in, so ticks
 * made here change the caller's TypeFilter items. Confirm reads the selected ids from the adapter,
 * hands them to onItemDialogClickListener and closes the sheet.
 */
package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import app.dialog.OnSupportItemDialogClickListener
import app.history.TypeFilter
import app.ui.binding.DialogFilterHistoryBinding
import com.renlaria.foxpay.R
import feature.history.adapter.FilterHistoryAdapter
import app.util.hide

class DlFilterStatusSupport(
    val mContext: Context,
    val lstDataType: ArrayList<TypeFilter>,
    val onItemDialogClickListener: OnSupportItemDialogClickListener
) : BaseBottomSheetFragment() {

    lateinit var binding: DialogFilterHistoryBinding

    // adapter view
    var adapter: FilterHistoryAdapter? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = DialogFilterHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {

        binding.ttAllTransaction.setText(R.string.txt_filter)
        binding.cbFilterAllType.hide()
        binding.ttAboutTime.hide()
        binding.ttAllStatus.hide()
        binding.rcvFilterStatus.hide()
        binding.ttInTime.hide()
        binding.btnSelectTime.hide()
        binding.btnEndTime.hide()
        binding.bb.hide()
        binding.aa.hide()


        // When the first entry is checked, every entry is marked checked before the adapter is
        // built; an empty list skips this.
        if (lstDataType.isNotEmpty()) {
            // check is all status
            if (lstDataType[0].checked) {
                for (type in lstDataType) {
                    type.checked = true
                }
            }
        }

        adapter = FilterHistoryAdapter(mContext, lstDataType)
        with(binding.rcvFilterTypeTrans) {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = this@DlFilterStatusSupport.adapter
        }

        // Confirm hands the ticked statuses to the host; the select-all box stays hidden unless it
        // is shown again.
        binding.btnDialogConfirm.setOnClickListener {
            // If the adapter is still null, an empty list is sent.
            onItemDialogClickListener.onFilterSelected(adapter?.getSelectedIds() ?: ArrayList())
            dismiss()
        }
        binding.cbFilterAllType.setOnClickListener {
            // Passes the box's state after the click to selectAll.
            adapter?.selectAll(binding.cbFilterAllType.isChecked)
        }

    }
}
