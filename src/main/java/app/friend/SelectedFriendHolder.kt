/*
 * Builds a MerchantItemBinding by hand for one FriendRecentAdapter row, looking up four child
 * views by id and failing at once if any is absent. The binding is created once in init, so every
 * later bind uses the stored views.
 */
package app.friend

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import com.renlaria.foxpay.R
import com.makeramen.roundedimageview.RoundedImageView
import audio.MerchantItemBinding

class SelectedFriendHolder(
    val owner: FriendRecentAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    val binding: MerchantItemBinding

    init {
        // Views are looked up one by one; the id of the first missing one is reported.
        var id = R.id.imvFoxpay
        var bound: MerchantItemBinding? = null
        val imvFoxpay = ViewFinder.findChildViewById(itemView, R.id.imvFoxpay) as RoundedImageView?
        if (imvFoxpay != null) {
            id = R.id.imvItemAvatar
            val imvItemAvatar = ViewFinder.findChildViewById(itemView, R.id.imvItemAvatar) as RoundedImageView?
            if (imvItemAvatar != null) {
                id = R.id.imvRemoveSelected
                val imvRemoveSelected =
                    ViewFinder.findChildViewById(itemView, R.id.imvRemoveSelected) as AppCompatImageView?
                if (imvRemoveSelected != null) {
                    id = R.id.vlNameContact
                    val vlNameContact =
                        ViewFinder.findChildViewById(itemView, R.id.vlNameContact) as AppCompatTextView?
                    if (vlNameContact != null) {
                        // The root itemView must be a ConstraintLayout, otherwise this cast throws
                        // ClassCastException.
                        bound = MerchantItemBinding(
                            itemView as ConstraintLayout,
                            imvFoxpay,
                            imvItemAvatar,
                            imvRemoveSelected,
                            vlNameContact,
                            7
                        )
                    }
                }
            }
        }
        // bound stays null when any lookup fails, so the holder cannot be created without all four
        // views; the message gives the full resource name from the view's resources.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(id)
        )
    }
}
