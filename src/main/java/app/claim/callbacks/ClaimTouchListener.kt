/*
 * Handles touches on the claim input views. Both kinds call hideNumberKeyboard with the custom
 * keyboard and rcvSuggestion when that keyboard is visible. Kind 0 then moves focus to edtContent
 * and toggles the system soft keyboard. Every event is consumed by returning true, so the view's
 * own touch handling does not run.
 */
package app.claim.callbacks

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment

class ClaimTouchListener(val fragment: InputClaimFragment, val kind: Int) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (kind) {
            0 -> {
                if (fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    fragment.binding.myNumberKeyboard.let {
                        fragment.hideNumberKeyboard(it, fragment.binding.rcvSuggestion)
                    }
                }
                fragment.binding.edtContent.requestFocus()
                fragment.activity?.let {
                    val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    // This toggle uses SHOW_FORCED as the show flag and HIDE_IMPLICIT_ONLY as the
                    // hide flag.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
                }
                return true
            }
            else -> {
                if (fragment.binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    fragment.binding.myNumberKeyboard.let {
                        fragment.hideNumberKeyboard(it, fragment.binding.rcvSuggestion)
                    }
                }
                return true
            }
        }
    }
}
