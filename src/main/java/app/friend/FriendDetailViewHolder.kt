/*
 * Binds one row's layout once when the holder is created, and keeps the owning adapter so binding
 * can read its data.
 */
package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemFriendDetailBinding

class FriendDetailViewHolder(val adapter: FriendDetailAdapter, itemView: View) :
    RecyclerView.ViewHolder(
        itemView
    ) {
    val binding: ItemFriendDetailBinding

    init {
        binding = ItemFriendDetailBinding.bind(itemView)
    }
}
