/*
 * Renders a chat-style list of activity items, where each row shows a description, an optional
 * amount, a time and an avatar, laid out by whether the acting user is the current user. Each
 * holder keeps a reference back to this adapter, and binding reads the context, current user,
 * partner and members from it. An item's actions become either a single tappable label or a
 * confirm and refuse pair. Their clicks go through ItemButtonClickListener to
 * memberClickListener.onLinkClick with the chosen action's router.
 */
package app.friend

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model4.HomeActivityModel as TransactionsItem
import app.model4.UserInfo
import app.util2.AppUtils
import app.util2.PreferenceStore
import com.renlaria.foxpay.R
import app.util.ViewUtils

class FriendDetailAdapter(
    val context: Context,
    val items: ArrayList<TransactionsItem>,
    val currentUser: UserInfo,
    val partnerInfo: UserInfo?,
    val recyclerView: RecyclerView?,
    val memberClickListener: LinkClickListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only the secondary constructor sets this; with the primary constructor it stays null, so
     * other users' avatars can come only from partnerInfo.
     */
    var members: ArrayList<UserInfo>? = null

    /**
     * Builds the adapter with a null partnerInfo, so binding falls back to looking up the actor
     * among members for the avatar.
     */
    constructor(
        context: Context,
        items: ArrayList<TransactionsItem>,
        currentUser: UserInfo,
        recyclerView: RecyclerView,
        memberClickListener: LinkClickListener,
        members: ArrayList<UserInfo>?
    ) : this(
        context, items, currentUser, null, recyclerView, memberClickListener
    ) {
        this.members = members
    }


    /**
     * Rows map one to one onto items; because the list is shared and mutable, changes to it appear
     * only after the caller notifies the adapter.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is FriendDetailViewHolder) {
            val item: TransactionsItem? = items[position]
            if (item != null) {
                val binding = holder.binding
                // This is the same adapter, since onCreateViewHolder passes itself to each holder.
                val owner = holder.adapter

                // The description is set even when item.data is null.
                binding.vlItemContentTrans.setText(item.desc)
                val actMeta = item.data
                val labelView = binding.labelView
                // Without data, the amount, avatars, time, bubble background and text colours are
                // not touched for this row.
                if (actMeta != null) {

                    if (actMeta.amount != null) {
                        ViewUtils.show(binding.vlItemMoneyTrans)
                        binding.vlItemMoneyTrans.setSimpleMoneyText(actMeta.amount)
                    } else {
                        ViewUtils.gone(binding.vlItemMoneyTrans)
                    }
                    // Actor id equal to the current user's id selects the right-hand "my" layout;
                    // anything else, including a null actor, selects the other side.
                    val isMe = actMeta.actorUserId == owner.currentUser.userId
                    val tvMessContent = binding.vlItemContentTrans
                    val llMess = binding.containerView
                    if (isMe) {
                        ViewUtils.hide(binding.groupYourAvatar)
                        ViewUtils.show(binding.groupMyAvatar)
                        ViewUtils.show(binding.vlItemMyTime)
                        ViewUtils.gone(binding.vlItemYourTime)
                        binding.vlItemMyTime.text = item.createdAtStr
                        llMess.setBackgroundResource(R.drawable.bg_my_item_friend_detail)
                        AppUtils.applyTextColor(owner.context, tvMessContent, R.color.color_white)
                        if (labelView.visibility == View.VISIBLE) {
                        }
                        AppUtils.loadAvatar(owner.context, binding.imvMyAvatar, owner.currentUser.userAvatar)
                    } else {
                        ViewUtils.show(binding.groupYourAvatar)
                        ViewUtils.hide(binding.groupMyAvatar)
                        val partner = owner.partnerInfo
                        if (partner != null) {
                            AppUtils.loadAvatar(owner.context, binding.imvYourAvatar, partner.userAvatar)
                        } else {
                            // Without a partner, use the avatar of the member who acted
                            val members = owner.members
                            // The first member whose userId matches the actor supplies the avatar;
                            // if none matches, no avatar is loaded for this row.
                            if (members != null && !members.isEmpty()) {
                                for (member in members) {
                                    if (actMeta.actorUserId == member.userId) {
                                        AppUtils.loadAvatar(owner.context, binding.imvYourAvatar, member.userAvatar)
                                        break
                                    }
                                }
                            }
                        }
                        val pref = PreferenceStore(owner.context)
                        ViewUtils.gone(binding.vlItemMyTime)
                        ViewUtils.show(binding.vlItemYourTime)
                        binding.vlItemYourTime.text = item.createdAtStr
                        llMess.setBackgroundResource(R.drawable.background_boder_messger)
                        AppUtils.applyTextColor(owner.context, tvMessContent, R.color.bg_DE0000)

                        if (labelView.visibility == View.VISIBLE)
                            AppUtils.applyTextColor(owner.context, labelView, R.color.rgb_FF8019)
                    }
                }

                // With no actions, both the label and the button pair are hidden. With one action,
                // only the label shows that action's title. With two actions, the confirm button
                // shows the first title and the refuse button shows the second.
                if (item.actions == null || item.actions!!.size == 0) {
                    ViewUtils.gone(binding.actionView)
                    ViewUtils.gone(labelView)
                } else {
                    if (item.actions!!.size == 1) {
                        ViewUtils.gone(binding.actionView)
                        ViewUtils.show(labelView)
                        labelView.text = item.actions!![0].title
                    } else if (item.actions!!.size == 2) {
                        ViewUtils.show(binding.actionView)
                        ViewUtils.gone(labelView)
                        binding.vlItemConfirmButton.text = item.actions!![0].title
                        binding.vlItemRefuseButton.text = item.actions!![1].title
                    }
                }

                // The listeners are attached whenever actions is non-null, even if it is empty.
                // The index passed to each one (0 label, 1 confirm, 2 refuse) picks which action's
                // router the tap opens.
                if (item.actions != null) {
                    labelView.setOnClickListener(ItemButtonClickListener(owner, item, 0))
                    binding.vlItemConfirmButton.setOnClickListener(ItemButtonClickListener(owner, item, 1))
                    binding.vlItemRefuseButton.setOnClickListener(ItemButtonClickListener(owner, item, 2))
                }
            }
        }
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = ViewUtils.inflate(parent, R.layout.item_friend_detail)
        return FriendDetailViewHolder(this, view)
    }

}
