/*
 * Shows a sectioned friend list whose lstData mixes String section titles and UserInfo friends,
 * picking a title or friend holder for each row by element type. Selection state lives in each
 * UserInfo's isChecked flag. setData seeds it from a given list, deselectFriend clears one and
 * getSelectedFriends reads them back. toggleSelection applies a 50-friend cap and reports to the
 * SelectFriendCallback listener.
 */
package app.friend

import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.friend2.SelectFriendCallback
import app.model4.UserInfo
import app.ui.binding.ItemListFriendSectionItemBinding
import app.util2.AppUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import com.makeramen.roundedimageview.RoundedImageView
import app.util.hide
import app.util.inflate
import app.util.show

class FriendSectionAdapter(
    val mContext: Context,
    val lstData: ArrayList<Any>,
    val selectionMode: Boolean,
    recyclerView: RecyclerView,
    val onItemMemberClickListener: SelectFriendListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Returns checked friends in list order, skipping title strings; an empty list gives an empty
     * result.
     */
    fun getSelectedFriends(): ArrayList<UserInfo> {
        val list = ArrayList<UserInfo>()
        if (lstData.isNotEmpty()) {
            for (data in lstData) {
                if (data is UserInfo) {
                    if (data.isChecked) {
                        list.add(data)
                    }
                }
            }
        }
        return list
    }

    /**
     * A null list leaves each friend's isChecked untouched; otherwise a friend is checked only if
     * some element equals it, e.g. list [A] over mData ["B", A, C] checks A and unchecks C.
     */
    fun setData(mData: ArrayList<Any>, list: ArrayList<UserInfo>?) {
        lstData.clear()
        if (list != null) {
            for (i in mData.indices) {
                val data = mData[i]
                if (data is UserInfo) {
                    var isSelected = false
                    loop@ for (friendSelected in list) {
                        if (friendSelected == data) {
                            isSelected = true
                            break@loop
                        }
                    }
                    data.isChecked = isSelected
                }
            }
        }
        lstData.addAll(mData)
        // The whole list is redrawn, since rows may have been replaced and re-checked at once.
        notifyDataSetChanged()
    }
    /**
     * Matches by userName and userFullname together rather than UserInfo equality, clears only the
     * first match and refreshes just that row; no match changes nothing.
     */
    fun deselectFriend(data: UserInfo) {
        for (i in lstData.indices) {
            val item = lstData[i]
            if (item is UserInfo) {
                if ((item.userName == data.userName
                            && item.userFullname == data.userFullname)
                ) {
                    item.isChecked = false
                    notifyItemChanged(i)
                    break
                }
            }
        }
    }

    /** The rows shown: section titles and friends, in order. */
    val items: ArrayList<Any> get() = lstData

    override fun getItemCount(): Int {
        return lstData.size
    }

    /**
     * String entries are titles (DEFAULT_TYPE, 0); anything else gets type 1, and onBindViewHolder
     * casts it to UserInfo.
     */
    override fun getItemViewType(position: Int): Int {
        val data = lstData[position]
        return if (data is String) {
            DEFAULT_TYPE
        } else 1
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is FriendItemHolder) {
            val itemHolder = holder
            val friend = lstData[position] as UserInfo
            friend?.let {
                val binding = itemHolder.binding
                binding.tvItemName.text = it.getDisplayName()
                binding.tvItemPhone.text = it.userName
                val adapter = itemHolder.owner
                AppUtils.loadAvatar(adapter.mContext, binding.imvItemAvatar, it.userAvatar)
                val mFonConfig =  PreferenceStore(adapter.mContext)
                if (it.isFriend == true) {
                    val ic_verify = binding.imvIsFriend
                    ic_verify.show()
                    ic_verify.setImageResource(R.mipmap.ic_is_friend_light)
                } else {
                    binding.imvIsFriend.hide()
                }
                val cb_choose = binding.cbSelectedFriend
                // Outside selection mode the checkbox is hidden and gets no listener, so only the
                // row click remains.
                if (adapter.selectionMode) {
                    cb_choose.show()
                    cb_choose.isChecked = friend.isChecked
                    // The bound position is passed along and stays fixed until this row is bound
                    // again.
                    cb_choose.setOnClickListener(
                        FriendSectionClickListener(
                            adapter,
                            friend,
                            itemHolder,
                            position
                        )
                    )
                } else {
                    cb_choose.hide()
                }
                itemHolder.itemView.setOnClickListener(
                    FriendSectionClickListener(
                        adapter,
                        itemHolder,
                        friend,
                        position
                    )
                )
            }
        } else if (holder is SectionTitleHolder) {
            val titleHolder = holder
            val s = lstData[position] as String
            val isFirst = position == 0
            val binding = titleHolder.binding
            binding.txtPCIDSS.text = s
            // Only the title at position 0 is activated; setting false elsewhere clears the state
            // a recycled holder may carry from an earlier first row.
            titleHolder.itemView.isActivated = isFirst
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Type 0 inflates the title layout; any other value inflates the friend item layout.
        return if (viewType == DEFAULT_TYPE) {
            SectionTitleHolder(
                this,
                parent.inflate(
                    R.layout.item_list_friend_section_title
                )
            )
        } else {
            FriendItemHolder(
                this,
                parent.inflate(
                    R.layout.item_list_friend_section_item
                )
            )
        }
    }

    companion object {
        const val DEFAULT_TYPE = 0

        fun toggleSelection(
            adapter: FriendSectionAdapter,
            data: UserInfo,
            binding: ItemListFriendSectionItemBinding
        ) {
            // The count is taken before this change, so with 49 checked a new check is accepted
            // and makes 50, and the next check finds 50 and is reverted.
            val size = adapter.getSelectedFriends().size
            val cb_choose = binding.cbSelectedFriend
            val isSelect = cb_choose.isChecked
            // The listener is declared as SelectFriendListener but cast to SelectFriendCallback;
            // another implementation throws ClassCastException.
            val listener = adapter.onItemMemberClickListener
            // Once 50 friends are selected, a new check is reverted but still reported
            if (size < 50) {
                data.isChecked = isSelect
                (listener as SelectFriendCallback).onUserSelected(data)
            } else {
                if (!isSelect) {
                    // Unchecking at the cap updates the flag and reports it to the listener.
                    data.isChecked = isSelect
                    (listener as SelectFriendCallback).onUserSelected(data)
                } else {
                    // Only the checkbox is reset; data.isChecked keeps its old value, so
                    // getSelectedFriends stays at 50.
                    cb_choose.isChecked = false
                    (listener as SelectFriendCallback).onUserSelected(data)
                }
            }
        }
    }
}
