/*
 * Routes a row tap to the adapter's listener as the row's current position, and drops taps on rows
 * that have no position.
 */
package app.cardform

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The tap on a row of a BaseListAdapter: the row's position goes to the adapter's listener.
 * Repeated taps within a second are swallowed.
 */
class ItemClickListener(
    val kind: Int,
    val adapter: BaseListAdapter,
    val holder: RecyclerView.ViewHolder
) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (view != null && view.isClickable) {
            // Turning clickability off stops the view from delivering taps; the posted task turns
            // it back on after 1000 ms, through the view's own queue.
            view.isClickable = false
            view.postDelayed({ view.isClickable = true }, 1000L)
        }
        // The position is read at tap time, not at bind time, so inserts and removals since
        // binding are taken into account. NO_POSITION means the row is being removed or is not yet
        // laid out.
        val position = holder.adapterPosition
        if (position != RecyclerView.NO_POSITION) {
            adapter.listener?.onIndexChanged(position)
        }
    }
}
