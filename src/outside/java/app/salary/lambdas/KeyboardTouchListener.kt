/*
 * Handles touches for InputSalaryFragment's money input and number keyboard, taking its action
 * from the index fixed at construction. The show paths pull the money edit text, the keyboard, a
 * RecyclerView and a LinearLayout out of the fragment's binding and pass them to
 * showNumberKeyboard. The hide path passes the same keyboard and RecyclerView to
 * hideNumberKeyboard. No state is kept between touches.
 */
package app.salary.lambdas

import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.v_2
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.common.keyboard.MyNumberKeyboard
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.miroro.ui.InputSalaryFragment

/** Shows the number keyboard for the money input (index 0 and 1) or hides it (any other index). */
class KeyboardTouchListener(
    val fragment: InputSalaryFragment,
    val index: Int,
) : View.OnTouchListener {
    /**
     * Runs for every MotionEvent delivered to the view, not just taps, so showNumberKeyboard or
     * hideNumberKeyboard may be called several times during one gesture.
     */
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (index) {
            0 -> {
                val fragment = this.fragment
                // Each binding cast throws ClassCastException at touch time if the layout supplies
                // a different view type.
                val editText: EdittextMoneyView = (fragment.binding.contentLayout as v_2).d as EdittextMoneyView
                val numberKeyboard: MyNumberKeyboard = fragment.binding.myNumberKeyboard as MyNumberKeyboard
                val keyboardRecyclerView: RecyclerView = fragment.binding.imageView as RecyclerView
                fragment.showNumberKeyboard(
                    editText,
                    numberKeyboard,
                    keyboardRecyclerView,
                    (fragment.binding.contentLayout as v_2).f as LinearLayout
                )
                // Returning false leaves the event unconsumed, so the touched view's own
                // onTouchEvent still runs.
                return false
            }

            1 -> {
                val fragment = this.fragment
                val editText: EdittextMoneyView = (fragment.binding.contentLayout as v_2).d as EdittextMoneyView
                val numberKeyboard: MyNumberKeyboard = fragment.binding.myNumberKeyboard as MyNumberKeyboard
                val keyboardRecyclerView: RecyclerView = fragment.binding.imageView as RecyclerView
                fragment.showNumberKeyboard(
                    editText,
                    numberKeyboard,
                    keyboardRecyclerView,
                    (fragment.binding.contentLayout as v_2).f as LinearLayout
                )
                return false
            }

            else -> {
                val fragment = this.fragment
                // Hiding needs only the keyboard and the RecyclerView, the same two views the show
                // paths hand over.
                fragment.hideNumberKeyboard(
                    fragment.binding.myNumberKeyboard as MyNumberKeyboard,
                    fragment.binding.imageView as RecyclerView
                )
                return false
            }
        }
    }
}
