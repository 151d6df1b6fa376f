package app.home.service

import android.view.View
import app.ui.binding.HomeServiceItemBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder for the full service list; it only binds the views, and ServiceAdapter2 fills them.
 */
class AllServiceItemHolder(val owner: ServiceAdapter2, itemView: View) : RecyclerView.ViewHolder(itemView) {

    val binding: HomeServiceItemBinding = HomeServiceItemBinding.bind(itemView)
}
