/*
 * Finds the suggestion text view in a row and wraps it, with the LinearLayout root, into a
 * TransferItemBinding for MoneySuggestionAdapter's bind. If the view is missing, construction
 * throws with the resource name. The root cast throws if the layout root is not a LinearLayout.
 */
package adapter

import android.view.View
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.TransferItemBinding

import views.ViewFinder

import com.renlaria.foxpay.R

class MoneySuggestionViewHolder constructor(val adapter: MoneySuggestionAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding: TransferItemBinding

    init {
        val suggestionView = ViewFinder.findChildViewById(itemView, R.id.vlItemMoneySuggestion) as AppCompatTextView?
        if (suggestionView == null) {
            val resourceName = itemView.resources.getResourceName(R.id.vlItemMoneySuggestion)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = TransferItemBinding(itemView as LinearLayout, suggestionView)
    }

    companion object {
        const val TYPE_NONE = 0
    }
}
