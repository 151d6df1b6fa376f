/*
 * Row holder for MemberPromotionAdapter; it binds the inflated promotion view once and keeps its
 * adapter for the row's code.
 */
package app.promotion

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPromotionBinding

class MemberPromotionViewHolder(
    val adapter: MemberPromotionAdapter,
    itemView: View
):RecyclerView.ViewHolder(itemView) {
    val binding=ItemPromotionBinding.bind(itemView)
    companion object{
        const val viewType: Int = 0
    }
}
