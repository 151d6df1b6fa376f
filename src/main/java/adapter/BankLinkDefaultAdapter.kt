/*
 * Lists linked banks with name, card number and logo, and marks the default one with a tick. It
 * builds on BaseListAdapter, which keeps the items. onCreateViewHolder inflates each row into a
 * BankItemViewHolder. onBindViewHolder casts the holder and the item back to their concrete types
 * before filling them.
 */
package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.cardform.BaseListAdapter
import app.transaction.BankResponse
import app.util2.PreferenceStore

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

import app.image.ImageLoader

/**
 * The bank list is passed up as ArrayList<Any> through an unchecked cast, so each item read back
 * is cast to BankResponse.
 */
@Suppress("UNCHECKED_CAST")
class BankLinkDefaultAdapter constructor(mContext: BaseActivity, listData: ArrayList<BankResponse>) :
    BaseListAdapter(listData as ArrayList<Any>) {
    val activity: BaseActivity = mContext

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        val item = items[position] as BankResponse
        PreferenceStore(activity).getInt("KEY_THEME_APP")
        // This cast throws if a holder of another type reaches this adapter.
        holder as BankItemViewHolder

        holder.bankNameView.text = item.name
        holder.bankNumberView.text = item.cardNumber
        ImageLoader.action(holder.itemView.context, holder.logoView, item.icon)
        if (item.isDefault == true) {
            // set checked

            holder.arrowView.setImageResource(R.drawable.ic_tick_on)

        } else {
            // Setting the image in both branches keeps a recycled row from showing the previous
            // bank's tick. A null isDefault shows the unticked image.
            holder.arrowView.setImageResource(R.drawable.ic_tick_off)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val contactView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bank_link_choose_defaul, parent, false)
        return BankItemViewHolder(this, contactView)
    }
}
