/*
 * Debounces the friend search: the timer thread only posts to the main thread, and the refilter
 * then runs there through FriendFragmentRunnable with 2.
 */
package app.transition

import android.os.Handler
import android.os.Looper
import android.widget.EditText
import app.friend2.FriendFragmentRunnable
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import java.util.TimerTask

/**
 * Runs when typing in the friend screen's search box has paused: on the main thread it filters
 * the friends and the groups again by the text now in the box (kind 1); the field is kept for the
 * caller, which cancels the task on the next keystroke.
 */
class ScheduledTask(
    private val kind: Int,
    private val editText: EditText,
    private val fragment: FriendFragment,
) : TimerTask() {
    override fun run() {
        Handler(Looper.getMainLooper()).post {
            // This is checked when the posted block runs, since the fragment may have been
            // detached after the task was scheduled.
            if (fragment.isAdded) {
                // It is called directly with run(), already on the main thread inside the posted
                // block, and is not posted again.
                FriendFragmentRunnable(fragment, 2).run()
            }
        }
    }
}
