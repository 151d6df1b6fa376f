/*
 * Handles the result of a DatePickerDialog by writing the date into an EditText and showing its
 * clear icon.
 */
package helper

import android.app.Activity
import android.app.DatePickerDialog
import android.view.View
import android.widget.DatePicker
import android.widget.EditText
import java.util.Locale

/**
 * Writes a picked date into its field as dd/MM/yyyy (the form the screens' date pickers use) and
 * shows the field's clear icon, now that it holds a date.
 */
class DatePickerListener(
    private val field: EditText,
    private val activity: Activity,
    private val clearIcon: View?
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // A date set while the activity is finishing is dropped, and the field is left untouched.
        if (activity.isFinishing) {
            return
        }
        // DatePicker months run from 0 to 11, hence month + 1. Month 2 and day 5 give "05/03/"
        // followed by the four-digit year.
        field.setText(String.format(Locale.getDefault(), "%02d/%02d/%04d", dayOfMonth, month + 1, year))
        clearIcon?.visibility = View.VISIBLE
    }
}
