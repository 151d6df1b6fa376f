/*
 * Holds one FriendAdapter row, binding the item_list_friend views once and keeping the adapter so
 * click handlers set during binding can reach it.
 */
package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemListFriendBinding

class FriendViewHolder(
    val adapter: FriendAdapter, itemView: View
) :
    RecyclerView.ViewHolder(itemView) {
    val binding = ItemListFriendBinding.bind(itemView)

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
