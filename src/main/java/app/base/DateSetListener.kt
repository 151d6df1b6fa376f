/*
 * Writes the picked date, and the same date `years` later, into two text views through one string
 * resource.
 */
package app.base

import android.app.DatePickerDialog
import android.widget.DatePicker
import android.widget.TextView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

/**
 * Start date of an insurance period: the picked day goes into startView, and the same day
 * `years` years later, when the period ends, into endView, both as dd/MM/yyyy (for example,
 * 5, 0, 2024 with one year gives "05/01/2024" and "05/01/2025").
 */
class DateSetListener(
    val startView: TextView,
    val activity: BaseActivity,
    val endView: TextView,
    val years: Int
) : DatePickerDialog.OnDateSetListener {

    /**
     * The view argument is not read; the dialog's year, zero-based month and day go straight to
     * format.
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        startView.text = format(year, month, dayOfMonth)
        // Only the year is shifted; day and month are copied as picked.
        endView.text = format(year + years, month, dayOfMonth)
    }

    /** The picker's month is zero-based, so 1 is added; day and month are padded to two digits. */
    private fun format(year: Int, month: Int, dayOfMonth: Int): String =
        activity.getString(
            R.string.txt_format_time,
            if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString(),
            if (month + 1 < 10) "0${month + 1}" else (month + 1).toString(),
            year.toString()
        )
}
