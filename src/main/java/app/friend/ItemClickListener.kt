/*
 * Reports a tap on a friend row to the adapter's ActionListener. Index 0 means onFriendSelected,
 * and any other index means onMoreClicked with the holder's imvMore as anchor.
 */
package app.friend

import android.view.View
import app.model4.UserInfo

class ItemClickListener(
	private val adapter: FriendListAdapter2,
	private val holder: FriendItemViewHolder,
	private val user: UserInfo,
	private val index: Int ) : View.OnClickListener {

	override fun onClick(view: View?) {
		when(index) {
			0 -> {
				// Briefly disables the view to swallow repeated taps
				if (view == null || view.isClickable) {
					view?.isClickable = false
					if (view != null) {
						view.postDelayed({ view.isClickable = true }, 1000L)
					}
				}
				adapter.onItemMemberClickListener.onFriendSelected(user)
			}
			else -> {
				if (view == null || view.isClickable) {
					view?.isClickable = false
					if (view != null) {
						view.postDelayed({ view.isClickable = true }, 1000L)
					}
				}
				adapter.onItemMemberClickListener.onMoreClicked(holder.binding.imvMore, user)
			}
		}
	}
}
