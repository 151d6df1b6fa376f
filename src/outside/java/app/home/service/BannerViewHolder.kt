/*
 * Holds the views of one banner page: the button, the payment group, the background image, the
 * money text and the name text. All of them are looked up when the holder is built and stored in
 * an e4_2 binding that BannerAdapter reads.
 */
package app.home.service

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.SlotBinding as e4_2
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.RecyclerView
import views.ViewFinder
import com.renlaria.foxpay.R.id as ViewIds
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.makeramen.roundedimageview.RoundedImageView

class BannerViewHolder(val adapter: BannerAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    /**
     * bind runs in the constructor, so an item layout missing any of these views throws when the
     * holder is created.
     */
    val binding: e4_2 = bind(itemView)

    // Looks up the child views of the item layout; fails on the first one that is missing
    private fun bind(itemView: View): e4_2 {
        // missingId always holds the id being looked up, so the message names the first one found
        // null.
        var missingId = ViewIds.btnBanner
        val btnBanner = ViewFinder.findChildViewById<AppCompatButton>(itemView, ViewIds.btnBanner)
        if (btnBanner != null) {
            missingId = ViewIds.groupBannerPayment
            val groupBannerPayment = ViewFinder.findChildViewById<Group>(itemView, ViewIds.groupBannerPayment)
            if (groupBannerPayment != null) {
                missingId = ViewIds.imvBgHomeBanner
                val imvBgHomeBanner = ViewFinder.findChildViewById<RoundedImageView>(itemView, ViewIds.imvBgHomeBanner)
                if (imvBgHomeBanner != null) {
                    // The item's root must be a ConstraintLayout, and it is passed to e4_2 twice.
                    val root = itemView as ConstraintLayout
                    missingId = ViewIds.vlBannerMoney
                    val vlBannerMoney = ViewFinder.findChildViewById<TextViewShowMoney>(itemView, ViewIds.vlBannerMoney)
                    if (vlBannerMoney != null) {
                        missingId = ViewIds.vlBannerName
                        val vlBannerName = ViewFinder.findChildViewById<AppCompatTextView>(itemView, ViewIds.vlBannerName)
                        if (vlBannerName != null) {
                            return e4_2(root, btnBanner, groupBannerPayment, imvBgHomeBanner, root, vlBannerMoney, vlBannerName, 13)
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form of the missing id.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
