/*
 * Serves both tap targets of a FriendSectionAdapter row: the checkbox in mode 0 and the whole row
 * in mode 1. Taps that select go through FriendSectionAdapter.toggleSelection with the row's
 * binding, which reads the checkbox's state. A row tap outside selection mode instead hands the
 * friend to the adapter's onItemMemberClickListener. The friend is fixed when the listener is
 * made, so each bind must set a new listener for the row's current friend.
 */
package app.friend

import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatCheckBox
import app.friend2.SelectFriendCallback
import app.model4.UserInfo

/**
 * Click handler for a FriendSectionAdapter row; mode is chosen by constructor argument order, not
 * by a flag.
 */
class FriendSectionClickListener : View.OnClickListener {
    val friend: UserInfo
    /**
     * Either 0 or 1; it is set only by the constructors and read in onClick.
     */
    val mode: Int
    val owner: FriendSectionAdapter
    /**
     * Gives access to the row's binding, whose checkbox a row tap flips and then reads.
     */
    val holder: FriendItemHolder

    constructor(owner: FriendSectionAdapter, holder: FriendItemHolder, friend: UserInfo, position: Int) {
        // Holder-before-friend order selects mode 1, used for the whole row click.
        mode = 1
        this.owner = owner
        this.holder = holder
        this.friend = friend
    }

    constructor(owner: FriendSectionAdapter, friend: UserInfo, holder: FriendItemHolder, position: Int){
        // Friend-before-holder order selects mode 0, used for the checkbox itself, which already
        // toggled its own checked state.
        mode = 0
        this.owner = owner
        this.friend = friend
        this.holder = holder
    }

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                // A checkbox tap toggles the selection whether or not owner.selectionMode is on.
                FriendSectionAdapter.toggleSelection(owner, friend, holder.binding)
            }
            else -> {
                // The view is made unclickable and clickable again 1000 ms later, so repeated taps
                // are ignored meanwhile.
                if (view == null || view.isClickable) {
                    if (view != null) {
                        view.isClickable = false
                    }
                    if (view != null) {
                        view.postDelayed({ view.isClickable = true }, 1000L)
                    }
                }
                // selectionMode is read at tap time, so switching it on or off changes what later
                // row taps do.
                if (owner.selectionMode) {
                    // A row tap has not touched the checkbox, so it is flipped here first;
                    // toggleSelection reads the new checked state.
                    val cb_choose: CompoundButton = holder.binding.cbSelectedFriend
                    cb_choose.isChecked = !cb_choose.isChecked
                    FriendSectionAdapter.toggleSelection(
                        owner,
                        friend,
                        holder.binding
                    )
                } else {
                    // Outside selection mode the listener must implement SelectFriendCallback, or
                    // this cast throws.
                    val callback = owner.onItemMemberClickListener as SelectFriendCallback
                    callback.onUserSelected(friend)
                }
            }
        }
    }
}
