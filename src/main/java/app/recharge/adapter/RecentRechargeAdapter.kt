/*
 * Lists recent recharge contacts. Each row shows a full name, a username and an avatar. A row with
 * no full name shows a fixed not-a-contact label and hides secondView. Tapping a row passes its
 * item to the optional listener. The context saved while creating holders is read back during
 * binding.
 */
package app.recharge.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppUtils
import com.renlaria.foxpay.R
import app.topup.model.UserRecentResponse
import app.util.ViewUtils

class RecentRechargeAdapter(val mListData: List<UserRecentResponse>, val listener: Listener?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** Told of the recent contact the user picked. */
    fun interface Listener {
        fun onFriendClick(item: UserRecentResponse)
    }

    /**
     * Set in onCreateViewHolder. Binding reads it through the holder's adapter, and a holder
     * always exists before it is bound.
     */
    lateinit var mContext: Context

    override fun getItemCount(): Int {
        return mListData.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        mContext = parent.context
        val inflater = LayoutInflater.from(mContext)
        val item = inflater.inflate(R.layout.item_recent_recharge, parent, false)
        return FriendViewHolder(this, item)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as FriendViewHolder).binding
        val item = mListData[position]
        with(binding) {
            // This text may be replaced below when the full name is null or empty.
            thirdView.text = item.userFullname
            fourthView.text = item.username

            val parentAdapter = holder.adapter
            val context = parentAdapter.mContext
            AppUtils.loadAvatar(context, firstView, item.userAvatar)
            // A null or empty full name swaps in the not-a-contact string and hides secondView.
            // Any other name shows secondView again, which a recycled row needs.
            if (item?.userFullname.isNullOrEmpty()) {
                thirdView.text = context.getString(R.string.number_not_contact)
                ViewUtils.hide(secondView)
            } else {
                ViewUtils.show(secondView)
            }

            // The listener is set again on each bind, so a recycled row reports its current item.
            // With a null listener, taps do nothing.
            holder.itemView.setOnClickListener {
                parentAdapter.listener?.onFriendClick(item)
            }
        }
    }
}
