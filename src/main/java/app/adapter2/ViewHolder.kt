/*
 * Holds one coach ticket row, binding its views through ItemTicketBinding.bind and keeping the
 * adapter that the bind step reads.
 */
package app.adapter2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemTicketBinding

class ViewHolder(val adapter: MyCoachTicketAdapter, view: View) : RecyclerView.ViewHolder(view) {

        val binding = ItemTicketBinding.bind(itemView)


        companion object {
            const val VIEW_TYPE = 0
        }
    }
