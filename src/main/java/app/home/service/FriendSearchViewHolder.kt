/*
 * Checks at construction that a home list row has all six views SlotBinding needs, and builds that
 * binding once so later binds read the views from it. The lookups run in a fixed order, and id
 * tracks the view about to be looked up so that a failure can name it. Any missing view throws
 * from init, so the holder is never built half-bound.
 */
package app.home.service

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder as ViewLookup
import com.renlaria.foxpay.R
import com.makeramen.roundedimageview.RoundedImageView

class FriendSearchViewHolder(val owner: HomeAdapter, itemView: View) : RecyclerView.ViewHolder(itemView) {
    /**
     * Set once in init; construction fails instead of leaving it unset.
     */
    val binding: SlotBinding

    init {
        // id of the view looked up last, reported when that view is missing
        var id = R.id.imvFoxpay
        // Each required child is looked up in turn, and a lookup is reached only when every
        // earlier one was found, so the first missing view stops the chain.
        var result: SlotBinding? = null
        // Each cast is to a nullable type, so a missing view gives null, while a view of the wrong
        // class throws ClassCastException instead of the missing-view error.
        val imvFoxpay = ViewLookup.findChild(itemView, R.id.imvFoxpay) as RoundedImageView?
        if (imvFoxpay != null) {
            // Once imvFoxpay is found, id moves on to the next view; had imvFoxpay been missing,
            // id would still be R.id.imvFoxpay.
            id = R.id.imvItemAvatar
            val imvItemAvatar = ViewLookup.findChild(itemView, R.id.imvItemAvatar) as RoundedImageView?
            if (imvItemAvatar != null) {
                id = R.id.imvItemRight
                val imvItemRight = ViewLookup.findChild(itemView, R.id.imvItemRight) as AppCompatImageView?
                if (imvItemRight != null) {
                    id = R.id.llContent
                    val llContent = ViewLookup.findChild(itemView, R.id.llContent) as LinearLayout?
                    if (llContent != null) {
                        id = R.id.vlNameContact
                        val vlNameContact = ViewLookup.findChild(itemView, R.id.vlNameContact) as AppCompatTextView?
                        if (vlNameContact != null) {
                            id = R.id.vlPhoneNumber
                            // This is the last lookup; when it succeeds, SlotBinding gets the
                            // root, the six views in lookup order, and 10 as its final argument.
                            val vlPhoneNumber = ViewLookup.findChild(itemView, R.id.vlPhoneNumber) as AppCompatTextView?
                            if (vlPhoneNumber != null) {
                                // The root is cast to ConstraintLayout, so the layout's top view
                                // must be one or this throws ClassCastException.
                                result = SlotBinding(itemView as ConstraintLayout, imvFoxpay, imvItemAvatar, imvItemRight,
                                    llContent, vlNameContact, vlPhoneNumber, 10)
                            }
                        }
                    }
                }
            }
        }
        // result is still null only if some lookup failed, and id then holds that view's ID,
        // giving an error such as "Missing required view with ID: <name of llContent>".
        if (result == null) {
            // getResourceName returns the qualified name in the form package:id/entry, and throws
            // Resources.NotFoundException for an unknown id.
            val resourceName = itemView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        binding = result
    }

    companion object {
        const val VIEW_TYPE_ITEM = 0
    }
}
