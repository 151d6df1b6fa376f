/*
 * Builds an ItemMyPviBinding for a notification row by looking up its four child views in order:
 * icon, title, unread mark, then time. Each lookup runs only if the one before it succeeded, and
 * missingId is moved forward before each step. So when a view is absent, missingId still holds
 * that view's id, and the thrown NullPointerException names it.
 */
package app.adapter

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.ItemMyPviBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import com.renlaria.foxpay.R

class NotificationViewHolder(
    val adapter: NotificationAdapter,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {

    val binding: ItemMyPviBinding

    init {
        val layout = itemView as ConstraintLayout
        // Id of the first view that could not be found
        var missingId = R.id.imvIconNotification
        var found: ItemMyPviBinding? = null
        val icon = ViewFinder.findChildViewById<AppCompatImageView>(itemView, R.id.imvIconNotification)
        if (icon != null) {
            missingId = R.id.titleNotificaton
            val title = ViewFinder.findChildViewById<AppCompatTextView>(itemView, R.id.titleNotificaton)
            if (title != null) {
                missingId = R.id.viewMarkUnread
                val markUnread = ViewFinder.findChildViewById<AppCompatButton>(itemView, R.id.viewMarkUnread)
                if (markUnread != null) {
                    missingId = R.id.vlTimeNotification
                    val time = ViewFinder.findChildViewById<AppCompatTextView>(itemView, R.id.vlTimeNotification)
                    if (time != null) {
                        // The root ConstraintLayout fills both of the binding's first two
                        // arguments.
                        found = ItemMyPviBinding(layout, layout, icon, title, markUnread, time)
                    }
                }
            }
        }
        binding = found
            ?: throw NullPointerException("Missing required view with ID: " + itemView.resources.getResourceName(missingId))
    }

    companion object {
        /**
         * Equals RecyclerView's default view type, which NotificationAdapter does not override.
         */
        const val VIEW_TYPE = 0
    }
}
