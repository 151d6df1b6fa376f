/*
 * Holds a section title row of HomeAdapter: a title text and two header views, found once at
 * construction and kept in a LuckyMoneyBinding.
 */
package app.home.service

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import app.ui.binding.LuckyMoneyBinding
import com.renlaria.foxpay.R

class TitleViewHolder(adapter: HomeAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    val binding: LuckyMoneyBinding = bind(itemView)

    // Looks up the child views of the item layout; fails on the first one that is missing
    private fun bind(itemView: View): LuckyMoneyBinding {
        // Each lookup first records its id, so the thrown message names the first view that is
        // missing.
        var missingId = R.id.vItemHeaderBottom
        val vItemHeaderBottom = ViewFinder.findChildViewById<View>(itemView, R.id.vItemHeaderBottom)
        if (vItemHeaderBottom != null) {
            missingId = R.id.vItemHeaderTop
            val vItemHeaderTop = ViewFinder.findChildViewById<View>(itemView, R.id.vItemHeaderTop)
            if (vItemHeaderTop != null) {
                missingId = R.id.vlItemTitleSearch
                val vlItemTitleSearch = ViewFinder.findChildViewById<AppCompatTextView>(itemView, R.id.vlItemTitleSearch)
                if (vlItemTitleSearch != null) {
                    // The row's root must be a LinearLayout, or the cast throws
                    // ClassCastException.
                    return LuckyMoneyBinding(itemView as LinearLayout, vItemHeaderBottom, vItemHeaderTop, vlItemTitleSearch, 14)
                }
            }
        }
        // getResourceName turns the id into a readable package:type/entry name for the message.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
