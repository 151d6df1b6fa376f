/*
 * Reverts a fingerprint switch to off after enabling failed, clears its saved flag, shows the
 * failure message and dismisses the dialog. The two branches differ only in which switch,
 * preference key and fragment listener they use.
 */
package app.auth.callbacks

import android.app.Dialog
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.auth.ui.SettingBiometricFragment
import callback.DialogCallback

/**
 * Turns a fingerprint switch back off when enabling it failed; `mode` 0 handles the payment switch,
 * other modes the login switch.
 */
class SettingBiometricSwitchCallback(
    private val fragment: SettingBiometricFragment,
    private val mode: Int,
) : DialogCallback {

    override fun onDialogClick(dialog: Dialog?) {
        when (mode) {
            0 -> {
                fragment.binding.run {
                    // The listener is detached first so that setting isChecked does not fire the
                    // switch's own handler. It is reattached afterwards only when the fragment
                    // holds one.
                    contentView.setOnCheckedChangeListener(null)
                    contentView.isChecked = false
                    fragment.sharedPreferences.saveBoolean("KEY_FINGER_PRINT_PAYMENT", false)
                    if (fragment.paymentFingerprintListener != null) {
                        contentView.setOnCheckedChangeListener(fragment.paymentFingerprintListener!!)
                    }
                    fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_enable_finger_print_fail))
                }
                // With a null dialog, nothing is dismissed, but the switch and preference are
                // still reset.
                dialog?.dismiss()
            }
            else -> {
                fragment.binding.run {
                    // Here the login switch is reset, together with the KEY_FINGER_PRINT flag and
                    // fingerprintListener.
                    secondaryView.setOnCheckedChangeListener(null)
                    secondaryView.isChecked = false
                    fragment.sharedPreferences.saveBoolean("KEY_FINGER_PRINT", false)
                    if (fragment.fingerprintListener != null) {
                        secondaryView.setOnCheckedChangeListener(fragment.fingerprintListener!!)
                    }
                    fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_enable_finger_print_fail))
                }
                dialog?.dismiss()
            }
        }
    }
}
