/*
 * Holds the add cell's binding and the adapter whose imageClickListener receives taps on that
 * cell.
 */
package feature.history.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SupportImageBinding

class SupportImageAddViewHolder(
    val adapter: SupportImageAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
val binding: SupportImageBinding = SupportImageBinding.bind(
        itemView
    )
}
