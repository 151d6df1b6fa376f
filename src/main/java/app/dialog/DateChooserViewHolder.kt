/*
 * Keeps one SingleViewBinding per row, made when the holder is built and reused at every later
 * bind; the adapter may be null, and VIEW_TYPE 0 is the only view type.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SingleViewBinding

/**
 * Row holder for DateChooserAdapter; the item view must itself be a TextView, since the
 * constructor casts it.
 */
class DateChooserViewHolder (val adapter: DateChooserAdapter?, itemView: View) : RecyclerView.ViewHolder(itemView){
    val binding = SingleViewBinding(itemView as TextView)
    companion object {
        // The only view type this holder serves.
        const val VIEW_TYPE = 0
    }
}
