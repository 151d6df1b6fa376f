package lending.ui

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.AccountInfoBinding
import com.renlaria.foxpay.R
import views.ViewFinder as ViewLookup

class CompanyViewHolder(val adapter: CompanyAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding: AccountInfoBinding

    init {
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        // A missing or differently typed view fails here with the view's resource name instead of
        // binding a half-built row.
        val vlTitle = ViewLookup.findChildView(itemView, R.id.vlTitle) as AppCompatTextView?
            ?: missingView(R.id.vlTitle)
        // the last argument selects the layout variant of the shared binding class
        binding = AccountInfoBinding(itemView as ConstraintLayout, vlTitle, 15)
    }

    companion object {
        /**
         * All holders here declare view type 0, and each adapter creates its one holder kind for
         * every position.
         */
        const val viewType = 0
    }
}
