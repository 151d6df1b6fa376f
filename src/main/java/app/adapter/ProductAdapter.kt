/*
 * Lists MotoProductsResponse items as single-choice radio rows and tracks the chosen row in
 * selectedPosition, where -1 means none. Each choice is reported to the ItemClickListener.
 * Choosing a row refreshes the whole list so that only that row stays checked.
 */
package app.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.MotoProductsResponse
import com.renlaria.foxpay.R
import app.util.ViewUtils

class ProductAdapter(
    mContext: Context,
    items: ArrayList<MotoProductsResponse>?,
    val listener: ItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var items = items
    /**
     * Changes only through a click, never through the default selection below.
     */
    var selectedPosition = -1

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ProductViewHolder) {
            val item = items?.get(position)
            if (item != null) {
                with(holder.binding) {
                    rbItem.text = item.name
                    val adapter = holder.adapter
                    // With nothing selected yet, the item at position 1 is selected by default
                    if(selectedPosition==-1 && holder.layoutPosition ==1) {
                        rbItem.isChecked = true
                        adapter.listener.onRadioItemSelected(rbItem, item)
                    }else {
                        // Example: after row 3 is clicked, selectedPosition is 3, so row 3 binds
                        // checked and rows 0, 1 and 2 bind unchecked.
                        rbItem.isChecked = if (selectedPosition != holder.layoutPosition) false else true
                    }

                    rbItem.setOnClickListener {
                        // The choice is recorded before the listener runs, so the rebind shows
                        // it; the full refresh unchecks the row chosen before.
                        adapter.selectedPosition = holder.adapterPosition
                        item.isChecked = rbItem.isChecked
                        adapter.listener.onRadioItemSelected(rbItem, item)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ProductViewHolder(this, ViewUtils.inflate(parent, R.layout.item_moto_product))
    }
}
