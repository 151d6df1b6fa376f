/*
 * Holds one notification row and looks up its views only once, when the holder is created. The
 * init block finds each required child of the inflated ConstraintLayout by ID and wraps them in a
 * SettingsDialogBinding. NotificationAdapter then reads that binding in onBindViewHolder instead
 * of searching the view tree on every bind.
 */
package app.notification

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.SettingsDialogBinding
import views.ViewFinder
import com.renlaria.foxpay.R

class NotificationViewHolder(val adapter: NotificationAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: SettingsDialogBinding

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    init {
        // The row's root must itself be a ConstraintLayout, because any other root type makes this
        // cast throw ClassCastException.
        val root = itemView as ConstraintLayout
        // The arguments are positional, so their order decides which view goes into which binding
        // property. Each lookup fails at once: a missing ID throws NullPointerException with the
        // resource name in its message, and a view of another class fails its nullable cast with
        // ClassCastException. The view1 lookup is passed as a plain View, with no cast.
        binding = SettingsDialogBinding(
            root,
            root,
            ViewFinder.findChildById(itemView, R.id.imvIconNotification) as AppCompatImageView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.imvIconNotification))
                ),
            ViewFinder.findChildById(itemView, R.id.llNotification) as LinearLayout?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.llNotification))
                ),
            ViewFinder.findChildById(itemView, R.id.txtContent) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.txtContent))
                ),
            ViewFinder.findChildById(itemView, R.id.txtTitle) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.txtTitle))
                ),
            ViewFinder.findChildById(itemView, R.id.view1)
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.view1))
                ),
            ViewFinder.findChildById(itemView, R.id.viewMarkUnread) as AppCompatButton?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.viewMarkUnread))
                ),
            ViewFinder.findChildById(itemView, R.id.vlTimeNotification) as AppCompatTextView?
                ?: throw NullPointerException(
                    "Missing required view with ID: ".plus(itemView.resources.getResourceName(R.id.vlTimeNotification))
                )
        )
    }
}
