/*
 * Binds one friend row of FriendListAdapter2. It fills the names, phone and avatar from a UserInfo
 * and sets icon visibility from the user's active and friend flags. It also routes row, more and
 * action taps back to the adapter's ActionListener through ItemClickListener. The adapter calls
 * onBindView again each time a holder is reused for another user, so every call resets each view
 * it touches.
 */
package app.friend

import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment
import app.util.ViewUtils
import android.os.Bundle
import ellaza.debounce
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.util.hide
import app.util.show
import app.model4.UserInfo
import app.ui.binding.ItemListFriendSectionItemBinding
import app.util2.PreferenceStore
import app.util2.AppUtils

class FriendItemViewHolder(val adapter: FriendListAdapter2, itemView: View) : RecyclerView.ViewHolder(itemView) {
	val binding = ItemListFriendSectionItemBinding.bind(itemView)

	fun onBindView(data: UserInfo, isLast: Boolean) {
		binding.tvItemNickname.show()
		binding.tvItemName.text = data.userFullname
		binding.tvItemPhone.text = data.userName
		binding.tvItemNickname.text = data.remindName
		// Marks only the list's final row as activated, letting the layout style that row from its
		// state.
		itemView.isActivated = isLast
		// The nickname replaces the full name when present
		if (data.remindName.isNullOrEmpty()) {
			binding.tvItemName.show()
			binding.tvItemNickname.hide()
		} else {
			binding.tvItemName.hide()
			binding.tvItemNickname.show()
		}

		val appPreferences = PreferenceStore(adapter.mContext)
		AppUtils.loadAvatar(adapter.mContext, binding.imvItemAvatar, data.userAvatar)

		// Only an isActive of exactly false counts as inactive, and null is treated as active. An
		// inactive user gets a lock icon on imvMore and no friend badge.
		if (data.isActive == false) {
			binding.imvIsFriend.hide()
			binding.imvMore.show()
			binding.imvMore.setImageResource(R.mipmap.ic_lock_light)
			binding.imvAction.hide()
		} else {
			binding.imvAction.hide()
			binding.imvIsFriend.show()
			binding.imvMore.hide()
		}
		// Index 0 makes ItemClickListener report onFriendSelected, while index 1 reports
		// onMoreClicked anchored on imvMore.
		itemView.setOnClickListener(ItemClickListener(adapter, this, data, 0))
		binding.imvMore.setOnClickListener(ItemClickListener(adapter, this, data, 1))
		binding.imvAction.setOnClickListener { v ->
			if (!adapter.showHeaders && data.btnAction.isNullOrEmpty()) return@setOnClickListener
			v debounce 1000L
			// Only the friend list (listener kind 0) opens AddFriendFragment, for a user with a
			// btnAction.
			val listener = adapter.onItemMemberClickListener
			if (listener.kind == 0 && !data.btnAction.isNullOrEmpty()) {
				val f = listener.fragment as FriendFragment
				f.baseActivity?.let { ViewUtils.hideKeyboard(it) }
				f.addFragment(AddFriendFragment(), Bundle().apply { putParcelable("KEY_BUNDLE_DATA", data) })
			}
		}
		// This runs after the active check, so an inactive user's badge stays hidden whatever
		// isFriend holds.
		if (data.isFriend == true) {
			binding.imvIsFriend.setImageResource(R.mipmap.ic_is_friend_light)
		} else {
			binding.imvIsFriend.hide()
		}
	}

	companion object {
		const val TYPE_ITEM = 0
	}
}
