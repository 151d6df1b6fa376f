/*
 * Holds one group row's binding and its nested child adapter. childAdapter is lateinit and
 * assigned in the full bind, which must run before any payload bind reads it.
 */
package app.history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TransactionMonthBinding

class TransactionItemHolder(val adapter: TransactionAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    lateinit var childAdapter: TransactionHistoryAdapter
    val binding: TransactionMonthBinding

    init {
        binding = TransactionMonthBinding.bind(itemView)
    }
}
