package app.friend

import android.app.Activity
import com.renlaria.foxpay.feature.transfer.ui.TransferFragment
import com.renlaria.foxpay.feature.transfer.ui.SelectGroupFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import com.renlaria.foxpay.feature.friend.ui.GroupFriendDetailFragment
import com.renlaria.foxpay.feature.friend.ui.FriendFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import android.os.Bundle
import android.content.Intent
import app.home.ActionListener
import ellaza.debounce
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.ImageLoader
import app.model3.GroupFriends
import app.util.ViewUtils
import com.renlaria.foxpay.R

/**
 * Lists friend groups. Only GroupViewHolder holders are bound, so any other holder type is
 * left untouched.
 */
class GroupListAdapter(
    val context: Context,
    var items: ArrayList<GroupFriends>,
    val listener: GroupClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun updateData(mData: ArrayList<GroupFriends>) {
        items = mData
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GroupViewHolder) {
            holder.binding.apply {
                val data = items[position] ?: return
                // Invisible rather than gone, so the refuse button still takes up its space in the
                // row.
                ViewUtils.invisible(btnRefuse)

                if (data.groupName.isNullOrEmpty()) {
                    // A group with a null or empty name shows the generic group label instead.
                    vlNameContact.text = holder.adapter.context.getString(R.string.txt_friend_group)
                } else {
                    vlNameContact.text = data.groupName
                }

                lineNumber2.text = data.listFriendName

                // Empty, default or "-11" covers show the group placeholder
                val coverImg = data.coverImg
                if (!coverImg.isNullOrEmpty()
                    && !coverImg.contains("media/image/src/profile/default/avatar.jpg")
                    && coverImg != "-11"
                ) {
                    ImageLoader.loadImage(holder.adapter.context, imvItemAvatar, coverImg)
                } else {
                    imvItemAvatar.setImageResource(R.mipmap.ic_avatr_group_dark)
                }

                // Dispatches click type 4 with the group as the payload.
                holder.itemView.setOnClickListener { v ->
                    v debounce 1000L
                    onGroupClick(holder.adapter.listener as ActionListener, data)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GroupViewHolder(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_friend, parent, false)
        )
    }

    /**
     * The friend list (listener kind 0) opens the group's details. A group picked for sending
     * goes to claim input on claim screens, back to the transfer screen that asked for it when a
     * lucky-money rain is set up, and to transfer input otherwise.
     */
    private fun onGroupClick(listener: ActionListener, group: GroupFriends) {
        if (listener.kind == 0) {
            (listener.fragment as FriendFragment).addFragment(GroupFriendDetailFragment(), Bundle().apply {
                putParcelable("KEY_BUNDLE_DATA", group)
            })
            return
        }
        val fragment = listener.fragment as SelectGroupFragment
        val bundle = Bundle()
        bundle.putParcelable("KEY_BUNDLE_DATA_GROUP", group)
        bundle.putString("KEY_BUNDLE_SCREEN", fragment.screenType)
        val screenType = fragment.screenType
        if (screenType == "TYPE_SCREEN_CLAIM" || screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
            fragment.replaceFragment(InputClaimFragment(), bundle)
        } else if (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN" && fragment.fromTransfer) {
            val parent = fragment.parentFragment
            if (parent is TransferFragment) {
                // Result code -1 is Activity.RESULT_OK; the Intent carries the group and its
                // members.
                val intent = Intent(fragment.requireBaseActivity(), TransferFragment::class.java)
                intent.putExtra("KEY_BUNDLE_DATA_FRIEND", group.members)
                intent.putExtra("KEY_BUNDLE_DATA_GROUP", group)
                parent.targetFragment?.onActivityResult(parent.targetRequestCode, Activity.RESULT_OK, intent)
                // Popped after delivering the result so the transfer screen shows again.
                fragment.parentFragmentManager.popBackStack()
            }
        } else {
            fragment.replaceFragment(InputTransferFragment.newInstance(bundle), null)
        }
    }
}
