/*
 * Shows friend rows from filteredItems, while items holds the full list; updateData replaces both,
 * and SearchFilter with mode 2 does the filtering. The adapter's flags pick one of three row
 * modes: a send button, a selectable action icon, or avatar and detail buttons. Taps go to the
 * FriendRequestCallback through MemberClickListener click types 0, 1 and 2.
 */
package app.friend

import androidx.appcompat.widget.AppCompatImageView
import ellaza.debounce
import android.content.Context
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.recyclerview.widget.RecyclerView
import app.model4.UserInfo
import app.search.SearchFilter
import app.util.ViewUtils
import app.util2.AppUtils
import com.renlaria.foxpay.R

class FriendListAdapter(
    val context: Context,
    var items: ArrayList<UserInfo>,
    private val selectable: Boolean,
    val listener: FriendRequestCallback,
    private val showSendButton: Boolean = false,
    private val limitPreview: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), Filterable {

    /**
     * Row count and binding read this list, not items; it starts as the same list object.
     */
    var filteredItems: ArrayList<UserInfo>? = items

    /**
     * Points both lists at the new data, dropping any filter result, then rebinds every row.
     */
    fun updateData(mData: ArrayList<UserInfo>) {
        items = mData
        filteredItems = mData
        notifyDataSetChanged()
    }

    override fun getFilter(): Filter {
        return SearchFilter(this, 2)
    }

    override fun getItemCount(): Int {
        return if (limitPreview) {
            // Preview mode caps rows at three: 5 filtered gives 3, 2 gives 2; filteredItems must
            // be non-null in this mode.
            if (filteredItems!!.size > 3) 3 else filteredItems!!.size
        } else {
            filteredItems?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only ever creates this holder type, so every row takes this branch.
        if (holder is SelectedMemberViewHolder) {
            holder.binding.apply {
                val user = filteredItems?.get(position) ?: return
                ViewUtils.gone(btnRefuse)
                ViewUtils.gone(vlPhoneNumber)

                // layoutBtnGroup holds this holder's adapter, whose flags and context drive the
                // row.
                val layoutBtnGroup = holder.adapter
                val btnRequest = btnView
                val btnDetail = btnChat
                val avatar = imvFoxpay
                val context = layoutBtnGroup.context

                // showSendButton wins over selectable when both are set.
                if (layoutBtnGroup.showSendButton) {
                    ViewUtils.visible(btnSend)
                    btnSend.text = context.getString(R.string.msg_send_friend)
                    ViewUtils.gone(avatar)
                    ViewUtils.gone(btnDetail)

                    btnSend.setOnClickListener(
                        MemberClickListener(layoutBtnGroup, user, 0)
                    )

                } else if (layoutBtnGroup.selectable) {
                    ViewUtils.gone(avatar)
                    ViewUtils.gone(btnDetail)
                    // A null requestSent counts as not sent and shows the action icon.
                    if (user.requestSent == true) {
                        ViewUtils.visible(btnRequest)
                        ViewUtils.gone(imvAction)
                    } else {
                        ViewUtils.visible(imvAction)
                        ViewUtils.gone(btnRequest)
                    }
                } else {
                    ViewUtils.visible(avatar)
                    ViewUtils.visible(btnDetail)
                    ViewUtils.gone(imvAction)
                }

                // A non-null remindName, even an empty one, replaces the display name.
                if (user.remindName == null) {
                    vlNameContact.text = user.getDisplayName()
                } else {
                    vlNameContact.text = user.remindName
                }

                lineNumber2.text = user.userName
                AppUtils.loadAvatar(context, imvItemAvatar, user.userAvatar)

                // Listeners are set even on hidden views; types 0 and 1 both call shareReferral,
                // and type 2 calls onDataBound.
                avatar.setOnClickListener(
                    MemberClickListener(layoutBtnGroup, user, 1)
                )

                imvAction.setOnClickListener(
                    MemberClickListener(layoutBtnGroup, user, 2)
                )

                btnDetail.setOnClickListener { v ->
                    v debounce 1000L
                    // The listener always receives the row's action icon, not the tapped view.
                    layoutBtnGroup.listener.onImageClick(holder.binding.imvAction, user)
                }


            }
        }
    }

    /**
     * Every view type uses the same item_list_friend layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectedMemberViewHolder(
            this,
            ViewUtils.inflate(parent, R.layout.item_list_friend)
        )
    }
}
