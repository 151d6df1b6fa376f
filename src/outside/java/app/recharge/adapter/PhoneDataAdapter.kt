package app.recharge.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.cardform.Activatable
import app.cardform.SelectableListAdapter
import java.text.DecimalFormat
import app.topup.model.Product
import styling.BackgroundStyler
import stylekit.StyleConfig
import textutil.StringUtils
import views.ViewFinder

/**
 * Lists phone data packages; rows whose item is not a Product are left as the selection base class
 * binds them.
 */
class PhoneDataAdapter(
    listData: ArrayList<Activatable>
) : SelectableListAdapter(listData) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val itemView = inflater.inflate(R.layout.item_phone_data, parent, false)

        return PhoneDataViewHolder(this, itemView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The base class bind runs first, so the styling below overrides whatever it set on the
        // same views.
        super.onBindViewHolder(holder, position)

        val _data = listData[position]
        if (_data is Product) {
            with((holder as PhoneDataViewHolder).binding) {
                // An amount converted to text is never empty for a numeric value, so in practice
                // the formatting branch always runs.
                var temp = _data.amount.toString()
                val moneyFormat = DecimalFormat("#,###");
                // The grouped amount has its commas replaced with dots, giving dot thousand
                // separators in the money label.
                if (temp.isNotEmpty()) {
                    (tvMoney as AppCompatTextView).text = StringUtils.replaceText(
                        ",",
                        kotlin.collections.unsigned.a_2.j(
                            "\\.", temp, "", moneyFormat,
                            "moneyFormat.format(\n    \u2026          )\n            )"
                        ),
                        "."
                    )
                } else {
                    (tvMoney as AppCompatTextView).text = temp
                }
                (tvData as AppCompatTextView).text = _data.packValue
                // The row background and both labels take the active or inactive rounded style
                // from isActive, so a recycled row is always restyled.
                if (_data.isActive) {
                    BackgroundStyler(llPhoneData as LinearLayout).applyStyle(StyleConfig(R.style.text_rounded_active))
                    ViewFinder.setStyle(tvMoney as AppCompatTextView, R.style.text_rounded_active)
                    ViewFinder.setStyle(tvData as AppCompatTextView, R.style.text_rounded_active)
                } else {
                    BackgroundStyler(llPhoneData as LinearLayout).applyStyle(StyleConfig(R.style.text_rounded_inactive))
                    ViewFinder.setStyle(tvMoney as AppCompatTextView, R.style.text_rounded_inactive)
                    ViewFinder.setStyle(tvData as AppCompatTextView, R.style.text_rounded_inactive)
                }
            }
        }
    }
}
