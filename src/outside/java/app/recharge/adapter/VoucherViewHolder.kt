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

/**
 * Holds the views of one voucher ticket row; the first missing view aborts construction with its
 * resource name.
 */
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

        // The root must be a ConstraintLayout; it is passed twice, as both the root and the
        // container.
        val layout = itemView as ConstraintLayout
        val imgCheck = requireView(R.id.imgCheck) as AppCompatImageView
        val imvTotalVoucher = requireView(R.id.imvTotalVoucher) as TextView
        val imvVourcher = requireView(R.id.imvVourcher) as ImageView
        val llAvatarPromotion = requireView(R.id.llAvatarPromotion) as ConstraintLayout
        val ticketView = requireView(R.id.ticketView) as TicketView
        val tvCondition = requireView(R.id.tvCondition) as TextView
        val tvDate = requireView(R.id.tvDate) as TextView
        val tvTitleVocher = requireView(R.id.tvTitleVocher) as TextView
        // The arguments are positional, so their order must match the TicketItemBinding
        // constructor exactly.
        binding = TicketItemBinding(
            layout, layout, imgCheck, imvTotalVoucher, imvVourcher, llAvatarPromotion, ticketView,
            tvCondition, tvDate, tvTitleVocher
        )
    }
}
