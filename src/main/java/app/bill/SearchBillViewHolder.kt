package app.bill

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemSearchBillBinding

class SearchBillViewHolder internal constructor(adapter:SearchBillAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * The item layout is bound through ItemSearchBillBinding, so it must carry tvTitle, imgIcon
     * and rb.
     */
    val binding = ItemSearchBillBinding.bind(itemView)
}
