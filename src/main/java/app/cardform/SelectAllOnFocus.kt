/*
 * Focus listener that moves the cursor to the end of the text inside an underlined number field.
 * It does this on both focus gain and focus loss, since hasFocus is ignored.
 */
package app.cardform

import android.view.View
import android.widget.FrameLayout
import com.renlaria.foxpay.common.view.UnderlineNumberPassword
import com.renlaria.foxpay.common.view.UnderlineNumberView

class SelectAllOnFocus(val target: FrameLayout, val mode: Int): View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        // Moves the cursor to the end of the input
        when(mode) {
            0 -> {
                // Mode 0 requires target to be an UnderlineNumberPassword, or the cast throws.
                // Every other mode requires an UnderlineNumberView.
                val view = target as UnderlineNumberPassword
                view.edittextPass!!.setSelection(view.edittextPass!!.text.length)
            }
            else-> {
                val view = target as UnderlineNumberView
                view.edittext!!.setSelection(view.edittext!!.text.length)
            }
        }
    }
}
