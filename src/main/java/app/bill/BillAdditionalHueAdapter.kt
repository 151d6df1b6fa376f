/*
 * Binds AdditionalBill rows to checkbox items. On each tap it copies the checkbox state into the
 * item's isSelected and then passes both to the AdditionalFilterCallback. Each
 * BillAdditionalHueViewHolder carries this adapter, so bind code reaches the listener through it.
 */
package app.bill

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.payment.model.AdditionalBill
import com.renlaria.foxpay.R
import app.util.hide
import app.util.inflate

internal class BillAdditionalHueAdapter(
  context: Context,
  private var items: ArrayList<AdditionalBill>?,
  val listener: AdditionalFilterCallback?
) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  override fun getItemCount(): Int {
    return items?.size ?: 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is BillAdditionalHueViewHolder) {
      val item = items?.get(position)
      item?.let {
        with(holder.binding) {
          // The bill's title is its cycle and its date the serial line.
          pendingSettingsRef.text = item.title
          // A null date shows as empty text rather than hiding the view.
          secondaryView.text = item.date.orEmpty()
          // Reads amount, not totalAmount; a null counts as -1 and hides the view, while zero is
          // shown.
          if ((item.amount ?: -1L) >= 0) {
            contentView.visibility = View.VISIBLE
            contentView.setSimpleMoneyText(item.amount)
          } else {
            contentView.hide()
          }

          primaryView.isChecked = item.isSelected
          // Set on every bind, so a recycled holder reports only its current item.
          primaryView.setOnClickListener { v ->
            item.isSelected = v is AppCompatCheckBox && v.isChecked
            holder.adapter.listener?.handleResponse(item, item.isSelected)
          }
        }
      }
    }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): RecyclerView.ViewHolder {
    return BillAdditionalHueViewHolder(
      this,
      parent.inflate(R.layout.layout_bill_additional_hue_item)
    )
  }
}
