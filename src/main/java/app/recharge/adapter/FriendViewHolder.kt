package app.recharge.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemRecentRechargeBinding

/**
 * Holds the views of one recent recharge row; every required view must exist, or construction
 * throws with the resource name.
 */
class FriendViewHolder(
    val adapter: RecentRechargeAdapter,
    item: View
) : RecyclerView.ViewHolder(item) {

    companion object {
        /**
         * This adapter has a single row type.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }

    // The first view that is not found aborts binding with its resource name.
    val binding: ItemRecentRechargeBinding = ItemRecentRechargeBinding.bind(item)
}
