package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContactRequestBinding2

/**
 * Holder for section item rows, bound through ContactRequestBinding2.
 */
class FriendItemHolder(
        val owner: FriendSectionAdapter,
        itemView: View) : RecyclerView.ViewHolder(itemView) {
        val binding = ContactRequestBinding2.bind(itemView)
}
