/*
 * Holds one service row's views, bound through HomeServiceItemBinding when the holder is created,
 * for ServiceAdapter to fill.
 */
package app.home.service

import android.view.View
import app.ui.binding.HomeServiceItemBinding
import androidx.recyclerview.widget.RecyclerView

class ServiceViewHolder(val adapter: ServiceAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    val binding: HomeServiceItemBinding = HomeServiceItemBinding.bind(itemView)
}
