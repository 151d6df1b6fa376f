package app.bill

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import databinding.GuideFeeCashoutBinding

class SearchBillViewHolder internal constructor(adapter:SearchBillAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item layout is bound through GuideFeeCashoutBinding, so it must carry tvTitle, imgIcon
     * and rb.
     */
    val binding = GuideFeeCashoutBinding.bind(itemView)
}
