/*
 * Holds the state one authentication shares. BiometricAuthenticator fills prompt, dialog and
 * cancelSignal. BiometricCallback writes messages and closes the dialog through it, and
 * DialogCancelListener cancels and clears the signal.
 */
package app.biometric

import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal
import com.renlaria.foxpay.feature.base.BaseActivity

open class BiometricController {
    var prompt: FingerprintManagerCompat? = null
    var dialog: BiometricDialog? = null
    var cancelSignal: CancellationSignal? = null

    fun dismissDialog(activity: BaseActivity?) {
        dialog?.let {
            if (it.isShowing) {
                // Skips dismissing when the activity is null or finishing; exceptions thrown by
                // dismiss are swallowed.
                if (activity == null || activity.isFinishing) {
                    return
                }
                try {
                    dialog?.dismiss()
                } catch (ignore: Exception) {
                }
            }
        }
    }

    /**
     * Does nothing until a dialog exists.
     */
    fun showMessage(message: String) {
        dialog?.let {
            it.binding.messageView.text = message
        }
    }
}
