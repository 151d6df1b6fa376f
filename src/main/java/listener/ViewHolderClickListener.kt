/*
 * A click listener bound to one row's holder. On a support-request holder it opens or closes the
 * processing-step list and swaps the two arrow icons.
 */
package listener

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import feature.history.adapter.HistorySupportViewHolder

/**
 * Click on part of a list row (kind names the row; 27 is a support request's progress row, which
 * opens or closes the list of processing steps and turns its arrow).
 */
class ViewHolderClickListener(
    private val kind: Int,
    private val holder: RecyclerView.ViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Holders of any other type are ignored.
        if (holder is HistorySupportViewHolder) {
            val binding = holder.binding
            // The visibility of rcvStatus sets the direction: INVISIBLE or GONE opens, VISIBLE
            // closes. imvStage and imvStageUp are always shown opposite each other.
            val open = binding.rcvStatus.visibility != View.VISIBLE
            binding.rcvStatus.visibility = if (open) View.VISIBLE else View.GONE
            binding.imvStage.visibility = if (open) View.GONE else View.VISIBLE
            binding.imvStageUp.visibility = if (open) View.VISIBLE else View.GONE
        }
    }
}
