/*
 * Opens the custom number keyboard for an EditText when it is touched, with mode selecting which
 * host fragment type is assumed. The cast throws ClassCastException if mode and fragment don't
 * match.
 */
package app.dialog

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.renlaria.foxpay.common.dialog.BaseBottomSheetFragment
import com.renlaria.foxpay.common.dialog.DlInputPin
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.renlaria.foxpay.feature.profile.ui.LinkBankOTPVCBFragment
import app.fragment.util.LinkBankOtpScrollTask

class KeyboardTouchListener(
    val fragment: Fragment, val editText: EditText, val mode: Int
) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (mode) {
            // Modes 0 and 1 do the same thing with a DlInputPin host.
            0 -> {
                val dl = fragment as DlInputPin
                dl.binding.apply {
                    BaseBottomSheetFragment.showNumberKeyboard(myNumberKeyboard as MyNumberKeyboard, editText)
                }
            }

            1 -> {
                val dl = fragment as DlInputPin
                dl.binding.apply {
                    BaseBottomSheetFragment.showNumberKeyboard(myNumberKeyboard as MyNumberKeyboard, editText)
                }
            }

            else -> {
                (fragment as LinkBankOTPVCBFragment).apply {
                    bindNumberKeyboard(binding.myNumberKeyboardOTP, editText)

                    // Posted to the view's queue, so the scroll task runs later on the UI thread,
                    // after the keyboard has been bound.
                    binding.otpRoot.post(LinkBankOtpScrollTask(this, 1))
                }
            }
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally.
        return false
    }
}
