package feature.history.adapter

import app.ui.binding.FilterItemBinding
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class FilterHistoryViewHolder(
    val adapter: FilterHistoryAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
/**
 * Binding is created once when the holder is made and reused on every rebind.
 */
val binding: FilterItemBinding = FilterItemBinding.bind(
        itemView
    )
}
