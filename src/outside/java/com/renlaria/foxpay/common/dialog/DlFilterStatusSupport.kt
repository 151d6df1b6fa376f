package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import listeners.SupportFilterClickListener
import app.dialog.OnSupportItemDialogClickListener
import app.history.TypeFilter
import app.ui.binding.MultiLayoutBinding
import com.renlaria.foxpay.R
import feature.history.adapter.FilterHistoryAdapter
import app.util.hide

/**
 * Status-only filter. It checks the items of the caller's list in place, so changes stay visible
 * to the caller after the dialog closes.
 */
class DlFilterStatusSupport(
    val mContext: Context,
    val lstDataType: ArrayList<TypeFilter>,
    val onItemDialogClickListener: OnSupportItemDialogClickListener
) : BaseBottomSheetFragment() {

    lateinit var binding: MultiLayoutBinding

    // adapter view
    var adapter: FilterHistoryAdapter? = null

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = MultiLayoutBinding.inflateFilterDialog(inflater, container)
        return binding.root
    }

    override fun initViews() {

        // This sheet shares its layout with the date filters, so every date and secondary view is
        // hidden and only the grid and firstView remain.
        binding.tenthView.setText(R.string.txt_filter)
        binding.secondView.hide()
        binding.eighthView.hide()
        binding.eighthView.hide()
        binding.eleventhView.hide()
        binding.fifthView.hide()
        binding.titleView.hide()
        binding.fourthView.hide()
        binding.thirdView.hide()


        if (lstDataType.isNotEmpty()) {
            // check is all status
            if (lstDataType[0].isChecked) {
                for (type in lstDataType) {
                    type.isChecked = true
                }
            }
        }

        adapter = FilterHistoryAdapter(mContext, lstDataType)
        with(binding.seventhView) {
            layoutManager = GridLayoutManager(mContext, 2)
            adapter = this@DlFilterStatusSupport.adapter
        }

        // Code 0 is for firstView and code 1 for secondView, which stays hidden unless it is shown
        // again.
        binding.firstView.setOnClickListener(SupportFilterClickListener(this, 0))
        binding.secondView.setOnClickListener(SupportFilterClickListener(this, 1))

    }
}
