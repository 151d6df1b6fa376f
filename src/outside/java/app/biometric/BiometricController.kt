package app.biometric

import androidx.appcompat.widget.AppCompatTextView
import com.renlaria.foxpay.feature.base.BaseActivity

open class BiometricController {
    var prompt: n1.e_2? = null
    var dialog: BiometricDialog? = null
    var cancelSignal: p1.e_2? = null

    /**
     * Dismissal is skipped when the activity is null or finishing, and any exception from dismiss
     * is swallowed.
     */
    fun dismissDialog(activity: BaseActivity?) {
        dialog?.let {
            if (it.isShowing) {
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
     * Does nothing until a dialog exists; assumes messageView is an AppCompatTextView.
     */
    fun showMessage(message: String) {
        dialog?.let {
            (it.binding.messageView as AppCompatTextView).text = message
        }
    }
}
