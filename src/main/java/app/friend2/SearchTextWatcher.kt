/*
 * Debounces FriendFragment search input: the clear button follows whether the text is empty, and
 * each edit replaces the pending timer with ScheduledTask code 1 due one second later, so only the
 * last edit in a pause runs.
 */
package app.friend2

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import app.transition.ScheduledTask
import app.util.ViewUtils
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import java.util.Timer

class SearchTextWatcher(val editText: EditText, val fragment: FriendFragment) : TextWatcher {

    var timer: Timer = Timer()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null s counts as non-empty, so the clear button stays shown.
        val isEmpty = s != null && s.length == 0
        fragment.binding.apply {
            if (isEmpty) {
                ViewUtils.hide(toolbar.imvClearText)
            } else {
                ViewUtils.show(toolbar.imvClearText)
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // A cancelled Timer cannot schedule again, so a new one is created each time.
        timer.cancel()
        timer = Timer()
        timer.schedule(ScheduledTask(1, editText, fragment), 1000)
    }
}
