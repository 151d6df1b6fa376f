package adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.renlaria.foxpay.R

/**
 * Holds the four views of one bank row, looked up once at creation so binding does no findViewById
 * per scroll.
 */
class BankItemViewHolder constructor(adapter: BankLinkDefaultAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val bankNameView: TextView = itemView.findViewById(R.id.vlBankName)
    val bankNumberView: TextView = itemView.findViewById(R.id.vlBankNo)
    val logoView: ImageView = itemView.findViewById(R.id.imvLogoBanks)
    val arrowView: ImageView = itemView.findViewById(R.id.imvArrow)
}
