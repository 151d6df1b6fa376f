package app.bill

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TicketItemBinding

/**
 * The adapter is stored in a field named listener; item views use TicketItemBinding.
 */
internal class ServiceItemViewHolder(
  val listener: AutoPaymentAdapter,
  itemView: View
) : RecyclerView.ViewHolder(itemView) {

  val binding = TicketItemBinding.bind(itemView)

  companion object {
    internal const val TYPE_DEFAULT = 0
  }
}
