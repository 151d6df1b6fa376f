/*
 * Shows suggested money amounts in a RecyclerView and passes the tapped suggestion to an
 * OnMoneySuggestionClickListener. Each row is a MoneySuggestionViewHolder whose text the private
 * bind extension sets from moneyDisplay. The rows come from dataList, and replaceData refills that
 * same list in place instead of swapping in a new one.
 */
package adapter

import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.transaction.MoneySuggestionModel
import ellaza.debounce

import com.renlaria.foxpay.R

import app.util.ViewUtils

/** Hears a tap on one suggested amount. */
fun interface OnMoneySuggestionClickListener {
    fun onSuggestionClick(item: MoneySuggestionModel)
}

class MoneySuggestionAdapter(
    mContext: Context,
    val dataList: ArrayList<MoneySuggestionModel>?,
    val onItemAdapterClickListener: OnMoneySuggestionClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MoneySuggestionViewHolder(this, ViewUtils.inflate(parent, R.layout.item_money_suggestion))

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MoneySuggestionViewHolder -> {
                holder.bind(dataList?.get(position))
            }
            else -> {

            }
        }
    }

    override fun getItemCount(): Int {
        // A null list shows zero rows.
        return dataList?.size ?: 0
    }

    /**
     * The list given at construction is cleared and refilled, so its holder sees the new items
     * too. When dataList is null, the safe calls skip both steps and only a redraw happens.
     */
    fun replaceData(moneySuggestionModels: ArrayList<MoneySuggestionModel>?) {
        dataList?.clear()
        dataList?.addAll(moneySuggestionModels!!)
        notifyDataSetChanged()
    }

    private fun MoneySuggestionViewHolder.bind(model: MoneySuggestionModel?) {
        model?.also {
            binding.txtPCIDSS.text = model.moneyDisplay
            // The whole row is clickable, not only the text; the listener fills its screen's amount
            // field with the suggestion.
            itemView.setOnClickListener { view ->
                // Repeated taps within a second are swallowed.
                view debounce 1000L
                adapter.onItemAdapterClickListener.onSuggestionClick(it)
            }
        }

    }
}
