package app.home.service

import android.view.View
import app.ui.binding.HomeServiceItemBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder for the full service list; it only binds the views, and HomeServiceGridAdapter fills them.
 */
class AllServiceItemHolder(val owner: HomeServiceGridAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding: HomeServiceItemBinding = HomeServiceItemBinding.bind(itemView)
}
