/*
 * Holds one filter chip row for PromotionFilterAdapter, binding its inflated view once so each
 * bind can reuse the same views.
 */
package app.promotion

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPromotionFilterBinding

class FilterViewHolder(
    val listener:PromotionFilterAdapter,
    itemView: View):RecyclerView.ViewHolder(itemView) {

    val binding:ItemPromotionFilterBinding= ItemPromotionFilterBinding.bind(itemView)

    companion object{
        const val viewType: Int = 0
    }
}
