/*
 * Lists wallet history entries, binding each into a row with type, time, amount, description,
 * balance, icons and a status icon. Tapping a row passes its HistoryElement to the group click
 * listener. Setting hideMoney notifies every row with a payload, and the payload-aware bind turns
 * that into the holder's updateMoneyVisibility call instead of a full rebind. The holder reads
 * hideMoney back from this adapter.
 */
package app.history.ui

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util.gone
import app.util.hide
import app.util.inflate
import app.util.show
import app.history.HistoryElement
import app.image.ImageLoader
import app.util2.PreferenceStore
import com.renlaria.foxpay.R

class TransactionHistoryAdapter(
    private val mContext: Context,
    private val items: ArrayList<HistoryElement>?,
    private val onItemMemberClickListener: GroupClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Defaults to true; the setter runs on every assignment, even with an unchanged value, and
     * posts payload true for indices 0 through size minus 1.
     */
    var hideMoney = true
        set(hide) {
            field = hide
            items?.let {
                for (i in it.indices) {
                    notifyItemChanged(i, true)
                }
            }
        }

    override fun getItemCount(): Int {
        // A null list counts as zero rows, so the bind methods never index into it.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        when (holder) {
            is TransactionHistoryViewHolder -> {
                // An empty payload list means a full bind, which the base class forwards to the
                // two-argument onBindViewHolder. Any payload, such as the one from the hideMoney
                // setter, only refreshes balance visibility.
                if (payloads.isEmpty()) {
                    super.onBindViewHolder(holder, position, payloads)
                } else {
                    holder.updateMoneyVisibility()
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = parent.inflate(R.layout.item_child_transaction_history)
        return TransactionHistoryViewHolder(this, v)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TransactionHistoryViewHolder -> {
                val element = items?.get(position)
                val binding = holder.binding
                if (element != null) {
                    binding.typeNameText.text = element.typeName
                    binding.createdAtText.text = element.createdAt
                    binding.amountText.setSimpleMoneyText(element.amount)
                    binding.amountActionText.text = element.amountAction
                    binding.descriptionText.text = element.description
                    // Balance visibility is updated only when a balance exists; otherwise the
                    // whole balance layout is hidden.
                    if (element.walletBalance != null) {
                        binding.balanceLayout.show()
                        binding.balanceText.setSimpleMoneyText(element.walletBalance)
                        holder.updateMoneyVisibility()
                    } else binding.balanceLayout.hide()
                    binding.balanceHiddenText.text = "******"
                    val typeIcon = element.typeIcon
                    ImageLoader.loadImage(typeIcon, binding.iconView, false)
                    PreferenceStore(mContext)
                    ImageLoader.loadImageWithContext(mContext, binding.iconView, element.iconLight)

                    holder.itemView.setOnClickListener {
                        onItemMemberClickListener.onClick(element)
                    }

                    // The divider is hidden on the last row only
                    val numberItemAdapter = itemCount
                    // With 5 rows, position 4 hides the divider and positions 0 to 3 show it.
                    if (position == numberItemAdapter - 1) {
                        binding.divider.gone()
                    } else binding.divider.show()

                    // 200, 1 and -1 each set an icon; any other status sets none.
                    when (element.status) {
                        200 -> {
                            binding.statusIcon.setImageResource(R.mipmap.ic_status_success)
                        }
                        1 -> {
                            binding.statusIcon.setImageResource(R.mipmap.ic_warning_light)
                        }
                        -1 -> {
                            binding.statusIcon.setImageResource(R.mipmap.ic_fail_light)
                        }
                        else -> {}
                    }
                }
            }
        }
    }
}
