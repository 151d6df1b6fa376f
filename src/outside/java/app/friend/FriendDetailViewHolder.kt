package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LayoutVariantBinding

class FriendDetailViewHolder(val adapter: FriendDetailAdapter, itemView: View) :
    RecyclerView.ViewHolder(
        itemView
    ) {
    val binding: LayoutVariantBinding

    init {
        // Binds the item_friend_detail views once here, so each rebind reuses the same views.
        binding = LayoutVariantBinding.bind(itemView)
    }
}
