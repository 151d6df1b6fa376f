/*
 * Holds one bill item view and a back-reference to its adapter, through which binding reads the
 * adapter's context, items, listener and selection mode.
 */
package app.bill

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.BillAdditionalItemBinding

internal class BillAdditionalViewHolder(
  val adapter: BillAdditionalAdapter,
  itemView: View
) : RecyclerView.ViewHolder(itemView) {

  /**
   * Item views are bound with BillAdditionalItemBinding.
   */
  internal val binding = BillAdditionalItemBinding.bind(itemView)

  companion object {
    internal const val TYPE_DEFAULT = 0
  }
}
