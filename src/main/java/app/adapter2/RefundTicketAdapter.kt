/*
 * Lists the refund rules of a cancelled ticket, one InfoCancelResponse per row, showing its start
 * and end hour, start and end day, and refund description. Each row also shows or hides a divider
 * line based on where it sits in lstData.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ticket.model.InfoCancelResponse
import com.renlaria.foxpay.R
import app.util.hide
import app.util.show

class RefundTicketAdapter(
    var lstData: ArrayList<InfoCancelResponse>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = lstData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RefundTicketViewHolder) {
            val item = lstData[position]
            val binding = holder.binding
            item?.let { t ->
                binding.txtStartTime.text = t.startHour
                binding.txtEndTime.text = t.endHour

                binding.txtStartDate.text = t.startDay
                binding.txtEndDate.text = t.endDay

                binding.txtStatus.text = t.refundValueDescription

                // The divider is hidden by comparing order values, not positions: with orders 1,
                // 2, 3 only the third row loses its line, and a row sharing the last item's order
                // loses it too.
                if (t.order == holder.adapter.lstData[holder.adapter.itemCount - 1].order) {
                    binding.line.hide()
                } else binding.line.show()

            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        RefundTicketViewHolder(
            adapter = this,
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_refund_ticket, parent, false)
        )
}
