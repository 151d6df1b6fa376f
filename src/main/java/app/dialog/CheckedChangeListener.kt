package app.dialog

import android.view.View
import android.widget.CompoundButton
import com.renlaria.foxpay.common.dialog.DlAgreeInfoUser

// mode 0 serves DlAgreeInfoUser, any other value serves DataPolicyDialog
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
                with(dialog as DataPolicyDialog) {
                    // The agree button is usable only while the box is checked.
                    binding.btnAgree.isEnabled = isChecked
                }
            }
        }
    }
}
