/*
 * Forwards a tap on a selected-friend view to the owner's listener as an ActionListener, passing
 * the friend it was built with.
 */
package app.friend

import android.view.View
import app.home.ActionListener
import app.model4.UserInfo

class SelectedFriendClickListener(
    val owner: FriendRecentAdapter,
    val friend: UserInfo,
    val mode: Int
) : View.OnClickListener {
    /**
     * Mode 0 and every other mode run the same steps; onFriendSelected is called on each
     * invocation, including when view is null or already unclickable.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // The view is made unclickable and clickable again 1000 ms later, so repeated taps
                // are ignored meanwhile.
                if (view == null || view.isClickable) {
                    if (view != null) {
                        view.isClickable = false
                    }
                    if (view != null) {
                        // The re-enable runs after 1000 ms on the view's message queue, and the
                        // lambda holds the view until then.
                        view.postDelayed({ view.isClickable = true }, 1000L)
                    }
                }
                val cb_choose = owner.onItemMemberClickListener as ActionListener
                cb_choose.onFriendSelected(friend)
            }
            else -> {
                if (view == null || view.isClickable) {
                    if (view != null) {
                        view.isClickable = false
                    }
                    if (view != null) {
                        view.postDelayed({ view.isClickable = true }, 1000L)
                    }
                }
                val cb_choose = owner.onItemMemberClickListener as ActionListener
                cb_choose.onFriendSelected(friend)
            }
        }
    }
}
