package app.history.ui

import androidx.appcompat.widget.AppCompatCheckBox
import app.history.TypeFilter

/**
 * Told when a filter choice without a status is ticked or unticked, so the dialog can clear its
 * "select all" box.
 */
interface FilterSelectListener {
    fun onClearCheckBox(checkBox: AppCompatCheckBox, data: TypeFilter)
}
