/*
 * Writes the date chosen in a DatePickerDialog into the given edit text. It pads the day and month
 * to two digits and fills them into the R.string.txt_format_time template.
 */
package app.base

import android.app.DatePickerDialog
import android.widget.DatePicker
import androidx.appcompat.widget.AppCompatEditText
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

class DatePickListener(
    val textView: AppCompatEditText,
    val activity: BaseActivity
) : DatePickerDialog.OnDateSetListener {

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val countDownTimer = BaseActivity.countDownTimer
        // DatePickerDialog reports month zero-based, so one is added before padding. For example,
        // day 5 and month 0 become "05" and "01". The year is passed as is.
        textView.setText(
            activity.getString(
                R.string.txt_format_time, if (dayOfMonth < 10) "0$dayOfMonth" else dayOfMonth.toString(),
                if (month + 1 < 10) "0${month + 1}" else (month + 1).toString(),
                year.toString()
            )
        )
    }
}
