/*
 * Shows a list of string resource ids as text rows. The Int list is copied into the base adapter's
 * items, and each bound row looks up the string for its id through the row view's context.
 */
package app.cardform

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.renlaria.foxpay.R

import java.util.ArrayList

/**
 * Adapter for showing simple text only
 */
class TextItemAdapter(
    listData: ArrayList<Int>
) : BaseListAdapter(ArrayList<Any>(listData)) {

    /**
     * Inflates `rv_simple_text_item` without attaching it to the parent, as `RecyclerView`
     * requires, and the holder finds `tvText` once.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.rv_simple_text_item, parent, false)
        return TextItemViewHolder(this, itemView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        // Items are stored as `Any`, so each one is cast to `Number` to get the Int id; an id that
        // is not a string resource makes `getString` throw.
        val currentItem = (items[position] as Number).toInt()

        (viewHolder as TextItemViewHolder).apply {
            /** item is a string resource id */
            textView.text = itemView.context.getString(currentItem)
        }
    }
}
