/*
 * Holds the views of one service row of HomeAdapter. They are looked up once, when the holder is
 * built, and kept in a SlotBinding that onBindViewHolder reads.
 */
package app.home.service

import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import com.renlaria.foxpay.R

class MenuViewHolder(val adapter: HomeAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    companion object {
        const val DEFAULT_INDEX = 0
    }

    /**
     * bind runs during construction, so a layout that lacks any of the five child views fails as
     * soon as the holder is created, not at bind time.
     */
    val binding: SlotBinding = bind(itemView)

    // Looks up the child views of the item layout; fails on the first one that is missing
    private fun bind(itemView: View): SlotBinding {
        // missingId is moved forward before each lookup, so the exception names the first id that
        // came back null.
        var missingId = R.id.imvItemHome
        val imvItemHome = ViewFinder.findChildViewById<AppCompatImageView>(itemView, R.id.imvItemHome)
        if (imvItemHome != null) {
            missingId = R.id.imvItemRight
            val imvItemRight = ViewFinder.findChildViewById<AppCompatImageView>(itemView, R.id.imvItemRight)
            if (imvItemRight != null) {
                missingId = R.id.imvPromotion
                val imvPromotion = ViewFinder.findChildViewById<AppCompatImageView>(itemView, R.id.imvPromotion)
                if (imvPromotion != null) {
                    missingId = R.id.llItemButton
                    val llItemButton = ViewFinder.findChildViewById<LinearLayout>(itemView, R.id.llItemButton)
                    if (llItemButton != null) {
                        // The item layout's root must be a ConstraintLayout, and it is passed
                        // twice to SlotBinding.
                        val root = itemView as ConstraintLayout
                        missingId = R.id.vlItemHome
                        val vlItemHome = ViewFinder.findChildViewById<AppCompatTextView>(itemView, R.id.vlItemHome)
                        if (vlItemHome != null) {
                            return SlotBinding(root, imvItemHome, imvItemRight, imvPromotion, llItemButton, root, vlItemHome, 9)
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the id.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
