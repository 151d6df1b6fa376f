/*
 * Shows a single-choice list of bill providers, binding each ProviderServiceResponse row to its
 * display name, icon and radio button. selectPosition keeps at most one item flagged: it clears
 * isSelected on the previously chosen item, sets it on the new one, and asks the list to redraw
 * both rows. onBindViewHolder then reads that flag back into the radio button, so the selection
 * lives in the items rather than the views.
 */
package app.bill

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.TypedListAdapter
import app.cardform.TextProvider
import app.payment.model.ProviderServiceResponse
import com.renlaria.foxpay.R
import app.image.ImageLoader

class SearchBillAdapter(listData: ArrayList<TextProvider>) :
    TypedListAdapter(listData) {
    private var selectedPosition: Int = -1

    fun selectPosition(selectedPosition: Int) {
        // An out-of-range index returns early, leaving the current selection and flags untouched.
        if (selectedPosition < 0 || selectedPosition >= items.size) return

        // selectedPosition starts at -1, so the first call has no previous row to clear.
        if (this.selectedPosition >= 0 && this.selectedPosition < items.size) {
            val previousSelectedItem: ProviderServiceResponse =
                items[this.selectedPosition] as ProviderServiceResponse
            previousSelectedItem.isSelected = false
            notifyItemChanged(this.selectedPosition)
        }
        val selectedItem: ProviderServiceResponse = items[selectedPosition] as ProviderServiceResponse
        selectedItem.isSelected = true
        notifyItemChanged(selectedPosition)
        this.selectedPosition = selectedPosition
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position]
        when (item) {
            is ProviderServiceResponse -> {
                // The cast holds because onCreateViewHolder builds a SearchBillViewHolder for
                // every view type.
                val viewHolder: SearchBillViewHolder = holder as SearchBillViewHolder
                viewHolder.binding.tvTitle.text = item.getDisplayName()
                ImageLoader.load(item.icon, viewHolder.binding.imgIcon, false)
                viewHolder.binding.rb.isChecked = item.isSelected
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SearchBillViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.rv_item_search_bill, parent, false)
        )
    }

}
