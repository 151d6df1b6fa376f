/*
 * Wraps a purchased card row's view binding, bound once at creation, for PurchasedCardAdapter to
 * fill in onBindViewHolder.
 */
package cardcode.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPurchaseCardCodeBinding

class CardCodeViewHolder(private val adapter: PurchasedCardAdapter, view: View) :
    RecyclerView.ViewHolder(view) {
    val binding = bind(itemView)

    private fun bind(view: View): ItemPurchaseCardCodeBinding = ItemPurchaseCardCodeBinding.bind(view)
}
