/*
 * Shows each recent customer code as a single text row on top of BaseListAdapter's binding.
 */
package app.bill

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.BaseListAdapter
import app.ui.binding.ItemRecentCustomerCodeBinding

/**
 * Rows of the customer codes recently paid for a bill service; a tap hands the row's index to the
 * adapter's IndexListener, which puts the code into the input.
 */
class RecentCustomerCodeAdapter(listData: ArrayList<Any>) : BaseListAdapter(listData) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RecentCodeViewHolder(
            ItemRecentCustomerCodeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first and the code text is set after it, so this text is what the row
        // finally shows. The text is the item's toString: a String code shows as stored, and any
        // other class shows its own text form.
        super.onBindViewHolder(holder, position)
        (holder as RecentCodeViewHolder).binding.tvCode.text = items[position].toString()
    }

    class RecentCodeViewHolder(val binding: ItemRecentCustomerCodeBinding) :
        RecyclerView.ViewHolder(binding.root)
}
