/*
 * Binds the single title text of a rounded-text row. If tvTitle is missing, it throws
 * NullPointerException naming that resource. The row view must also be a LinearLayout, or the cast
 * fails.
 */
package app.recharge.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.ui.binding.SingleViewBinding
import views.ViewFinder

class TitleViewHolder(
    adapter: RoundedTextAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: SingleViewBinding

    init {
        val tvTitle: View? = ViewFinder.findChildViewById(itemView, R.id.tvTitle)
        if (tvTitle == null) {
            throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tvTitle)
            )
        }
        val layout = itemView as LinearLayout
        binding = SingleViewBinding(tvTitle as TextView)
    }
}
