package app.dialog

import android.view.View
import android.widget.CompoundButton
import com.renlaria.foxpay.common.dialog.DlAgreeInfoUser

// mode 0 serves DlAgreeInfoUser, any other value serves ActionDialog2
class CheckedChangeListener(private val dialog: View.OnCreateContextMenuListener?, private val mode: Int) : CompoundButton.OnCheckedChangeListener {
    /**
     * The dialog is cast by mode, so a mismatched mode throws ClassCastException on the first
     * toggle.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (mode) {
            0 -> {
                with(dialog as DlAgreeInfoUser) {
                    policyChecked = isChecked
                    checkEnableButton()
                }
            }
            else -> {
                with(dialog as ActionDialog2) {
                    // The secondary view is usable only while the box is checked.
                    binding.secondaryView.isEnabled = isChecked
                }
            }
        }
    }
}
