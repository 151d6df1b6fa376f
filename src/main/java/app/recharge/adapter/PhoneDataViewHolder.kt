/*
 * Holds the views of one data-pack tile, bound from the row view once when the holder is created.
 */
package app.recharge.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemPhoneDataBinding

class PhoneDataViewHolder(
    adapter: PhoneDataAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: ItemPhoneDataBinding = ItemPhoneDataBinding.bind(itemView)
}
