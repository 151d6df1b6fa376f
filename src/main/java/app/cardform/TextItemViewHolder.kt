/*
 * Holds one text row. `requireViewById` finds `tvText` when the holder is created and throws if
 * the inflated layout lacks it.
 */
package app.cardform

import android.view.View
import android.widget.TextView

import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.renlaria.foxpay.R

class TextItemViewHolder(
    adapter: TextItemAdapter,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {
    /** simple text container */
    val textView: TextView = ViewCompat.requireViewById(itemView, R.id.tvText)
}
