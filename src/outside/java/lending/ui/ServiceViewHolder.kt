package lending.ui

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import layouts.GuideFeeCashoutBinding
import views.ViewFinder as ViewLookup

class ServiceViewHolder(val adapter: ServiceAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding: GuideFeeCashoutBinding

    init {
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(id))

        // Each lookup fails fast with the view's resource name when the inflated layout lacks that
        // id or type.
        val imvItemService = ViewLookup.findChildView(itemView, R.id.imvItemService) as AppCompatImageView?
            ?: missingView(R.id.imvItemService)
        // The root view is passed twice to the binding, once as root and once as the clickable
        // item layout, so it must be a LinearLayout.
        val layout = itemView as LinearLayout
        val vlItemServiceName = ViewLookup.findChildView(itemView, R.id.vlItemServiceName) as AppCompatTextView?
            ?: missingView(R.id.vlItemServiceName)
        // the last argument selects the layout variant of the shared binding class
        binding = GuideFeeCashoutBinding(layout, imvItemService, layout, vlItemServiceName, 12)
    }

    companion object {
        const val viewType = 0
    }
}
