package app.salary

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TipItemBinding

class TipViewHolder internal constructor(val adapter: TipAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * The tip layout must carry tvTitle, tmContent and vBottom.
     */
    val binding =
        TipItemBinding.bind(itemView)

}
