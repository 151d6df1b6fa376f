/*
 * Responds to a touch on either PIN field. It reveals the number keyboard if it is gone, binds the
 * keyboard to the given EditText, moves focus within the touched field and resets the other
 * field's line colours. The touch is always consumed, so the view never handles it further.
 */
package app.auth.callbacks

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import com.renlaria.foxpay.feature.auth.ui.InputPinRegisterFragment
import app.util.ViewUtils

/**
 * Shows the number keyboard and moves the focus to one of the two PIN fields, chosen by `mode`.
 */
class PinRegisterTouchListener(
    private val fragment: InputPinRegisterFragment,
    private val editText: EditText?,
    private val mode: Int,
) : View.OnTouchListener {

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                showCustomKeyboard()
                fragment.binding.myNumberKeyboardRegister.apply {
                    fragment.bindNumberKeyboard(this, editText)
                }
                // The focus index equals the number of characters already typed. With 3 typed,
                // setFocusItem receives 3.
                fragment.binding.edtInputPassword.setFocusItem(fragment.binding.edtInputPassword.getText().length ?: 0)
                // A field holding 6 characters also gets setFocusLastItem(true).
                if (fragment.binding.edtInputPassword.getText().length == 6) {
                    fragment.binding.edtInputPassword.setFocusLastItem(true)
                }
                fragment.binding.edtInputConfirmPassword.resetLineColors()
            }

            else -> {
                showCustomKeyboard()
                fragment.binding.edtInputConfirmPassword.setFocusItem(fragment.binding.edtInputConfirmPassword.getText().length ?: 0)
                if (fragment.binding.edtInputConfirmPassword.getText().length == 6) {
                    fragment.binding.edtInputConfirmPassword.setFocusLastItem(true)
                }
                fragment.binding.edtInputPassword.resetLineColors()
                fragment.binding.myNumberKeyboardRegister.apply {
                    fragment.bindNumberKeyboard(this, editText)
                }
                // After a mismatch, the first touch on the confirm field clears it once. The flag
                // is reset so later touches keep the input.
                if (fragment.pinMismatch) {
                    fragment.pinMismatch = false
                    fragment.binding.edtInputConfirmPassword.clearInput()
                }
            }
        }
        // Returning true tells Android the event is consumed, so the view's own touch handling
        // does not run.
        return true
    }

    // Shows the keyboard and its button when the keyboard is hidden
    private fun showCustomKeyboard() {
        if (fragment.binding.myNumberKeyboardRegister.visibility == View.GONE) {
            ViewUtils.show(fragment.binding.myNumberKeyboardRegister)
            ViewUtils.show(fragment.binding.btnComplete)
        }
    }
}
