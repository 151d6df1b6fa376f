/*
 * Shows any mix of row items through one label-value layout, choosing the texts by the item's
 * class at bind time. Taps report the row's current adapter position to both the IndexListener and
 * the lambda, whichever are set.
 */
package app.bill

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.IndexListener
import app.payment.VnPayQrItem
import app.payment.model.AdditionalBill
import app.ui.binding.ItemBillResultBinding
import com.renlaria.foxpay.R
import java.text.NumberFormat
import java.util.Locale

/**
 * Label and value rows of a bill, a payment or a policy: SearchBillItem rows as they are, the
 * periods of a bill (AdditionalBill) with their amount, and the goods of a VNPay code with their
 * quantity. A tap goes to [update] and [onItemClick] with the row's index.
 */
class BillResultAdapter(listItem: List<Any?> = ArrayList()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The rows shown. */
    var items: List<Any?>? = listItem

    /** Told of the tapped row's index. */
    var update: IndexListener? = null

    /**
     * A lambda alternative to update; when both are set, both are called.
     */
    var onItemClick: ((Int) -> Unit)? = null

    /**
     * This constructor only sets onItemClick; the context is not kept.
     */
    constructor(context: Context, listItem: List<Any?>, onItemClick: (Int) -> Unit) : this(listItem) {
        this.onItemClick = onItemClick
    }

    /** Shows [list] in place of the rows. */
    fun submitList(list: List<Any?>) {
        // Replaces the list reference and redraws every row, with no diffing or animations.
        items = list
        notifyDataSetChanged()
    }

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return RowHolder(ItemBillResultBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as RowHolder).binding
        val context = binding.root.context
        when (val item = items?.get(position)) {
            is SearchBillItem -> {
                binding.tvTitle.text = item.title
                binding.tvValue.text = item.value
            }
            is AdditionalBill -> {
                // A bill period without a title shows its date instead.
                binding.tvTitle.text = item.title ?: item.date
                // The amount falls back to totalAmount, then 0, and is grouped the Vietnamese way:
                // 1500000 becomes 1.500.000 before going into the format_bill_amount text.
                binding.tvValue.text = context.getString(R.string.format_bill_amount, formatAmount(item.amount ?: item.totalAmount ?: 0L))
            }
            is VnPayQrItem -> {
                binding.tvTitle.text = item.productName
                binding.tvValue.text = item.quantity
            }
            else -> {
                // Any other item shows its toString as the label and an empty value; a null item
                // shows nothing.
                binding.tvTitle.text = item?.toString()
                binding.tvValue.text = null
            }
        }
        holder.itemView.setOnClickListener {
            // The position is read at tap time rather than captured at bind, so inserts or
            // removals since binding still give the right index. NO_POSITION means the row is
            // being removed, and the tap is dropped.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                update?.onIndexChanged(index)
                onItemClick?.invoke(index)
            }
        }
    }

    private fun formatAmount(amount: Long): String =
        NumberFormat.getNumberInstance(Locale("vi", "VN")).format(amount)

    class RowHolder(val binding: ItemBillResultBinding) : RecyclerView.ViewHolder(binding.root)
}
