/*
 * Shows data packs as selectable tiles. SelectableListAdapter holds the items and binds each row
 * first. This adapter then fills the price and pack label for Product items and styles the tile
 * from isActive. Items that are not Product keep only what the base bind set.
 */
package app.recharge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.TextViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.cardform.Activatable
import app.cardform.SelectableListAdapter
import java.text.DecimalFormat
import app.topup.model.Product

class PhoneDataAdapter(
    listData: ArrayList<Activatable>
) : SelectableListAdapter(listData) {

    /**
     * Every view type inflates the same item_phone_data layout, and the holder binds its child
     * views as soon as it is created.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(R.layout.item_phone_data, parent, false)

        return PhoneDataViewHolder(this, itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base bind runs first, so anything set below replaces what it set on the same views.
        super.onBindViewHolder(holder, position)

        val _data = items[position]
        // Rows whose item is not a Product get no price, label or styling here.
        if (_data is Product) {
            with((holder as PhoneDataViewHolder).binding) {
                // The amount is grouped by thousands with dots, e.g. 10000 shows as 10.000.
                val moneyFormat = DecimalFormat("#,###")
                // A null amount is shown as 0.
                tvMoney.text = moneyFormat.format(_data.amount ?: 0L).replace(",", ".")
                tvData.text = _data.packValue
                // The tile background and both labels take the active or inactive rounded style
                // from isActive, so a recycled row is always restyled.
                val style = if (_data.isActive()) R.style.text_rounded_active else R.style.text_rounded_inactive
                root.setBackgroundResource(
                    if (_data.isActive()) R.drawable.bg_phone_data_active else R.drawable.bg_phone_data_inactive
                )
                TextViewCompat.setTextAppearance(tvMoney, style)
                TextViewCompat.setTextAppearance(tvData, style)
            }
        }
    }
}
