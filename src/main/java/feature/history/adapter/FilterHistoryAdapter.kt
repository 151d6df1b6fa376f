/*
 * Shows history filter types as checkboxes and keeps each TypeFilter's checked flag in step with
 * taps. A tap changes the flags on the items themselves and then redraws every row. getSelectedIds
 * can therefore be called at any time to read the current choice.
 */
package feature.history.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.history.TypeFilter
import com.renlaria.foxpay.R
import com.google.gson.Gson
import app.util.ViewUtils

class FilterHistoryAdapter(
    private val mContext: Context,
    val items: List<TypeFilter>?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Collects the ids of checked filters in list order. A null or empty list gives an empty
     * result. With ids [0, 3, 5] after select all, it returns [0, 3, 5], with the select-all id
     * included.
     */
    fun getSelectedIds(): ArrayList<Int> {
        val typeFilterId = ArrayList<Int>()
        if (!items.isNullOrEmpty()){
            for (item in items) {
                if (item.checked)
                    typeFilterId.add(item.id!!)
            }
        }
        Gson().toJson(typeFilterId)
        return typeFilterId
    }
    /**
     * The list must not be null here. The select-all item's own flag is set along with all the
     * others.
     */
    fun selectAll(isSelect: Boolean) {
        items!!.forEach {
            it.checked = isSelect
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // A null list shows no rows.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is FilterHistoryViewHolder) {
            val item = items?.get(i)
            if (item != null) {
                val it = holder.binding
                it.checkBox.text = item.name
                it.checkBox.isChecked = item.checked
                it.checkBox.setOnClickListener {
                    val checked = holder.binding.checkBox.isChecked
                    // The filter with id 0 is "select all" and sets every filter to its state;
                    // choosing a single filter clears "select all" (index 0).
                    if (item.id == 0) {
                        selectAll(checked)
                    } else {
                        // For example, with select all checked, tapping id 3 unchecks the first
                        // item, sets id 3 to the box's state and leaves the other flags as they
                        // are.
                        items?.firstOrNull()?.checked = false
                        item.checked = checked
                        notifyDataSetChanged()
                    }
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return FilterHistoryViewHolder(
            this,
            ViewUtils.inflate(parent, R.layout.item_filter_history)
        )
    }
}
