/*
 * Renders menu entries as rows with a name and an icon loaded by ImageLoader. Each bind also wires
 * that row's tap action. The holder carries a back-reference to this adapter, and the bind reads
 * both the activity and the item count through it. actionView is hidden on the last row and shown
 * on every other row.
 */
package app.menu.dialog

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.base.ActionLink
import app.deeplink.DeepLinkRouter
import app.util2.AppEvent
import event.EventBus
import app.image.ImageLoader
import app.model4.MenuResponse
import app.util.hide
import app.util.show
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity

class BottomMenuAdapter(val context: BaseActivity, val items: List<MenuResponse>?): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount(): Int {
        return this.items?.size ?: 0
    }

    /**
     * Ids equal positions, so the row at position 2 has id 2 whatever entry it shows.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BottomMenuViewHolder) {
            val item = items?.get(position) ?: return

            (holder.binding.titleView as AppCompatTextView).setText(item.name)

            val icon = item.icon
            ImageLoader.load(holder.adapter.context, holder.binding.secondaryView as AppCompatImageView, icon)

            // A new listener is set on each bind, replacing the one left by a recycled view. The
            // PIN setting entry posts an event; any other entry opens its deep link.
            (holder.binding.contentView as View).setOnClickListener { v ->
                // Repeated taps within a second are ignored.
                if (v.isClickable) {
                    v.isClickable = false
                    v.postDelayed({ v.isClickable = true }, 1000L)
                }
                val url = item.url
                // A null url, or one that does not contain the PIN-setting marker, goes to the
                // router, and ActionLink receives the url unchanged, even when it is null.
                if (url == null || !url.contains("app://setting_pin")) {
                    DeepLinkRouter.open(holder.adapter.context, ActionLink(item.url, item.name), null)
                } else {
                    EventBus.post(AppEvent.SETTING_PIN)
                }
            }
            // With 4 items, count is 3, so only the row at position 3 hides actionView. Every
            // other bind calls show because a recycled view may have been hidden.
            val count = (holder.adapter.getItemCount() - 1)
            if (position == count) {
                (holder.binding.actionView as View).hide()
            } else {
                (holder.binding.actionView as View).show()
            }
        }
    }
    /**
     * The parent is passed on to the holder as well as used for inflation.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BottomMenuViewHolder(this,
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_bottom_menu_dialog,
            parent, false
            ), parent
        )
    }
}
