/*
 * Holds the binding of one provider tile, built from the row view when the holder is created.
 * ProviderAdapter reads firstView and secondView from it.
 */
package app.recharge.adapter

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.ui.binding.ItemProviderRechargeBinding
import views.ViewFinder

class ProviderViewHolder(
    adapter: ProviderAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: ItemProviderRechargeBinding = ItemProviderRechargeBinding.bind(itemView)
}
