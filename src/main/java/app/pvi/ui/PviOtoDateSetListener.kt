package app.pvi.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.pvi.ui.PviOtoFragment
import app.util.formatDate
import java.util.Calendar

class PviOtoDateSetListener(val fragment: PviOtoFragment) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(
        view: DatePicker?,
        year: Int,
        month: Int,
        dayOfMonth: Int
    ) {
        with(fragment.binding) {
            // DatePicker months are zero-based, hence month + 1. Day and month are zero-padded, so
            // 5 March gives "05" and "03".
            btnSelectTime.text = fragment.getString(
                R.string.txt_format_time,
                if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString(),
                if (month + 1 < 10) "0${month + 1}" else (month + 1).toString(),
                year.toString()
            )

            // Picking the same day as formatDate(createdTimeMillis) uses the calendar's current
            // time for both bounds. Any other day spans the whole day, 00:00 to 23:59, and the
            // period ends on the day before the picked one (the 1st gives the last day of the
            // month before).
            val end = Calendar.getInstance().apply { set(year, month, dayOfMonth) }
            if ((btnSelectTime.text?.toString() ?: "") == formatDate(fragment.createdTimeMillis)) {
                fragment.startDate = fragment.timeFormat.format(fragment.calendar.time)
                fragment.endDate = fragment.timeFormat.format(fragment.calendar.time)
            } else {
                fragment.startDate = "00:00"
                fragment.endDate = "23:59"
                end.add(Calendar.DAY_OF_MONTH, -1)
            }
            fragment.dayOfMonth = end.get(Calendar.DAY_OF_MONTH)
            fragment.year = end.get(Calendar.YEAR)
            // Stored one-based, unlike Calendar's month.
            fragment.month = end.get(Calendar.MONTH) + 1

            fragment.updateTimeText()
        }
    }
}
