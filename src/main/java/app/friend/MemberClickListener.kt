/*
 * Routes a friend-row tap to the adapter's FriendRequestCallback: click types 0 and 1 call
 * shareReferral and any other calls onDataBound. Before that, the tapped view is disabled for one
 * second.
 */
package app.friend

import android.view.View
import app.model4.UserInfo

class MemberClickListener(
    private val adapter: FriendListAdapter,
    private val member: UserInfo,
    private val clickType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Ignore repeated taps for one second
        if (view?.isClickable == true) {
            view.isClickable = false
            view.postDelayed({ view.isClickable = true }, 1000)
        }
        when(clickType) {
            0 -> {
                adapter.listener.shareReferral(member)
            }
            1 -> {
                adapter.listener.shareReferral(member)
            }
            else -> {
                adapter.listener.onDataBound(member)
            }
        }
    }
}
