package app.notification

import androidx.recyclerview.widget.DiffUtil

class NotificationDiffCallback(val adapter: NotificationAdapter) : DiffUtil.Callback() {
    /**
     * Indexes old positions into lstData and new positions into oldItems, the reverse of the
     * names; c() and d() report sizes in the same swapped way.
     */
    override fun a(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.lstData[oldItemPosition] == adapter.oldItems[newItemPosition]
    }

    override fun c() = adapter.oldItems.size

    override fun d() = adapter.lstData.size

    override fun b(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return adapter.lstData[oldItemPosition].notifyId == adapter.oldItems[newItemPosition].notifyId
    }
}
