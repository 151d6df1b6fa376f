/*
 * Holds the name, card number, logo and tick views of one BankLinkDefaultAdapter row.
 * requireViewById throws during construction if any of the four ids is missing from the inflated
 * layout.
 */
package adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.renlaria.foxpay.R

class BankItemViewHolder constructor(adapter: BankLinkDefaultAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val bankNameView: TextView = ViewCompat.requireViewById(itemView, R.id.vlBankName)
    val bankNumberView: TextView = ViewCompat.requireViewById(itemView, R.id.vlBankNo)
    val logoView: ImageView = ViewCompat.requireViewById(itemView, R.id.imvLogoBanks)
    val arrowView: ImageView = ViewCompat.requireViewById(itemView, R.id.imvArrow)
}
