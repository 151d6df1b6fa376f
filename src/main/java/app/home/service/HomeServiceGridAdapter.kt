/*
 * Binds each MenuResponse of items to an item_home_service tile: its name, an optional badge, an
 * icon and a click listener. Every holder is built with this adapter, and binding reads type and
 * mContext back through the holder's owner. Because holders are recycled, each bind sets the
 * badge, icon and listener again rather than relying on the view's previous state.
 */
package app.home.service

import app.home.ServiceMenuTarget
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.model4.MenuResponse
import app.util.hide
import app.util.show
import com.renlaria.foxpay.R

/**
 * Adapter for service tiles; a null items list shows as an empty grid rather than failing.
 */
class HomeServiceGridAdapter(val mContext: Context, val items: ArrayList<MenuResponse>?, val listener: ServiceMenuTarget?, val type: String? = null): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders of any other class are left as they are.
        if (holder !is AllServiceItemHolder) return
        val viewHolder = holder
        // A null items list gives null here and the bind stops; getItemCount returns 0 for such a
        // list anyway.
        val item = items?.get(position) ?: return
        val binding = viewHolder.binding
        binding.tvItemName.text = item.name

        // The badge is only ever shown when the owner's type is "TYPE_SCREEN_SUGGEST"; every other
        // case hides it so a recycled view never keeps a stale badge.
        if (viewHolder.owner.type == "TYPE_SCREEN_SUGGEST") {
            val text = item.badgeText
            if (!text.isNullOrEmpty()) {
                binding.tvBadge.show()
                binding.tvBadge.text = item.badgeText
                // Color.parseColor throws IllegalArgumentException when badgeColor is not a valid
                // colour string, so a badge text needs a usable colour with it.
                binding.tvBadge.setBackgroundColor(Color.parseColor(item.badgeColor));
            } else {
                binding.tvBadge.hide()
            }
        }  else {
            binding.tvBadge.hide()
        }

        var id = item.menuId
        // A menuId of -1 marks the "all services" tile: it gets a local icon and click mode 0,
        // while real services load their icon from the URL with mode 1.
        if (id == -1) {
            binding.layoutItem.setOnClickListener(AllServiceClickListener(viewHolder.owner, item, 0))
            binding.imvItemService.setImageResource(R.drawable.ic_all_service)
        } else {
            // Each bind sets a new listener, so a recycled tile never keeps the previous item's
            // click.
            binding.layoutItem.setOnClickListener(AllServiceClickListener(viewHolder.owner, item, 1))

            val url = item.icon
            // The icon URL, which may be null, goes to ImageLoader.load with the owner's context.
            ImageLoader.load(viewHolder.owner.mContext, binding.imvItemService, url)
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself.
        val itemView = LayoutInflater.from(parent.context).inflate(R.layout.item_home_service, parent, false)
        return AllServiceItemHolder(this, itemView)
    }
}
