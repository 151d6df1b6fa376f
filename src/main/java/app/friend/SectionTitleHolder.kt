/*
 * Holds a section-title row for FriendSectionAdapter; the adapter argument is accepted but not
 * kept.
 */
package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TransferItemBinding

class SectionTitleHolder(adapter: FriendSectionAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding = TransferItemBinding.bindSearchItem(itemView)
}
