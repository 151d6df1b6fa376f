/*
 * Holds one row of an add-info list, building an AddInfoBinding from the row's root layout and its
 * radio button when the holder is created.
 */
package app.dialog

import android.view.View
import android.widget.RadioButton
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.receivers.AddInfoBinding

class AddInfoViewHolder(
    val owner: AddInfoAdapter,
    itemView: View,
) : RecyclerView.ViewHolder(itemView) {
    val binding: AddInfoBinding

    init {
        val rootView = itemView as LinearLayoutCompat
        // A row layout without rbAddInfo makes holder creation fail with a NullPointerException
        // naming that ID.
        val btSelect = itemView.findViewById<RadioButton>(R.id.rbAddInfo) ?: throw NullPointerException("Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.rbAddInfo)))
        binding = AddInfoBinding(rootView, rootView, btSelect, 24, 0)
    }
}
