/*
 * Holds one bound hue item view plus its adapter, which bind code uses to reach the listener;
 * TYPE_DEFAULT matches RecyclerView's default view type of 0.
 */
package app.bill

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BillAdditionalHueItemBinding

internal class BillAdditionalHueViewHolder(
  val adapter: BillAdditionalHueAdapter,
  itemView: View
) : RecyclerView.ViewHolder(itemView) {

  val binding = BillAdditionalHueItemBinding.bind(itemView)

  companion object {
    internal const val TYPE_DEFAULT = 0
  }
}
