/*
 * Holds one row of the service search list. The constructor finds the icon and name views by hand
 * and wraps them in a LuckyMoneyBinding. bind fills them from a MenuResponse and routes row taps
 * to the adapter's callback with that item.
 */
package app.home.service

import ellaza.debounce
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LuckyMoneyBinding
import app.image.ImageLoader
import app.model4.MenuResponse
import app.util2.PreferenceStore
import views.ViewFinder
import com.renlaria.foxpay.R

class ServiceListItemHolder(val adapter: ServiceSearchAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: LuckyMoneyBinding

    init {
        // Looks up the item views one by one and reports the first one that is missing
        var missingId = R.id.imvItemService
        val imageView = ViewFinder.findChildViewById(itemView, R.id.imvItemService) as AppCompatImageView?
        var rootLayout: LinearLayout? = null
        var nameView: AppCompatTextView? = null
        // The name view is looked up only once the icon exists, and missingId moves on so the
        // thrown message names the view that is actually absent.
        if (imageView != null) {
            // The row root must be a LinearLayout, otherwise this cast throws ClassCastException.
            rootLayout = itemView as LinearLayout
            missingId = R.id.vlItemServiceName
            nameView = ViewFinder.findChildViewById(itemView, R.id.vlItemServiceName) as AppCompatTextView?
        }
        if (imageView == null || rootLayout == null || nameView == null) {
            throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
        }
        // The root layout fills both the binding's root and the item layout that bind later makes
        // clickable.
        binding = LuckyMoneyBinding(rootLayout, imageView, rootLayout, nameView, 11)
    }

    fun bind(item: MenuResponse?, clickListenerItem: (item: MenuResponse) -> Unit) {
        // A null item leaves the row showing whatever it was last bound with.
        item?.also {
            (binding.vlItemServiceName as AppCompatTextView).text = it.name
            PreferenceStore(adapter.activity)
            ImageLoader.loadImageFromService(adapter.activity, binding.imvItemService as AppCompatImageView, it.iconLight)
            // The item is captured here so each tap reports the item this row was last bound to.
            val menu = it
            (binding.layoutServiceItem as LinearLayout).setOnClickListener { v ->
                v debounce 1000L
                clickListenerItem.invoke(menu)
            }
        }
    }

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }
}
