/*
 * Backs a sectioned friend list whose rows live in one flat list. A String row becomes a
 * SectionTitleViewHolder, and any other row is cast to UserInfo for a FriendItemViewHolder.
 * setSections replaces the content and addSections appends to it, each title followed by its
 * friends, and both send the matching change notifications.
 */
package app.friend

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import app.util.inflate
import app.home.ActionListener
import app.model4.SectionFriendsResponse
import app.model4.UserInfo

class FriendListAdapter2(
	val mContext: Context,
	private val lstData: MutableList<Any>,
	val showHeaders: Boolean,
	recyclerView: RecyclerView,
	val onItemMemberClickListener: ActionListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	// Section titles are stored as plain strings between the friend entries
	override fun getItemViewType(position: Int): Int {
		return if (lstData[position] is String) 0 else 1
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (holder is FriendItemViewHolder) {
			val item = lstData[position] as UserInfo

			// A friend row is flagged only when it is the list's final row, and a title row only
			// when it sits at position 0.
			val focusMode = (position == lstData.size - 1)

			if (item != null) {
				holder.onBindView(item, focusMode)
			}

		} else if (holder is SectionTitleViewHolder) {
			val item = lstData[position] as String
			val focusMode = (position == 0)
			holder.onBindView(item, focusMode)
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return if (viewType == 0)
			SectionTitleViewHolder(this, parent.inflate(R.layout.item_list_friend_section_title))
		else
			FriendItemViewHolder(this, parent.inflate(R.layout.item_list_friend_section_item))
	}

	/** The rows shown: section titles and friends, in order. */
	val items: MutableList<Any> get() = lstData

	override fun getItemCount(): Int {
		return lstData.size
	}

	/**
	 * Example: with 3 rows present and sections A (2 friends) and B (1 friend), it appends "A",
	 * f1, f2, "B", f3 and sends notifyItemRangeInserted(3, 5). A section with no name adds only
	 * its friends. A null list adds nothing and sends no notification.
	 */
	fun addSections(sections: ArrayList<SectionFriendsResponse>?) {
		val pos = lstData.size

		sections?.let { data ->
			for (index in 0 until data.size) {
				data[index].getSectionName()?.let { lstData.add(it) }
				data[index].getFriends()?.let { friends ->
					lstData.addAll(friends)
				}
			}

			// The count is the number of rows added.
			notifyItemRangeInserted(pos, lstData.size - pos)
		}
	}

	/** Shows the given sections alone, each title followed by its friends. */
	fun setSections(sections: ArrayList<SectionFriendsResponse>?) {
		// The clear is announced before addSections runs, so its insert range starts at position
		// 0.
		lstData.clear()
		notifyDataSetChanged()
		addSections(sections)
	}

	fun setData(mData: ArrayList<Any>) {
		lstData.clear()
		lstData.addAll(mData)
		notifyDataSetChanged()
	}

	companion object {
	}
}
