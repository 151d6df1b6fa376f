/*
 * Binds one receiver row's child views into a ReceiverMemberItemBinding when the holder is
 * created. The init block looks up each required view in a fixed order, and the adapter's
 * onBindViewHolder reads them through binding. If any lookup fails, construction throws instead of
 * leaving binding unset.
 */
package app.transfer.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import app.ui.binding.ReceiverMemberItemBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.renlaria.foxpay.common.view.tooltip.TooltipView
import com.makeramen.roundedimageview.RoundedImageView

class ReceiverMemberViewHolder(
    val adapter: ReceiverMemberAdapter,
    itemView: View
):RecyclerView.ViewHolder(itemView){

    /**
     * Assigned exactly once in init; after a successful construction it always holds every
     * required view.
     */
    val binding: ReceiverMemberItemBinding

    init {
        // missingId always holds the id currently being looked up, so a null lookup leaves the
        // exception naming that view; e.g. if imvLockReceiver is absent, missingId is
        // R.id.imvLockReceiver at the throw.
        var missingId = R.id.imvFoxpay
        var bound: ReceiverMemberItemBinding? = null
        val imvFoxpay = ViewFinder.findChildViewById(itemView, R.id.imvFoxpay) as RoundedImageView?
        if (imvFoxpay != null) {
            missingId = R.id.imvItemAvatar
            val imvItemAvatar = ViewFinder.findChildViewById(itemView, R.id.imvItemAvatar) as RoundedImageView?
            if (imvItemAvatar != null) {
                missingId = R.id.imvLockReceiver
                val imvLockReceiver = ViewFinder.findChildViewById(itemView, R.id.imvLockReceiver) as AppCompatImageView?
                if (imvLockReceiver != null) {
                    missingId = R.id.imvRemoveSelected
                    val imvRemoveSelected = ViewFinder.findChildViewById(itemView, R.id.imvRemoveSelected) as AppCompatImageView?
                    if (imvRemoveSelected != null) {
                        missingId = R.id.lineMoney
                        val lineMoney: View? = ViewFinder.findChildViewById(itemView, R.id.lineMoney)
                        if (lineMoney != null) {
                            missingId = R.id.toolTipChangeMoney
                            val toolTipChangeMoney = ViewFinder.findChildViewById(itemView, R.id.toolTipChangeMoney) as TooltipView?
                            if (toolTipChangeMoney != null) {
                                // The row root must be a ConstraintLayout; any other root type
                                // fails this cast with ClassCastException rather than the
                                // missing-view message.
                                val root = itemView as ConstraintLayout
                                missingId = R.id.vlItemShowMoney
                                val vlItemShowMoney = ViewFinder.findChildViewById(itemView, R.id.vlItemShowMoney) as TextViewShowMoney?
                                if (vlItemShowMoney != null) {
                                    missingId = R.id.vlNameContact
                                    val vlNameContact = ViewFinder.findChildViewById(itemView, R.id.vlNameContact) as AppCompatTextView?
                                    if (vlNameContact != null) {
                                        missingId = R.id.vlPhoneNumber
                                        val vlPhoneNumber = ViewFinder.findChildViewById(itemView, R.id.vlPhoneNumber) as AppCompatTextView?
                                        if (vlPhoneNumber != null) {
                                            // root fills two of the constructor's arguments, and
                                            // the argument order must match the constructor's
                                            // parameter order.
                                            bound = ReceiverMemberItemBinding(
                                                root,
                                                imvFoxpay,
                                                imvItemAvatar,
                                                imvLockReceiver,
                                                imvRemoveSelected,
                                                lineMoney,
                                                toolTipChangeMoney,
                                                root,
                                                vlItemShowMoney,
                                                vlNameContact,
                                                vlPhoneNumber,
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // bound is still null here only when some lookup failed; getResourceName turns the
        // recorded id into its resource name for the message.
        binding = bound ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }

}
