/*
 * Holds one refund row and builds its ItemRefundTicketBinding by looking up each child view by id,
 * in a fixed order. The adapter passed in is what RefundTicketAdapter's bind step uses to find the
 * list's last item.
 */
package app.adapter2

import app.ui.binding.ItemRefundTicketBinding
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import com.renlaria.foxpay.R
import views.ViewFinder as ViewLookup

class RefundTicketViewHolder(
    val adapter: RefundTicketAdapter,
    view: View
) : RecyclerView.ViewHolder(view) {
    val binding: ItemRefundTicketBinding

    init {
        // Binds the item views; fails with the id of the first view that is missing
        var missingId = R.id.guideline
        var found: ItemRefundTicketBinding? = null
        // Each cast is nullable, so a missing view gives null, but a view of another class under
        // that id throws ClassCastException instead of the missing-view error.
        val guideline = ViewLookup.findChildView(itemView, R.id.guideline) as Guideline?
        if (guideline != null) {
            missingId = R.id.line
            val line = ViewLookup.findChildView<View>(itemView, R.id.line)
            if (line != null) {
                missingId = R.id.txtEndDate
                val txtEndDate = ViewLookup.findChildView(itemView, R.id.txtEndDate) as AppCompatTextView?
                if (txtEndDate != null) {
                    missingId = R.id.txtEndTime
                    val txtEndTime = ViewLookup.findChildView(itemView, R.id.txtEndTime) as AppCompatTextView?
                    if (txtEndTime != null) {
                        missingId = R.id.txtStartDate
                        val txtStartDate = ViewLookup.findChildView(itemView, R.id.txtStartDate) as AppCompatTextView?
                        if (txtStartDate != null) {
                            missingId = R.id.txtStartTime
                            val txtStartTime = ViewLookup.findChildView(itemView, R.id.txtStartTime) as AppCompatTextView?
                            if (txtStartTime != null) {
                                missingId = R.id.txtStatus
                                val txtStatus = ViewLookup.findChildView(itemView, R.id.txtStatus) as AppCompatTextView?
                                if (txtStatus != null) {
                                    // The item's root must be a ConstraintLayout, or this cast
                                    // throws.
                                    found = ItemRefundTicketBinding(
                                        itemView as ConstraintLayout, guideline, line, txtEndDate, txtEndTime,
                                        txtStartDate, txtStartTime, txtStatus
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // found is set only when every lookup succeeded, so any null leads here, and the message
        // carries the full resource name of missingId.
        binding = found ?: throw NullPointerException(
            "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
        )
    }
}
