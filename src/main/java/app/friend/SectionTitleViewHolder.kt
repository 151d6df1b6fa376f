/*
 * Binds a section title row, flagging only the list's first row as activated.
 */
package app.friend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TransferItemBinding

class SectionTitleViewHolder(adapter: FriendListAdapter2, itemView: View) : RecyclerView.ViewHolder(itemView) {
	val binding = TransferItemBinding.bindSearchItem(itemView)

	fun onBindView(mData: String, isFirst: Boolean) {
		binding.txtPCIDSS.text = mData
		itemView.isActivated = isFirst
	}
}
