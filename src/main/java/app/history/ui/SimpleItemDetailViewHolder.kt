/*
 * Holds the view binding for one detail row, bound once when the holder is created.
 */
package app.history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.DetailRowBinding

class SimpleItemDetailViewHolder(
    adapter: SimpleItemDetailAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding = DetailRowBinding.bind(itemView)
}
