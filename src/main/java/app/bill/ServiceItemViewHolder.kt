package app.bill

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAutoPaymentBinding

/**
 * The adapter is stored in a field named listener; item views use ItemAutoPaymentBinding.
 */
internal class ServiceItemViewHolder(
  val listener: AutoPaymentAdapter,
  itemView: View
) : RecyclerView.ViewHolder(itemView) {

  val binding = ItemAutoPaymentBinding.bind(itemView)

  companion object {
    internal const val TYPE_DEFAULT = 0
  }
}
