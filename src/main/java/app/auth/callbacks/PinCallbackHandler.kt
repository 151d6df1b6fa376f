/*
 * Reacts to a completed PIN entry: for kind 0 it marks the PIN as entered and moves focus and the
 * number keyboard to the confirmation field.
 */
package app.auth.callbacks

import android.widget.EditText
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment
import passwordinput.DlInputPasswordListener

/**
 * The PIN field of the PIN setup is complete: the number keyboard moves on to the confirmation
 * field (kind 0 is the only kind the screen uses).
 */
class PinCallbackHandler(
    private val fragment: InputPinRegisterFragment,
    private val confirmField: EditText?,
    private val kind: Int,
) : DlInputPasswordListener {
    override fun onPasswordEntered(password: String?) {
        when (kind) {
            0 -> {
                fragment.isPinEntered = true
                confirmField?.requestFocus()
                // The keyboard is bound to the confirmation field, so the keys typed next go into
                // it.
                fragment.bindNumberKeyboard(fragment.binding.myNumberKeyboardRegister, confirmField)
            }
            else -> fragment.isPinEntered = !password.isNullOrEmpty()
        }
    }
}
