package app.pvi.ui

import android.app.DatePickerDialog
import android.widget.DatePicker
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.pvi.ui.PviOtoFragment
import app.util.formatDate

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
            // time for both bounds. Any other day spans the whole day, 00:00 to 23:59, and stores
            // dayOfMonth minus one.
            if ((btnSelectTime.text?.toString() ?: "") == formatDate(fragment.createdTimeMillis)) {
                fragment.startDate = fragment.timeFormat.format(fragment.calendar.time)
                fragment.endDate = fragment.timeFormat.format(fragment.calendar.time)
                fragment.dayOfMonth = dayOfMonth
            } else {
                fragment.startDate = "00:00"
                fragment.endDate = "23:59"
                fragment.dayOfMonth = dayOfMonth - 1
            }
            fragment.year = year
            // Stored one-based, unlike the picker's month argument.
            fragment.month = month + 1

            fragment.updateTimeText()
        }
    }
}
