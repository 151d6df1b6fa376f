/*
 * Holds an image cell's binding and the adapter whose list the delete button removes from.
 */
package feature.history.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SupportImageBinding

class SupportImageViewHolder(
    val adapter: SupportImageAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
val binding: SupportImageBinding = SupportImageBinding.bind(
        itemView
    )
}
