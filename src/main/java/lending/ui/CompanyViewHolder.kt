package lending.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CompanyItemBinding

class CompanyViewHolder(val adapter: CompanyAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /** The row's views, found once per holder; a layout without one of them throws naming its id. */
    val binding: CompanyItemBinding = CompanyItemBinding.bind(itemView)

    companion object {
        /**
         * All holders here declare view type 0, and each adapter creates its one holder kind for
         * every position.
         */
        const val viewType = 0
    }
}
