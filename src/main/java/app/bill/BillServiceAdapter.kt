/*
 * Extends BaseListAdapter with bill service rows: the base bind runs first, then this one reports
 * taps and fills the icon, the name and the voucher label.
 */
package app.bill

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.BaseListAdapter
import app.payment.model.BillService
import app.ui.binding.ItemBillServiceBinding
import app.image.ImageLoader

/**
 * Rows of the bill services list (BillService items): icon, name and, when a promotion applies,
 * its voucher name. A tap hands the row's index to the adapter's IndexListener.
 */
class BillServiceAdapter(listData: ArrayList<Any>) : BaseListAdapter(listData) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return BillServiceViewHolder(
            ItemBillServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // The handler is set before the type check, so every row reports its taps, whether or not
        // it holds a BillService.
        holder.itemView.setOnClickListener {
            // The position is read when tapped; a row being removed gives NO_POSITION and reports
            // nothing.
            val index = holder.bindingAdapterPosition
            if (index != RecyclerView.NO_POSITION) {
                listener?.onIndexChanged(index)
            }
        }
        // Items of other classes get only the tap handler; their views are left as they were.
        val item = items[position] as? BillService ?: return
        val binding = (holder as BillServiceViewHolder).binding
        binding.tvTitle.text = item.name
        // The light icon is used when present, the dark one otherwise.
        ImageLoader.load(item.iconLight ?: item.iconDark, binding.imgIcon, false)
        // Both branches set visibility because a recycled row may still carry the previous item's
        // state.
        if (item.voucherName.isNullOrEmpty()) {
            binding.tvVoucher.visibility = android.view.View.GONE
        } else {
            binding.tvVoucher.visibility = android.view.View.VISIBLE
            binding.tvVoucher.text = item.voucherName
        }
    }

    class BillServiceViewHolder(val binding: ItemBillServiceBinding) :
        RecyclerView.ViewHolder(binding.root)
}
