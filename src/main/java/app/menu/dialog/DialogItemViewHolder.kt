/*
 * Holds one top-level dialog row's bindings and the adapter whose activity the bind reads.
 */
package app.menu.dialog

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SettingsDialogBinding

class DialogItemViewHolder(val adapter: DialogItemAdapter, itemView: View): RecyclerView.ViewHolder(itemView) {
    val binding = SettingsDialogBinding.bindDialogMenu(itemView)
}
