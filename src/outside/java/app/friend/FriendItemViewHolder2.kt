package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ContactRequestBinding

class FriendItemViewHolder2(val owner: DetailHost, v: View) :
    RecyclerView.ViewHolder(v) {
    /**
     * Binds the contact request layout once, when the holder is built.
     */
    val binding: ContactRequestBinding = ContactRequestBinding.bind(v)

    companion object {
        // View type id for this holder.
        const val viewType = 0
    }
}
