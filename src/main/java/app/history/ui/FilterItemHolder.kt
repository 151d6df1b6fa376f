/*
 * Holds one filter row's binding and a reference to its adapter, which the click handler uses.
 */
package app.history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FilterItemBinding

class FilterItemHolder(val adapter: FilterAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding = FilterItemBinding.bind(itemView)
}
