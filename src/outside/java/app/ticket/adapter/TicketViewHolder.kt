/*
 * Holds one ticket row: binds its view once to ItemTicketBinding and keeps the adapter so binding
 * code can reach its context.
 */
package app.ticket.adapter

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import app.ui.binding.ItemTicketBinding

class TicketViewHolder(
    val adapter: TicketAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding = ItemTicketBinding.bind(itemView)
    companion object {
        const val DEFAULT_VIEW_TYPE: Int = 0
    }
}
