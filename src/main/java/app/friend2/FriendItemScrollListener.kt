/*
 * Scrolls the FriendFragment list so the adapter entry equal to the given string is placed at that
 * position with zero offset.
 */
package app.friend2

import android.view.View
import app.friend.IndexClickListener
import com.renlaria.foxpay.feature.friend.ui.FriendFragment

class FriendItemScrollListener(val fragment: FriendFragment, val type: Int) : IndexClickListener {

    /**
     * Both type branches make the same call, so type does not change the result.
     */
    override fun scrollToItem(v: View, data: String) {
        when (type) {
            0 -> {
                fragment.layoutManager.scrollToPositionWithOffset(fragment.friendAdapter.items.indexOf(data), 0)
            }
            else -> {
                fragment.layoutManager.scrollToPositionWithOffset(fragment.friendAdapter.items.indexOf(data), 0)
            }
        }
    }

}
