/*
 * Shows amounts as rounded text chips in a selectable list. After the base bind, TopupResponse and
 * ProductResponse items go through the same steps. The amount is formatted with dots grouping the
 * thousands. The text style is set from the item's active state. Items of other types keep only
 * what the base bind set.
 */
package app.recharge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.card.ProductResponse
import com.renlaria.foxpay.R
import app.cardform.Activatable
import app.cardform.SelectableListAdapter
import java.text.DecimalFormat
import app.topup.model.TopupResponse
import app.util4.StringUtils
import views.ViewFinder

class RoundedTextAdapter(
    listData: ArrayList<Activatable>
) : SelectableListAdapter(listData) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(R.layout.rv_item_rounded_text, parent, false)

        // Every view type uses rv_item_rounded_text with TitleViewHolder.
        return TitleViewHolder(this, itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)

        val _data = items[position]
        if (_data is TopupResponse) {
            with((holder as TitleViewHolder).binding) {

                // Any dots already in the amount's text are removed before it is parsed as a Long
                // and regrouped. For example, 50000 becomes "50,000" and then "50.000", and
                // "10.000" comes back out as "10.000".
                var temp = _data.amount.toString()
                val moneyFormat = DecimalFormat("#,###");
                // Only empty text skips formatting and is shown as it is.
                if (temp.isNotEmpty()) {
                    textView.text = StringUtils.replaceText(
                        ",",
                        moneyFormat.format(temp.replace(Regex("\\."), "").toLong()),
                        "."
                    )
                } else {
                    textView.text = temp
                }

                // The style is set on every bind, so a recycled chip never keeps the previous
                // item's look.
                if (_data.isActive) {
                    ViewFinder.setStyle(textView, R.style.text_rounded_active)
                } else {
                    ViewFinder.setStyle(textView, R.style.text_rounded_inactive)
                }
            }
        } else if (_data is ProductResponse) {
            with((holder as TitleViewHolder).binding) {

                var temp = _data.amount.toString()
                val moneyFormat = DecimalFormat("#,###");
                if (temp.isNotEmpty()) {
                    textView.text = StringUtils.replaceText(
                        ",",
                        moneyFormat.format(temp.replace(Regex("\\."), "").toLong()),
                        "."
                    )
                } else {
                    textView.text = temp
                }

                if (_data.isActive) {
                    ViewFinder.setStyle(textView, R.style.text_rounded_active)
                } else {
                    ViewFinder.setStyle(textView, R.style.text_rounded_inactive)
                }
            }
        }
    }
}
