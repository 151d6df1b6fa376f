/*
 * Shows a list of bought coach tickets, filling each row from one MyTicketResponse with the
 * company, trip, seats, departure date and a status label. onCreateViewHolder inflates
 * item_my_coach_ticket into a ViewHolder that holds a reference back to this adapter.
 * onBindViewHolder reaches the context and the click listener through that reference. Tapping the
 * row calls onItemMemberClickListener.prepare with TypeTicket.DETAIL and the ticket, and tapping
 * the status text calls it with TypeTicket.INFO_CANCEL. lstData is read on each bind, so changes
 * to it appear only after the adapter is notified.
 */
package app.adapter2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ticket.model.MyTicketResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import app.util.hide

class MyCoachTicketAdapter(
    val mContext: BaseActivity,
    var lstData: ArrayList<MyTicketResponse>,
    val onItemMemberClickListener: CardType
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = lstData.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only holders of this file's ViewHolder class are filled; any other holder is left as it
        // is.
        if (holder is ViewHolder) {
            val item = lstData[position]
            val binding = holder.binding
            val adapter = holder.adapter
            item?.let { t ->
                t.companyName?.let {
                    binding.timeText.text = it
                }
                t.tripName?.let {
                    binding.detailText.text = it
                }
                // Seat codes win over the seat count: seatCodes "A1,A2" shows txt_chair formatted
                // with "A1,A2", while seatCodes "" with seats 2 falls through and shows txt_chairs
                // formatted with "2".
                if (t.seatCodes != null && !t.seatCodes.isNullOrBlank()) {
                    binding.nameText.text = adapter.mContext.getString(
                        R.string.txt_chair, t.seatCodes
                    )
                } else {
                    t.seats?.let {
                        binding.nameText.text = adapter.mContext.getString(
                            R.string.txt_chairs, it.toString()
                        )
                    }
                }
                // The departure date is written into chairText.
                binding.chairText.text = t.departureDate

                // The status text's tap and the whole row's tap send the same ticket, told apart
                // only by the TypeTicket value.
                binding.statusText.setOnClickListener {
                    adapter.onItemMemberClickListener.prepare(TypeTicket.INFO_CANCEL,t)
                }
                holder.itemView.setOnClickListener { adapter.onItemMemberClickListener.prepare(TypeTicket.DETAIL, t) }
                // Status 1 is upcoming, 0 is today, -1 is cancelled, -2 hides the label and dims
                // the row; a null or other status shows no label.
                binding.titleText.visibility = View.VISIBLE
                binding.container.alpha = 1f
                // A resource id of 0 removes any background left by an earlier status.
                binding.titleText.setBackgroundResource(0)
                binding.titleText.text = ""
                t.status?.let {
                    when (it) {
                        // Sắp khởi hành
                        1 -> {
                            binding.titleText.setBackgroundResource(R.drawable.bg_border_payment_start)
                            binding.titleText.text =
                                adapter.mContext.getString(R.string.txt_coming_soon)
                        }
                        //Hôm nay
                        0 -> {
                            binding.titleText.setBackgroundResource(R.drawable.bg_border_payment_succser)
                            binding.titleText.text =
                                adapter.mContext.getString(R.string.txt_today)
                        }
                        // hủy
                        -1 -> {
                            binding.titleText.setBackgroundResource(R.drawable.bg_border_payment_cancel)
                            binding.titleText.text =
                                adapter.mContext.getString(R.string.txt_effect_ticket)
                        }
                        -2 -> {
                            // The label and alpha are restored before this when for other statuses,
                            // so a recycled row does not keep them.
                            binding.titleText.hide()
                            binding.container.alpha = 0.5f
                        }
                        else -> {

                        }
                    }
                }
            }
        }
    }

    /**
     * Passing the parent with false takes its layout params without attaching the view, because
     * RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(
            adapter = this,
            view = LayoutInflater.from(parent.context).inflate(R.layout.item_my_coach_ticket, parent, false)
        )
}
