/*
 * Shows a list of UserInfo rows, each bound from lstData into a FriendViewHolder inflated from
 * item_list_friend. onBindViewHolder chooses which name view, avatar and status icons are visible
 * from the user's fields. It also wires click handlers to FriendClickListener and to an
 * invite-sharing action. insertAtTop adds a user to the front of the list and notifies the view,
 * so only that row animates in.
 */
package app.friend

import app.transfer.SelectReceiverPresenter
import ellaza.debounce
import android.content.Context
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.model4.UserInfo
import app.util2.AppUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import app.util.hide
import app.util.inflate
import app.util.show

class FriendAdapter(
    val mContext: Context,
    val lstData: ArrayList<UserInfo>,
    val selectionMode: Boolean,
    val recyclerView: RecyclerView,
    val listener: Any
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val cache: ArrayList<Any> = ArrayList()
    /**
     * A user already present by UserInfo equality is skipped, so two calls with equal users add
     * one row; otherwise every existing row shifts down by one.
     */
    fun insertAtTop(mData: UserInfo) {
        if (!lstData.contains(mData)) {
            lstData.add(0, mData)
            notifyItemInserted(0)
        }
    }

    override fun getItemCount(): Int {
        return lstData.size
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is FriendViewHolder) {
            val viewHolder = holder
            val friend = lstData[position]
            friend?.let {
                val binding = viewHolder.binding
                binding.tRemind.show()
                val nameText = binding.vlNameContact as AppCompatTextView
                nameText.text = it.getDisplayName()
                binding.lineNumber2.text = it.userName
                val remindText = binding.tRemind
                remindText.text = it.remindName
                // A null or empty remindName shows the display name instead, overriding the show()
                // above, so only one of the two name views is visible after binding.
                if (it.remindName == null || it.remindName!!.isEmpty()) {
                    nameText.show()
                    remindText.hide()
                } else {
                    nameText.hide()
                    remindText.show()
                }

                val adapter = viewHolder.adapter
                val mStore = PreferenceStore(adapter.mContext)
                // The avatar value "-11" selects the bundled default image instead of loading one
                // through AppUtils.loadAvatar.
                if (it.userAvatar == "-11") {
                    (binding.imvItemAvatar).setImageResource(R.mipmap.ic_avt_default)
                } else {
                    AppUtils.loadAvatar(adapter.mContext, binding.imvItemAvatar, it.userAvatar)
                }
                val cvNameContact = binding.cardView as AppCompatImageView
                val btnRefuse = binding.btnRefuse
                // Only an explicit false counts as inactive; a null isActive takes the else
                // branch, like true.
                if (it.isActive == false) {
                    btnRefuse.hide()
                    val imFox = binding.imvFoxpay as AppCompatImageView
                    imFox.show()
                    imFox.setImageResource(R.mipmap.ic_lock_light)
                    cvNameContact.hide()
                } else {
                    cvNameContact.hide()
                    btnRefuse.show()
                    (binding.imvFoxpay as AppCompatImageView).hide()
                }

                // Listeners are set again on every bind because recycled holders would otherwise
                // keep the previous user; the row passes click type 0 and the imvFoxpay icon
                // passes 1.
                viewHolder.itemView.setOnClickListener(
                    FriendClickListener(
                        adapter,
                        viewHolder,
                        it,
                        0
                    )
                )
                (binding.imvFoxpay as AppCompatImageView).setOnClickListener(
                    FriendClickListener(
                        adapter,
                        viewHolder,
                        it,
                        clickType = 1
                    )
                )
                val rowUser = it
                cvNameContact.setOnClickListener { v ->
                    if (!adapter.selectionMode && rowUser.btnAction.isNullOrEmpty()) return@setOnClickListener
                    v debounce 1000L
                    // The invite message is shared, whichever row was tapped.
                    val host = (adapter.listener as SelectReceiverPresenter).fragment
                    host.shareText(AppUtils.getInviteFriendMessage(host.requireBaseActivity()))
                }
                // For an inactive user btnRefuse was hidden above and stays hidden; only its image
                // changes when isFriend is true.
                if (it.isFriend == true) {
                    btnRefuse.setImageResource(R.mipmap.ic_is_friend_light)
                } else{
                    btnRefuse.hide()
                }
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return FriendViewHolder(
            this, parent.inflate(
                R.layout.item_list_friend
            )
        )
    }
}
