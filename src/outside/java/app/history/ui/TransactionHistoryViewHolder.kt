package app.history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.gone
import app.util.show
import app.ui.binding.ContactRequestBinding

class TransactionHistoryViewHolder(
    private val adapter: TransactionHistoryAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding = ContactRequestBinding.bind(itemView)

    /**
     * Called both on a full bind and on a payload-only rebind, so toggling hideMoney flips these
     * two views without rebinding the rest of the row.
     */
    fun updateMoneyVisibility() {
        if (adapter.hideMoney) {
            binding.avatarView.show()
            binding.remindText.gone()
        } else {
            binding.avatarView.gone()
            binding.remindText.show()
        }
    }

    companion object {
        const val defaultType = 0
    }
}
