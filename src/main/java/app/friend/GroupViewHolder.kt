/*
 * Holds one row of GroupListAdapter, keeping the adapter that built it and a binding made once
 * from the row view; viewType 0 is its only type.
 */
package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemListFriendBinding

class GroupViewHolder(val adapter: GroupListAdapter, v: View) :
    RecyclerView.ViewHolder(v) {
    /**
     * Binds the contact request layout once, when the holder is built.
     */
    val binding: ItemListFriendBinding = ItemListFriendBinding.bind(v)

    companion object {
        // View type id for this holder.
        const val viewType = 0
    }
}
