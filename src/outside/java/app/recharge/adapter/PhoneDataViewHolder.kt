package app.recharge.adapter

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import moneybinding.LuckyMoneyBinding
import views.ViewFinder

/**
 * Holds the views of one phone data row; binding fails in the constructor if the inflated layout
 * lacks a required view.
 */
class PhoneDataViewHolder(
    adapter: PhoneDataAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: LuckyMoneyBinding

    init {
        // The first view that is not found aborts binding with its resource name.
        fun requireView(id: Int): View {
            val view: View? = ViewFinder.findChildViewById(itemView, id)
            return view ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(id)
            )
        }

        // The root must be a LinearLayout, because it is passed both as the binding root and as
        // the styled container.
        val layout = itemView as LinearLayout
        val tvData = requireView(R.id.tvData) as AppCompatTextView
        val tvMoney = requireView(R.id.tvMoney) as AppCompatTextView
        // The trailing 12 is passed through unchanged to the binding constructor.
        binding = LuckyMoneyBinding(layout, layout, tvData, tvMoney, 12)
    }
}
