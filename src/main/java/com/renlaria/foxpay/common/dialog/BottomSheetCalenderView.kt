package com.renlaria.foxpay.common.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.ui.binding.BottomSheetCalenderBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseBottomSheetFragment
import java.util.Calendar

/**
 * A calendar sheet to move one end of a date range (the start when isShowFrom, else the end). The
 * other end stays; a start after the end pulls the end along, and an end before the start pulls
 * the start. Confirm hands both ends, in milliseconds, to the listener.
 */
class BottomSheetCalenderView(
    @Suppress("UNUSED_PARAMETER") mContext: Context? = null,
    startTime: Long = 0L,
    endTime: Long = 0L,
    isShowFrom: Boolean = true,
    private val listener: (fromTime: Long, toTime: Long) -> Unit = { _, _ -> }
) : BaseBottomSheetFragment() {

    /**
     * The ends and the end shown are kept in the arguments, so a sheet the framework re-creates
     * on restore shows them again; its listener is gone then, so confirm only closes it.
     */
    init { arguments = bundleOf("startTime" to startTime, "endTime" to endTime, "isShowFrom" to isShowFrom) }
    private var startTime = startTime
    private var endTime = endTime
    private val isShowFrom get() = requireArguments().getBoolean("isShowFrom")

    lateinit var binding: BottomSheetCalenderBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = BottomSheetCalenderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViews() {
        startTime = requireArguments().getLong("startTime")
        endTime = requireArguments().getLong("endTime")
        binding.tvCalenderTitle.text =
            getString(if (isShowFrom) R.string.txt_from_date_common3 else R.string.txt_to_date_common3)
        // No date after today can be picked.
        binding.calendarView.maxDate = System.currentTimeMillis()
        binding.calendarView.date = if (isShowFrom) startTime else endTime
        binding.calendarView.setOnDateChangeListener { _, year, month, dayOfMonth ->
            val day = Calendar.getInstance()
            day.set(year, month, dayOfMonth, 0, 0, 0)
            day.set(Calendar.MILLISECOND, 0)
            if (isShowFrom) {
                startTime = day.timeInMillis
                if (startTime > endTime) endTime = endOfDay(day)
            } else {
                endTime = endOfDay(day)
                if (endTime < startTime) startTime = day.timeInMillis
            }
        }
        binding.btnCalenderConfirm.setOnClickListener {
            listener(startTime, endTime)
            dismiss()
        }
    }

    private fun endOfDay(day: Calendar): Long {
        val end = day.clone() as Calendar
        end.set(Calendar.HOUR_OF_DAY, 23)
        end.set(Calendar.MINUTE, 59)
        end.set(Calendar.SECOND, 59)
        return end.timeInMillis
    }

    /** Shows the sheet, as the filter sheets call it. */
    fun showDialog(manager: FragmentManager, tag: String?) = show(manager, tag)
}
