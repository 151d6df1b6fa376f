/*
 * Reacts after each edit of either PIN field. A full PIN moves on to the confirmation, the
 * mismatch error is hidden once typing resumes, and complete is enabled only when both fields hold
 * exactly PIN_LENGTH characters.
 */
package app.auth.callbacks

import android.text.Editable
import android.text.TextWatcher
import app.util.ViewUtils
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment

/**
 * Watches the two fields of the PIN setup: kind 1 the PIN, kind 0 its confirmation. A full PIN
 * moves on to the confirmation; typing again clears the mismatch error (not the clearing of
 * the confirmation that showed it); complete is offered once both hold six digits.
 */
class PinTextWatcher(
    private val fragment: InputPinRegisterFragment,
    private val kind: Int,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as empty.
        val length = editable?.length ?: 0
        if (kind == 1) {
            // Exact match: with 5 digits isPinEntered becomes false, and with 6 it becomes true.
            fragment.isPinEntered = length == PIN_LENGTH
            if (length == PIN_LENGTH) {
                val confirm = fragment.binding.edtInputConfirmPassword.edittextPass
                confirm?.requestFocus()
                fragment.bindNumberKeyboard(fragment.binding.myNumberKeyboardRegister, confirm)
            }
        }
        // The length > 0 test keeps the error visible when the field is emptied, so the clearing
        // that follows a mismatch does not hide it.
        if (fragment.pinMismatch && length > 0) ViewUtils.hide(fragment.binding.vlErrorMsg)
        // Both lengths are read from the fragment, so the button state is right whichever field
        // changed.
        fragment.binding.btnComplete.isEnabled =
            fragment.getPassword().length == PIN_LENGTH && fragment.getConfirmPassword().length == PIN_LENGTH
    }

    companion object {
        const val PIN_LENGTH = 6
    }
}
