/*
 * Shows banks as logo tiles in a RecyclerView and hands the tapped bank to the listener given at
 * construction. Each row is an ItemChooseBankViewHolder filled by the private bind extension. A
 * bank gets the linked badge and border only when allowDefault is also true. Rows are read from
 * filteredList, not listData. updateData points both at the same new list, and getFilter hands
 * this adapter to SearchFilter with 1.
 */
package adapter

import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView

import ellaza.debounce
import app.search.SearchFilter
import app.transaction.BankResponse
import linkadapter.OnItemMemberClickListener

import com.renlaria.foxpay.R

import app.image.ImageLoader

import app.util.ViewUtils

class BankChooseAdapter(
    val mContext: Context, var listData: ArrayList<BankResponse>?,
    val allowDefault: Boolean,
    val onItemMemberClickListener: OnItemMemberClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * This starts as the same list object as listData. Counting and binding read only this field,
     * so what is shown changes only when it is reassigned.
     */
    var filteredList: ArrayList<BankResponse>? = listData

    fun updateData(res: ArrayList<BankResponse>?){
        // A null argument is ignored, which leaves the old rows and any current filtering in
        // place.
        if(res != null){

            listData = res
            filteredList = res
            this@BankChooseAdapter.notifyDataSetChanged()
        }

    }

    override fun getFilter(): Filter {
        return SearchFilter(this, 1)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemChooseBankViewHolder(this, ViewUtils.inflate(parent, R.layout.item_choose_bank_link))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ItemChooseBankViewHolder -> {
                holder.bind(filteredList?.get(position))
            }
            else -> {

            }
        }
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows instead of failing.
        return filteredList?.size ?: 0
    }

    private fun ItemChooseBankViewHolder.bind(bankModelRaw: BankResponse?) {
        bankModelRaw?.also { model ->
            val tmp = model.logo
            ImageLoader.action(adapter.mContext, binding.imvBanks, tmp)
            // linked is compared with true because it is nullable, so a null counts as not linked.
            if (model.linked == true && adapter.allowDefault == true) {
                ViewUtils.show(binding.imvBankLinked)
                binding.imvBanks.setBackgroundResource(R.drawable.border_provider)
            } else {
                ViewUtils.hide(binding.imvBankLinked)
                binding.imvBanks.setBackgroundResource(R.drawable.text_input_layout)
            }

            // Repeated taps within a second are swallowed; the screen's listener takes the bank.
            binding.imvBanks.setOnClickListener { view ->
                view debounce 1000L
                adapter.onItemMemberClickListener.onItemClick(model)
            }
        }
    }
}
