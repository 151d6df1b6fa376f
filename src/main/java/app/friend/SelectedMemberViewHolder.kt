/*
 * Friend row holder bound to ItemListFriendBinding; FriendListAdapter binding reads its flags and
 * listener through this adapter reference.
 */
package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemListFriendBinding

class SelectedMemberViewHolder(val adapter: FriendListAdapter, view: View) : RecyclerView.ViewHolder(view) {

    companion object {
        const val VIEW_TYPE_MEMBER = 0
    }

    val binding: ItemListFriendBinding = ItemListFriendBinding.bind(view)

}
