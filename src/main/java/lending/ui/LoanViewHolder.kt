package lending.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LoanItemBinding

class LoanViewHolder(val adapter: LoanAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /** The row's views, found once per holder; a layout without one of them throws naming its id. */
    val binding: LoanItemBinding = LoanItemBinding.bind(itemView)

    companion object {
        const val viewType = 0
    }
}
