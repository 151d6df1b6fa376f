/*
 * Shows a list of transfer results in a RecyclerView, with one row per TransResultResponse in
 * data. onCreateViewHolder inflates each row and wraps it in a TransactionViewHolder, which looks
 * up the row's views. onBindViewHolder then fills in the name, phone, avatar, amount and a status
 * label with icon, and hooks the row's tap to the item click listener. The list is read by index
 * and is not copied, so changes to data show only after the adapter is told of them.
 */
package app.transfer.adapter

import app.billing.FragmentActionListener
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.transaction.TransResultResponse
import app.util.ViewUtils
import app.util2.AppUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R

class TransactionAdapter(
    val context: Context,
    val data: ArrayList<TransResultResponse>,
    val itemClickListener: OnItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Only TransactionViewHolder instances are filled in; any other holder type is left untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is TransactionViewHolder) {
            val response = data[position]
            holder.binding.vlNameContact.text = response.userFullName
            holder.binding.vlPhoneNumber.text = response.mobile
            AppUtils.loadAvatar(holder.adapter.context, holder.binding.imvItemAvatar, response.avatar)
            // A null amount becomes an empty string before formatting, so the money view shows
            // whatever AppUtils.formatMoneyString makes of empty input.
            holder.binding.vlItemShowMoney.setMoneyText(AppUtils.formatMoneyString((response.amount?.toString() ?: "")))
            val status = response.status
            // Status codes map to labels: 200 is success with a tick, -1 is failure, 0 is waiting
            // for a response, and null or any other code is waiting for status. The last two cases
            // share the warning icon.
            if (status != null && status == 200) {
                holder.binding.vlItemStatus.text = holder.adapter.context.getString(R.string.txt_status_success)
                holder.binding.imvStatus.setImageResource(R.drawable.ic_tick_on)
            } else if (status != null && status == -1) {
                holder.binding.vlItemStatus.text = holder.adapter.context.getString(R.string.txt_status_fail)
                PreferenceStore(holder.adapter.context).apply {
                    holder.binding.imvStatus.setImageResource(R.mipmap.ic_fail_light)
                }
            } else if (status != null && status == 0) {
                holder.binding.vlItemStatus.text = holder.adapter.context.getString(R.string.txt_status_waiting_response)
                PreferenceStore(holder.adapter.context).apply {
                    holder.binding.imvStatus.setImageResource(R.mipmap.ic_warning_light)
                }
            } else {
                holder.binding.vlItemStatus.text = holder.adapter.context.getString(R.string.txt_status_waiting_status)
                PreferenceStore(holder.adapter.context).apply {
                    holder.binding.imvStatus.setImageResource(R.mipmap.ic_warning_light)
                }
            }

            // A new listener is set on every bind, so a recycled row always dispatches the
            // response at its current position.
            // The tapped result goes straight to the listener, with no double-tap guard.
            holder.binding.layoutItem.setOnClickListener {
                (holder.adapter.itemClickListener as FragmentActionListener).onDataReceived(response)
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        // Every row uses the same layout, so viewType is ignored.
        return TransactionViewHolder(this, ViewUtils.inflate(parent, R.layout.item_list_dialog_detail_transaction))
    }
}
