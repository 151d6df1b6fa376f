package app.recharge.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import com.makeramen.roundedimageview.RoundedImageView
import audio.MerchantItemBinding
import views.ViewFinder

/**
 * Holds the views of one recent recharge row; every required view must exist, or construction
 * throws with the resource name.
 */
class FriendViewHolder(
    val adapter: RecentRechargeAdapter,
    item: View
) : RecyclerView.ViewHolder(item) {

    companion object {
        /**
         * This adapter has a single row type.
         */
        const val DEFAULT_VIEW_TYPE = 0
    }

    val binding: MerchantItemBinding

    init {
        // The first view that is not found aborts binding with its resource name.
        fun requireView(id: Int): View {
            val view: View? = ViewFinder.findChildViewById(itemView, id)
            return view ?: throw NullPointerException(
                "Missing required view with ID: " + itemView.resources.getResourceName(id)
            )
        }

        val ivAvatar = requireView(R.id.ivAvatar) as RoundedImageView
        val ivFriend = requireView(R.id.ivFriend) as RoundedImageView
        val tvName = requireView(R.id.tvName) as AppCompatTextView
        val tvPhone = requireView(R.id.tvPhone) as AppCompatTextView
        // The trailing 9 is passed through unchanged, and the root must be a ConstraintLayout or
        // the cast fails.
        binding = MerchantItemBinding(itemView as ConstraintLayout, ivAvatar, ivFriend, tvName, tvPhone, 9)
    }
}
