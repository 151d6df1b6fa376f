package app.friend

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cardform.ClickDispatcher2
import app.image.ImageLoader
import app.model3.GroupFriends
import app.util.ViewUtils
import com.renlaria.foxpay.R

/**
 * Lists friend groups. Only FriendItemViewHolder2 holders are bound, so any other holder type is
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
        if (holder is FriendItemViewHolder2) {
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
                holder.itemView.setOnClickListener(ClickDispatcher2(
                    holder.adapter,
                    holder,
                    data,
                    4
                ))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FriendItemViewHolder2(
            this,
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_friend, parent, false)
        )
    }
}
