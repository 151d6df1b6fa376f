/*
 * Handles the button of the OTP screen's notices: the dialog is always dismissed first, then the
 * screen is either left or the code field is reset.
 */
package app.auth.callbacks

import android.app.Dialog
import com.renlaria.foxpay.feature.auth.ui.InputOTPFragment
import callback.DialogCallback

/**
 * Buttons of the OTP screen's dialogs. kind 0 is the locked-account notice: accepting it leaves
 * the OTP screen. Any other kind is the wrong-code notice: the code is cleared for another try.
 */
class OtpDialogCallback(
    private val fragment: InputOTPFragment,
    private val kind: Int,
) : DialogCallback {
    override fun onDialogClick(dialog: Dialog?) {
        dialog?.dismiss()
        when (kind) {
            0 -> fragment.handleBack()
            else -> {
                // Clearing the field and focusing it again lets the user type a fresh code
                // straight away.
                fragment.binding.pinView.setText("")
                fragment.binding.pinView.requestFocus()
            }
        }
    }
}
