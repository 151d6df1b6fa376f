/*
 * Binds a list of AdditionalBill rows to checkbox items and reports each toggle to a
 * ResponseListener. It works either in multi-select mode or in a single-select mode styled as
 * radio buttons. onCreateViewHolder gives each BillAdditionalViewHolder a reference to this
 * adapter, and onBindViewHolder reads formatDate, items, listener and selectedPosition back
 * through that reference. Selection is stored on the AdditionalBill objects themselves, so the
 * caller's list sees every change.
 */
package app.bill

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.payment.model.AdditionalBill
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import app.util.hide
import app.util.inflate

internal class BillAdditionalAdapter(
  private val context: Context,
  var items: ArrayList<AdditionalBill>?,
  val listener: ResponseListener?,
  private val formatDate: Boolean = false,
  val isSingleSelect: Boolean = false
) :
  RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  /**
   * Index of the chosen row in single-select mode, or -1 when none is chosen; it is refreshed on
   * each bind and whenever a row gets checked.
   */
  var selectedPosition: Int = -1

  override fun getItemCount(): Int {
    return items?.size ?: 0
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is BillAdditionalViewHolder) {
      val item = items?.get(position)
      item?.let {
        with(holder.binding) {
          titleView.text = item.title
          if (item.date.isNullOrEmpty()) {
            dateView.hide()
          } else {
            dateView.visibility = View.VISIBLE
            if (holder.adapter.formatDate) {
              dateView.text =
                holder.adapter.context.getString(R.string.txt_date_payment_fe, item.date)
            } else {
              dateView.text = item.date
            }
          }

          // A null totalAmount counts as -1 and hides the view, while zero is still shown.
          if ((item.totalAmount ?: -1L) >= 0) {
            moneyView.visibility = View.VISIBLE
            moneyView.setSimpleMoneyText(item.totalAmount)
          } else {
            moneyView.hide()
          }

          if (holder.adapter.isSingleSelect) {
            dateView.hide()
            val lsItem = holder.adapter.items!!
            // If nothing is selected yet, binding row 0 selects the first item and calls the
            // listener, so the caller learns of a default choice without any tap.
            if (holder.layoutPosition == 0
              && !lsItem.any { item: AdditionalBill ->
                item.isSelected
              }
            ) {
              item.isSelected = true
              holder.adapter.selectedPosition = 0
              holder.adapter.listener?.handleResponse(item, item.isSelected)
            } else {
              // indexOf(null) yields -1 when no item is selected.
              holder.adapter.selectedPosition = lsItem.indexOf(lsItem.firstOrNull { it.isSelected })
            }
            PreferenceStore(holder.adapter.context)
            checkBox.setButtonDrawable(R.drawable.custom_radio_button_light)
          }

          checkBox.isChecked = item.isSelected
          // The listener is set on every bind and replaces the one from the holder's previous
          // item. In single-select mode the item's flag is left as it is, and only
          // selectedPosition moves.
          checkBox.setOnClickListener { v ->
            if (holder.adapter.isSingleSelect.not()) {
              item.isSelected = v is AppCompatCheckBox && v.isChecked
            }
            if (v is AppCompatCheckBox) {
              if (v.isChecked) {
                if (holder.adapter.isSingleSelect) {
                  holder.adapter.selectedPosition = holder.layoutPosition
                }
              }
            }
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
    return BillAdditionalViewHolder(
      this,
      parent.inflate(R.layout.layout_bill_additional_item)
    )
  }
}
