/*
 * Fills one bank row with a default badge, display name, card number, logo and a selection icon,
 * and sets a click handler that reports the bank to the adapter's listener.
 */
package linkadapter

import ellaza.debounce
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.transaction.BankResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.ItemBankLinkSelectedBinding
import com.makeramen.roundedimageview.RoundedImageView
import app.image.ImageLoader
import app.util.hide
import app.util.show

class SelectedBankViewHolder(private val adapter: SelectedBankAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding = ItemBankLinkSelectedBinding.bind(itemView)

    fun bind(item: BankResponse?) {
        item?.let {
            binding.run {
                if (item.isDefault == true) imvDefault.show() else imvDefault.hide()
                // shortName is used when it is non-null and non-empty; otherwise name is used, so
                // an empty shortName never blanks the row.
                vlBankName.text = if (it.shortName?.isNotEmpty() == true) it.shortName else it.name

                vlBankNumber.text = it.cardNumber
                ImageLoader.load(adapter.context, imvLogoBank, it.icon)

                // In dark theme the icon is always ic_next_theme_light, whatever isSelected is;
                // otherwise the tick follows isSelected, and null counts as not selected.
                if (adapter.darkTheme) {
                    imvSelected.setImageResource(R.drawable.ic_next_theme_light)
                } else {
                    if (it.isSelected == true) imvSelected.setImageResource(R.drawable.ic_tick_on)
                    else imvSelected.setImageResource(R.drawable.ic_tick_off)
                }

                // The listener is set again on each bind, so a recycled row reports the bank it
                // now shows.
                itemView.setOnClickListener { v ->
                    v debounce 1000L
                    adapter.listener.onItemClick(item)
                }
            }
        }
    }

        companion object {
        const val VIEW_TYPE_ITEM = 0
    }
}
