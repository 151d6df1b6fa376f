package app.friend

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.ClickDispatcher
import app.model4.UserInfo
import app.util.ViewUtils
import app.util2.AppUtils
import com.renlaria.foxpay.R

/**
 * Group member list. A null items list shows no rows, and a null entry is skipped when bound.
 */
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
            val user = items?.get(position) ?: return
            holder.binding.apply {

                vlNameContact.text = user.getDisplayName()
                lineNumber2.text = user.userName
                AppUtils.loadAvatar(holder.adapter.context, imvItemAvatar, user.userAvatar)

                // The refuse button appears only for members that have a non-empty user id.
                if (user.userId.isNullOrEmpty()) {
                    ViewUtils.gone(btnRefuse)
                } else {
                    ViewUtils.visible(btnRefuse)
                }
                ViewUtils.visible(imvMore)
                // The more button is always shown and dispatches click type 4 with this member.
                imvMore.setOnClickListener(ClickDispatcher(
                    4,
                    holder.adapter,
                    user
                ))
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
