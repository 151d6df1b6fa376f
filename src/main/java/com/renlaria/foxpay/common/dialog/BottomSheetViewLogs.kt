/*
 * Shows a list of log entries in a bottom sheet. The list is handed unchanged to LogDetailAdapter
 * inside a vertical RecyclerView, with a divider drawn between rows. The binding is inflated in
 * onCreateView and then filled in onActivityCreated, which depends on that order.
 */
package com.renlaria.foxpay.common.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.cardform.DividerDecoration
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.DialogViewLogDetailBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import androidx.core.content.ContextCompat
import app.debug.LogDetailAdapter
import app.debug.LogEntry as LogResponse

@SuppressLint("ValidFragment")
class BottomSheetViewLogs(
    private val mContext: Context,
    private val lstLogResponse: ArrayList<LogResponse>?
) : BottomSheetDialogFragment() {
    companion object {
        const val DEFAULT_VALUE = 0
    }

    private lateinit var binding: DialogViewLogDetailBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogViewLogDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.rcvViewLogs.apply {
            layoutManager = LinearLayoutManager(mContext)
            // The divider drawable is resolved with the RecyclerView's own context, while the
            // layout manager uses the constructor's mContext.
            val divider = ContextCompat.getDrawable(context, R.drawable.divider_recycler_view)
            val dividerItemDecoration = DividerDecoration(divider)
            addItemDecoration(dividerItemDecoration)
            adapter = LogDetailAdapter(lstLogResponse)
        }
        // A tap anywhere on the root closes the sheet.
        binding.root.setOnClickListener { dismiss() }
    }
}
