package app.history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AccountInfoBinding

class FilterItemHolder(val adapter: FilterAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Binding is made once per holder and reused on every rebind.
     */
    val binding = AccountInfoBinding.bind(itemView)
}
