/*
 * Holds one voucher ticket row. The init block finds each required child view by id and wraps them
 * in a TicketItemBinding. bindData fills that binding from a PromotionResponse and attaches two
 * VoucherClickListener instances. Their argument order sets what each tap does.
 */
package app.recharge.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import com.vipulasri.ticketview.TicketView
import app.ui.binding.TicketItemBinding
import views.ViewFinder
import app.image.ImageLoader
import app.payment.service.PromotionResponse

class VoucherViewHolder(
    val adapter: VoucherAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: TicketItemBinding

    init {
        // The first view that is not found aborts binding with its resource name.
        fun requireView(id: Int): View {
            val view: View? = ViewFinder.findChildViewById(itemView, id)
            return view ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(id)
            )
        }

        // The row root must be a ConstraintLayout and is passed as both of the first two binding
        // arguments.
        val layout = itemView as ConstraintLayout
        // Views are looked up in this order. The first one missing throws, and no binding is
        // built.
        val imgCheck = requireView(R.id.imgCheck) as AppCompatImageView
        val imvTotalVoucher = requireView(R.id.imvTotalVoucher) as TextView
        val imvVourcher = requireView(R.id.imvVourcher) as ImageView
        val llAvatarPromotion = requireView(R.id.llAvatarPromotion) as ConstraintLayout
        val ticketView = requireView(R.id.ticketView) as TicketView
        val tvCondition = requireView(R.id.tvCondition) as TextView
        val tvDate = requireView(R.id.tvDate) as TextView
        val tvTitleVocher = requireView(R.id.tvTitleVocher) as TextView
        binding = TicketItemBinding(
            layout, layout, imgCheck, imvTotalVoucher, imvVourcher, llAvatarPromotion, ticketView,
            tvCondition, tvDate, tvTitleVocher
        )
    }

    /**
     * Shows one voucher: its image, name, end date and how many are left; the check mark follows
     * the selection. Tapping the row toggles the selection, tapping the condition opens the
     * voucher's detail.
     */
    fun bindData(item: PromotionResponse) {
        // A null or empty dateFinish leaves the date text blank instead of formatting the expire
        // string.
        val context = itemView.context
        (binding.titleText as TextView).text = item.voucherName
        (binding.timeText as TextView).text =
            if (item.dateFinish.isNullOrEmpty()) "" else context.getString(R.string.txt_voucher_expire_date, item.dateFinish)
        // A null count is treated as 0. Only a count above zero shows text, so 3 shows the
        // left-count string with 3, while 0 shows nothing.
        val left = item.remainVoucherCount ?: 0
        (binding.avatarImage as TextView).text = if (left > 0) context.getString(R.string.txt_voucher_left_count, left) else ""
        // voucherImage is preferred, and brandLogo is used only when voucherImage is null.
        val image = item.voucherImage ?: item.brandLogo
        // When both are null or empty, no load is made and the image view keeps whatever it held
        // before.
        if (!image.isNullOrEmpty()) {
            ImageLoader.load(image, binding.chairText as ImageView, false)
        }
        (binding.ticketView as AppCompatImageView).setImageResource(
            if (item.isSelected == true) R.drawable.bg_voucher_checked else R.drawable.bg_voucher_unchecked
        )
        // New listeners carrying the current item replace the old ones on each bind. The row uses
        // the item-first order, which toggles the selection. statusText uses the adapter-first
        // order, which opens the detail view.
        itemView.setOnClickListener(VoucherClickListener(item, adapter))
        (binding.statusText as TextView).setOnClickListener(VoucherClickListener(adapter, item))
    }
}
