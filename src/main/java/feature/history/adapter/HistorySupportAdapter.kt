/*
 * Shows support tickets, each with its id, service and order code, an optional feedback row and a
 * horizontal list of statuses. Taps go out through the SupportListener: a row tap goes to
 * onItemClick, and a feedback tap opens a dialog on the listener fragment's activity. Holders keep
 * this adapter, so bind code reaches the context and the listener through holder.adapter.
 */
package feature.history.adapter

import ellaza.debounce
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import listener.ViewHolderClickListener
import support.OrderTicket
import app.util.ViewUtils
import app.support.SupportListener

class HistorySupportAdapter(
    private val context: Context,
    lstData: ArrayList<OrderTicket>,
    onItemMemberClickListener: SupportListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The list can be replaced, but assigning it does not redraw anything; the caller must notify
     * the adapter.
     */
    var items: ArrayList<OrderTicket>
    val clickListener: SupportListener

    init {
        items = lstData
        clickListener = onItemMemberClickListener

    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        if (holder is HistorySupportViewHolder) {
            val item = items[i]
            if (item != null) {
                val it = holder.binding
                it.tvId.text = item.id
                it.tvService.text = item.service
                it.tvOrderCode.text = item.orderCode
                // The feedback row is only shown when the ticket has a reason
                if (item.reason.isNullOrEmpty())
                    // Both branches set the row's visibility, because a recycled row may still
                    // carry the other item's state.
                    ViewUtils.hide(it.llFeedback)
                else
                    (it.llFeedback).run {
                        ViewUtils.show(this)
                        setOnClickListener { v ->
                            v debounce 1000L
                            // The feedback row shows the ticket's reason in a dialog.
                            holder.adapter.clickListener.fragment.baseActivity?.showNotificationDialog(item.reason)
                        }
                    }
                // Set again on every bind, so the listener always gets the row currently showing
                // this ticket.
                holder.itemView.setOnClickListener { v ->
                    v debounce 1000L
                    // The row's root view, not the tapped child, goes to the listener.
                    holder.adapter.clickListener.onItemClick(holder.itemView)
                }
                // With no processing info the status list is cleared, so a recycled row does not
                // keep an earlier item's status adapter.
                item.processingInfo.let { info ->
                    if (info == null) it.rcvStatus.adapter = null
                    // Each bind builds a new horizontal, non-reversed LinearLayoutManager and a
                    // StatusAdapter over this ticket's processing info.
                    info?.let { list ->
                        it.rcvStatus.layoutManager =
                            LinearLayoutManager(holder.adapter.context, LinearLayoutManager.HORIZONTAL, false)
                        it.rcvStatus.adapter = StatusAdapter(holder.adapter.context, list)
                    }
                }

                // A new ViewHolderClickListener is attached to the stage row on every bind, built
                // with this holder.
                it.llStage.setOnClickListener(ViewHolderClickListener(27, holder))

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return HistorySupportViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_history_support,
                parent,
                false
            )
        )
    }
}
