/*
 * Adds bill rows to BaseListAdapter: after the base bind, it fills the name, contract, icon,
 * amount and a payment status label.
 */
package app.bill

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.BaseListAdapter
import app.image.ImageLoader
import app.payment.model.RecentBillResponse
import app.ui.binding.ItemMyBillBinding
import com.renlaria.foxpay.R
import java.text.NumberFormat
import java.util.Locale

/**
 * Rows of the saved bills (RecentBillResponse items); a tap hands the row's index to the
 * adapter's IndexListener, which opens the bill.
 */
class MyBillAdapter(listData: ArrayList<Any>) : BaseListAdapter(listData) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MyBillViewHolder(ItemMyBillBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Items of other classes keep only what the base bind set.
        val item = items[position] as? RecentBillResponse ?: return
        val binding = (holder as MyBillViewHolder).binding
        val context = binding.root.context
        binding.tvName.text = item.getName()
        binding.tvContract.text = item.getContract()
        ImageLoader.load(item.getIcon(), binding.imgIcon, false)
        // The amount is grouped with Vietnamese separators, for example 250000 as 250.000, then
        // placed into the format_bill_amount text.
        binding.tvAmount.text = context.getString(
            R.string.format_bill_amount,
            NumberFormat.getNumberInstance(Locale("vi", "VN")).format(item.getAmount())
        )
        // Auto-pay is checked first, so a bill that is both auto-paid and paid shows the auto-pay
        // label; only bills that are neither show not paid.
        binding.tvStatus.text = context.getString(
            when {
                item.isAutoPay() -> R.string.txt_bill_auto_pay
                item.isPaid() -> R.string.txt_bill_paid
                else -> R.string.txt_bill_not_paid
            }
        )
    }

    class MyBillViewHolder(val binding: ItemMyBillBinding) : RecyclerView.ViewHolder(binding.root)
}
