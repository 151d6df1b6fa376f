package lending.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ServiceItemBinding

class ServiceViewHolder(val adapter: ServiceAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /** The row's views, found once per holder; a layout without one of them throws naming its id. */
    val binding: ServiceItemBinding = ServiceItemBinding.bind(itemView)

    companion object {
        const val viewType = 0
    }
}
