package app.notification

import androidx.recyclerview.widget.DiffUtil

class NotificationDiffCallback(val adapter: NotificationAdapter) : DiffUtil.Callback() {
    /**
     * The old list is lstData and the new list is oldItems, the reverse of the names: old
     * positions index into lstData and new positions into oldItems, and the sizes follow.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.lstData[oldItemPosition] == adapter.oldItems[newItemPosition]
    }

    override fun getNewListSize() = adapter.oldItems.size

    override fun getOldListSize() = adapter.lstData.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.lstData[oldItemPosition].notifyId == adapter.oldItems[newItemPosition].notifyId
    }
}
