/*
 * Wraps an item_moto_product row in an ItemMotoProductBinding holding its ConstraintLayout root
 * and its rbItem radio button. If rbItem is absent, the constructor throws a NullPointerException
 * naming that id, and a root of any other type fails the cast.
 */
package app.adapter

import android.view.View
import android.widget.RadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import com.renlaria.foxpay.R
import app.ui.binding.ItemMotoProductBinding

class ProductViewHolder(
    val adapter: ProductAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: ItemMotoProductBinding

    init {
        val rbItem = ViewFinder.findChildViewById<RadioButton>(itemView, R.id.rbItem)
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.rbItem))
        binding = ItemMotoProductBinding(itemView as ConstraintLayout, rbItem)
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
