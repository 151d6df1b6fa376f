package app.menu.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.ClickDispatcher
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
     * The stable ID is the position, so IDs move whenever items are inserted or removed.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is BottomMenuViewHolder) {
            val item = items?.get(position) ?: return

            holder.binding.vlNameDialogMenu.setText(item.name)

            val icon = item.icon
            ImageLoader.load(holder.adapter.context, holder.binding.imvDialogMenu, icon)

            // A new ClickDispatcher in mode 15 is set on each bind, replacing the one left by a
            // recycled view.
            holder.binding.contentView.setOnClickListener(ClickDispatcher(15, item, holder.adapter))
            // The last row hides its divider view and every other row shows it; with one item,
            // that row is the last.
            val count = (holder.adapter.getItemCount() - 1)
            if (position == count) {
                holder.binding.quinaryView.hide()
            } else {
                holder.binding.quinaryView.show()
            }
        }
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BottomMenuViewHolder(this,
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_bottom_menu_dialog,
            parent, false
            ), parent
        )
    }
}
