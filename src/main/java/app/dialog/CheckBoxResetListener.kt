package app.dialog

import androidx.appcompat.widget.AppCompatCheckBox
import app.history.TypeFilter
import app.history.ui.FilterSelectListener
import com.renlaria.foxpay.common.dialog.DlFilterHistory

/**
 * Clears the secondary checkbox when one filter option is selected.
 */
class CheckBoxResetListener(
    val history: DlFilterHistory
) : FilterSelectListener {
    /**
     * Unchecks the secondary view regardless of which checkBox or data was passed; the binding's
     * secondView must be an AppCompatCheckBox.
     */
    override fun onClearCheckBox(checkBox: AppCompatCheckBox, data: TypeFilter) {
        history.binding.cbFilterAllType.isChecked = false
    }
}
