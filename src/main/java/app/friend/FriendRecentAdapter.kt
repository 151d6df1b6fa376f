/*
 * Shows UserInfo entries as a short name, an avatar and a friend badge, and passes taps to the
 * ActionListener as onFriendSelected. The optional typeScreen, fixed at construction, picks which
 * view takes the tap. On KEY_SCREEN_TRANSFER_CONTACTS a remove button on each row takes it, and
 * elsewhere the whole row does. Callers change the list through items, removeItem and setData, and
 * read it back through getData.
 */
package app.friend

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.util.hide
import app.util.inflate
import app.util.show
import app.home.ActionListener
import app.ui.binding.ItemListFriendRecentBinding
import app.model4.UserInfo
import app.util2.PreferenceStore
import app.util2.AppUtils
import app.util2.truncated

class FriendRecentAdapter(
	private val mContext: Context,
	private val lstData: ArrayList<UserInfo>,
	recyclerView: RecyclerView,
	val onItemMemberClickListener: ActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * This stays empty unless the five-argument constructor sets it, in which case rows use the
	 * whole-row tap.
	 */
	private var typeScreen: String = ""

	constructor(
		mContext: Context,
		lstData: ArrayList<UserInfo>,
		recyclerView: RecyclerView,
		onItemMemberClickListener: ActionListener,
		typeScreen: String
	) : this(mContext, lstData, recyclerView, onItemMemberClickListener) {
		this.typeScreen = typeScreen
	}

	/** The friends shown, in order; callers add and remove through it. */
	val items: ArrayList<UserInfo> get() = lstData

	override fun getItemCount(): Int {
		return lstData.size
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is SelectedFriendHolder) {
			val item = lstData[position]
			if (item != null) {
				holder.onBindView(item)
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return SelectedFriendHolder(parent.inflate(R.layout.item_list_friend_recent))
	}

	inner class SelectedFriendHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
		val binding = ItemListFriendRecentBinding.bind(itemView)

		fun onBindView(data: UserInfo) {
			val name = data.getDisplayName()
			// Names with more than two words are shortened to their last two words
			binding.tvItemName.text = if (!name.isNullOrEmpty()) with(name.split(" ")) {
				val size = size

				val displayName: String =
					if (this.size > 2) "${this[size - 2]} ${this[size - 1]}" else name

				displayName.truncated()
			} else ""

			val appPreferences = PreferenceStore(mContext)
			AppUtils.loadAvatar(mContext, binding.imvItemAvatar, data.userAvatar)

			if (data.isFriend == true) {
				binding.imvIsFriend.show()
				binding.imvIsFriend.setImageResource(R.mipmap.ic_is_friend_light)
			} else {
				binding.imvIsFriend.hide()
			}
			if ("KEY_SCREEN_TRANSFER_CONTACTS" == typeScreen) {
				binding.imvRemove.show()
				binding.imvRemove.setOnClickListener {
					onItemMemberClickListener.onFriendSelected(data)
					// The button stays unclickable for 1000 ms after a tap, so a quick second tap
					// does not reach the listener.
					it.isClickable = false
					it.postDelayed(Runnable { it.isClickable = true }, 1000)
				}
			} else {
				binding.imvRemove.hide()
				itemView.setOnClickListener {
					onItemMemberClickListener.onFriendSelected(data)
				}
			}
		}
	}

	fun removeItem(mData: UserInfo) {
		// indexOf and remove both match by equals, so the first equal entry is the one removed and
		// its position is the one notified.
		val position = lstData.indexOf(mData)
		if (position != -1) {
			lstData.remove(mData)
			notifyItemRemoved(position)
		}
	}

	fun getData(): ArrayList<UserInfo> {
		// onEach returns the same list, so the entries the adapter holds lose their moneyDivider
		// as well.
		return lstData.onEach { it.moneyDivider = null }
	}

	fun setData(mData: ArrayList<UserInfo>) {
		lstData.clear()
		lstData.addAll(mData)
		notifyDataSetChanged()
	}
}
