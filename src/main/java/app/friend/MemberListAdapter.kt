/*
 * Lists a group's members. Each row's more icon sends a remove-member request through the group
 * fragment's view model repository, which posts the result to removeMemberResponse. The fragment
 * comes from casting listener to UpdateGroupListener, so the listener must implement it. The
 * removed member is then recorded on the fragment.
 */
package app.friend

import model.request.CreateGroupRequest
import app.base.AnalyticsTracker
import friendaction.UpdateGroupListener
import ellaza.debounce
import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model4.UserInfo
import app.util.ViewUtils
import app.util2.AppUtils
import com.renlaria.foxpay.R

class MemberListAdapter(
    val context: Context,
    var items: ArrayList<UserInfo>?,
    val listener: MemberClickCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            // A null list or null entry leaves the row unbound.
            val user = items?.get(position) ?: return
            holder.binding.apply {

                vlNameContact.text = user.getDisplayName()
                lineNumber2.text = user.userName
                AppUtils.loadAvatar(holder.adapter.context, imvItemAvatar, user.userAvatar)

                // The refuse button shows only for members with a userId.
                if (user.userId.isNullOrEmpty()) {
                    ViewUtils.gone(btnRefuse)
                } else {
                    ViewUtils.visible(btnRefuse)
                }
                ViewUtils.visible(imvMore)
                imvMore.setOnClickListener { v ->
                    v debounce 1000L
                    // Removes the member from the group; the member is kept so the answer can
                    // tell which one left.
                    val fragment = (holder.adapter.listener as UpdateGroupListener).fragment
                    val viewModel = fragment.getGroupViewModel()
                    val repository = viewModel.repository
                    // Called before the request is started.
                    AnalyticsTracker.onRequestStart()
                    // The group id is taken from the fragment's groupData and is null when that
                    // data is missing.
                    repository.execute(
                        repository.api.removeGroupMember(fragment.groupData?.groupId, CreateGroupRequest(friendId = user.userId)),
                        viewModel.removeMemberResponse
                    )
                    fragment.memberToRemove = user
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return MemberViewHolder(
            this,
            ViewUtils.inflate(parent, R.layout.item_list_friend)
        )
    }
}
