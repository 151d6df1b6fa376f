/*
 * Shows providers as logo tiles in a selectable list. The base adapter binds each row first. For
 * ProviderResponse, CardCodeResponse and MobileDataResponse items, the steps are the same: the
 * icon loads into secondView, and the firstView group is shown only while the item is active.
 * Items of any other type keep only what the base bind set.
 */
package app.recharge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import app.card.CardCodeResponse
import com.renlaria.foxpay.R
import app.cardform.Activatable
import app.cardform.SelectableListAdapter
import app.image.ImageLoader
import app.topup.model.MobileDataResponse
import app.topup.model.ProviderResponse
import app.util.ViewUtils

class ProviderAdapter(
    listData: ArrayList<Activatable>
) : SelectableListAdapter(listData) {

    /**
     * Every item type uses the same provider layout and holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, itemType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(
            R.layout.rv_item_provider_recharge_layout, parent, false
        )

        return ProviderViewHolder(this, itemView)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, indexData: Int) {
        // The base bind runs before the type-specific steps below.
        super.onBindViewHolder(viewHolder, indexData)

        val _data = items[indexData]
        if (_data is ProviderResponse) {
            with((viewHolder as ProviderViewHolder).binding) {
                ImageLoader.loadImage(_data.icon, secondView as ImageView, true)
                // The group is shown or hidden on every bind, so a recycled tile never keeps the
                // previous item's state.
                if (_data.isActive()) {
                    ViewUtils.show(firstView as Group)
                } else {
                    ViewUtils.hide(firstView as Group)
                }
            }
        } else if (_data is CardCodeResponse) {
                with((viewHolder as ProviderViewHolder).binding) {
                    ImageLoader.loadImage(_data.icon, secondView as ImageView, true)
                    if (_data.isActive()) {
                        ViewUtils.show(firstView as Group)
                    } else {
                        ViewUtils.hide(firstView as Group)
                    }
                }
        } else if (_data is MobileDataResponse) {
            with((viewHolder as ProviderViewHolder).binding) {
                ImageLoader.loadImage(_data.icon, secondView as ImageView, true)
                if (_data.isActive()) {
                    ViewUtils.show(firstView as Group)
                } else {
                    ViewUtils.hide(firstView as Group)
                }
            }
        }
    }
}
