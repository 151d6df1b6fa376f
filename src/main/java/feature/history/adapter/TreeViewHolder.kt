/*
 * Holds a FaqCategoryBinding bound to its row view, and the TreeAdapter passed in at construction.
 */
package feature.history.adapter

import android.view.View
import app.ui.binding.FaqCategoryBinding
import androidx.recyclerview.widget.RecyclerView

class TreeViewHolder(
    val adapter: TreeAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: FaqCategoryBinding = FaqCategoryBinding.bind(itemView)
}
