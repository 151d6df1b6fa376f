/*
 * Holds one friend row of FriendSectionAdapter, binding its item views once so each bind reuses
 * them.
 */
package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemListFriendSectionItemBinding

class FriendItemHolder(
        val owner: FriendSectionAdapter,
        itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ItemListFriendSectionItemBinding.bind(itemView)
}
