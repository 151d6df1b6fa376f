/*
 * Shows the history status filters as a list of checkboxes. Each row binds a filter's name and
 * checked flag and gets an ActionClickListener of kind 0 that updates the items in this adapter.
 */
package app.history.ui

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.util.inflate
import app.history.TypeFilter
import com.renlaria.foxpay.R

class FilterAdapter(mContext: Context, val items: List<TypeFilter>?, val listener: FilterSelectListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FilterItemHolder) {
            val filter = items?.get(position)
            if (filter != null) {
                val adapter = holder.adapter
                holder.binding.checkBox.apply {
                    text = filter.name
                    isChecked = filter.checked
                    // The same filter is passed as both of the first two arguments, so the click
                    // handler writes the checkbox state onto the tapped item itself.
                    setOnClickListener(ActionClickListener(0, filter, filter, holder, adapter))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FilterItemHolder(this, parent.inflate(R.layout.item_filter_history))
    }
}
