/*
 * Holds the view binding for a group header row and the arrow rotation that PurchasedCardAdapter
 * builds on each bind.
 */
package cardcode.adapter

import android.view.View
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPurchaseCardCodeHeaderBinding

class CardCodeHeaderViewHolder(val adapter: PurchasedCardAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding = bind(itemView)
    /**
     * Set in onBindViewHolder; reading it before the first bind throws.
     */
    lateinit var animation: RotateAnimation
    companion object {
        val viewType = 0
    }

    private fun bind(view: View): ItemPurchaseCardCodeHeaderBinding =
        ItemPurchaseCardCodeHeaderBinding.bind(view)
}
