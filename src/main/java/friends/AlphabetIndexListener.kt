/*
 * Connects the letter index to the friend list: the tapped letter is looked up among the adapter's
 * items, and the layout manager scrolls to it.
 */
package friends

import android.view.View
import app.friend.IndexClickListener
import com.renlaria.foxpay.feature.friend.ui.FriendFragment

/**
 * The A to Z index beside the friend list of the friend screen: a tapped letter scrolls the list so
 * that the section of that letter is at the top. A letter with no section leaves the list where
 * it is. kind tells the two index adapters the screen builds apart; only the last one is shown.
 */
class AlphabetIndexListener(private val fragment: FriendFragment, private val kind: Int) : IndexClickListener {
    override fun scrollToItem(view: View, item: String) {
        // indexOf gives the first item equal to the letter, or -1 when the list has none.
        val position = fragment.friendAdapter.items.indexOf(item)
        if (position >= 0) {
            // Offset 0 puts the top of that item at the top edge of the list.
            fragment.layoutManager.scrollToPositionWithOffset(position, 0)
        }
    }
}
