/*
 * Holds one bottom-menu row's bindings and the adapter that created it.
 */
package app.menu.dialog

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SettingsDialogBinding

class BottomMenuViewHolder(val adapter: BottomMenuAdapter, itemView: View, parent: ViewGroup): RecyclerView.ViewHolder(itemView) {
    val binding = SettingsDialogBinding.bindDialogMenu(itemView)

    companion object {
        // Zero matches the view type RecyclerView gives when getItemViewType is not overridden.
        const val VIEW_TYPE_ITEM = 0
    }
}
