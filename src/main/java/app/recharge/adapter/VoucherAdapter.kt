/*
 * Shows vouchers in a RecyclerView, reading everything from filteredData and not from listData.
 * Binding, the item count and the selected-item lookup all use filteredData, so whatever list is
 * assigned there decides what is shown and selected.
 */
package app.recharge.adapter

import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.recyclerview.widget.RecyclerView

import app.search.SearchFilter
import app.payment.service.PromotionResponse
import app.zenvavan.PromotionNavigator

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

import app.util.ViewUtils

class VoucherAdapter(
    val mContext: BaseActivity,
    var listData: ArrayList<PromotionResponse>,
    val listener: PromotionNavigator?
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    Filterable {
    /**
     * This starts as the same list object as listData, not a copy, so changes to one appear in the
     * other until filteredData is reassigned.
     */
    var filteredData: ArrayList<PromotionResponse>? = listData

    /**
     * Returns the first shown item whose isSelected is true, or null if there is none or the list
     * is null.
     */
    fun findSelectedItem(): PromotionResponse? {
        return filteredData?.find { it.isSelected == true }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ViewUtils.inflateLayout(parent, R.layout.rv_item_vocher)
        return VoucherViewHolder(this, binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        filteredData?.let {
            if (holder is VoucherViewHolder) {
                val item = it[position]
                holder.bindData(item)
            }
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as empty.
        return filteredData?.size ?: 0
    }

    override fun getFilter(): Filter {
        // Each call builds a new SearchFilter bound to this adapter.
        return SearchFilter(this, 6)
    }
}
