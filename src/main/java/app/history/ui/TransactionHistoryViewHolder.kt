/*
 * Wraps one history row's binding and chooses which balance text is visible from the owning
 * adapter's hideMoney flag.
 */
package app.history.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.util.gone
import app.util.show
import app.ui.binding.TransactionRowBinding

class TransactionHistoryViewHolder(
    private val adapter: TransactionHistoryAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding = TransactionRowBinding.bind(itemView)

    /**
     * Afterwards exactly one of balanceText and balanceHiddenText is visible; runs on full and
     * payload binds.
     */
    fun updateMoneyVisibility() {
        if (adapter.hideMoney) {
            binding.balanceText.show()
            binding.balanceHiddenText.gone()
        } else {
            binding.balanceText.gone()
            binding.balanceHiddenText.show()
        }
    }

    companion object {
        const val defaultType = 0
    }
}
