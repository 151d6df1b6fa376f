/*
 * Holds a ticket row's binding and the adapter, through which bind code reaches the context and
 * the listener.
 */
package feature.history.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.HistorySupportBinding

class HistorySupportViewHolder(
    val adapter: HistorySupportAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: HistorySupportBinding = HistorySupportBinding.bind(itemView)

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }
}
