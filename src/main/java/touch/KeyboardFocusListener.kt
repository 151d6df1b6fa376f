/*
 * Installed as a touch listener on a number field. Every touch event (down, move and up alike)
 * binds the fragment's custom keyboard to that field again, hides the system keyboard through the
 * activity and requests focus.
 */
package touch

import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.util.ViewUtils
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * Touching a number field opens the app's own number keyboard for it (and the list shown with the
 * keyboard, if any) in place of the system keyboard, and gives the field the focus.
 */
class KeyboardFocusListener(
    private val myKeyboard: MyNumberKeyboard,
    private val recyclerView: RecyclerView?,
    private val container: BaseFragment,
    private val editText: EditText,
    private val option: Int
) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        // The keyboard and its list are shown only when the keyboard is GONE, so an INVISIBLE
        // keyboard stays hidden.
        if (myKeyboard.visibility == View.GONE) {
            ViewUtils.show(myKeyboard)
            recyclerView?.let { ViewUtils.show(it) }
        }
        container.bindNumberKeyboard(myKeyboard, editText)
        container.getBaseActivity()?.let { ViewUtils.hideSoftKeyboard(it) }
        editText.requestFocus()
        // Option 2 leaves the touch to the field too, so the cursor follows the finger.
        return option != 2
    }
}
