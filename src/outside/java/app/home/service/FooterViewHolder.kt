/*
 * Holds the footer row of HomeServiceAdapter. The constructor requires an imvItemService child and
 * a LinearLayout root and throws otherwise. bind makes the whole root send its taps through a
 * ClickDispatcher built with the adapter.
 */
package app.home.service

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.auth.callbacks.ClickDispatcher
import app.receivers.AddInfoBinding
import views.ViewFinder
import com.renlaria.foxpay.R

class FooterViewHolder(private val adapter: HomeServiceAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: AddInfoBinding

    init {
        val imageView = ViewFinder.findChildViewById(itemView, R.id.imvItemService) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(R.id.imvItemService))
        // A root that is not a LinearLayout makes this cast throw ClassCastException.
        val rootLayout = itemView as LinearLayout
        // The root serves as both the binding's root and its clickable item layout.
        binding = AddInfoBinding(rootLayout, imageView, rootLayout, 26, 0)
    }

    fun bind() {
        (binding.layoutServiceItem as LinearLayout).setOnClickListener(ClickDispatcher(8, adapter))
    }

    companion object {
        const val VIEW_TYPE_FOOTER = 0
    }
}
