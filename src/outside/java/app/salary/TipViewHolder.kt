package app.salary

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.GuideFeeCashoutBinding

class TipViewHolder internal constructor(val adapter: TipAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * The tip layout is bound through GuideFeeCashoutBinding, so it must carry tvTitle, tmContent
     * and vBottom.
     */
    val binding =
        GuideFeeCashoutBinding.bind(itemView)

}
