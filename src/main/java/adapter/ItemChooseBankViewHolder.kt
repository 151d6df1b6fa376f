/*
 * Finds the two image views of a bank row by hand. It wraps them, with the row's ConstraintLayout
 * root, into an ItemChooseBankLinkBinding that BankChooseAdapter's bind uses. Construction fails
 * at once if either view is absent.
 */
package adapter

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import views.ViewFinder

import app.ui.binding.ItemChooseBankLinkBinding

import com.renlaria.foxpay.R

class ItemChooseBankViewHolder constructor(val adapter: BankChooseAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    val binding: ItemChooseBankLinkBinding

    init {
        // missingId starts as the linked-badge id and moves to imvBanks once that badge is found,
        // so the exception names the first view that is missing. For example, with the badge
        // present but imvBanks absent, the message names imvBanks.
        var missingId = R.id.imvBankLinked
        val bankLinkedView = ViewFinder.findChildViewById(itemView, R.id.imvBankLinked) as AppCompatImageView?
        var banksView: AppCompatImageView? = null
        if (bankLinkedView != null) {
            missingId = R.id.imvBanks
            banksView = ViewFinder.findChildViewById(itemView, R.id.imvBanks) as AppCompatImageView?
        }
        if (bankLinkedView == null || banksView == null) {
            val resourceName = itemView.resources.getResourceName(missingId)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
        // The cast throws if the row layout's root is not a ConstraintLayout.
        val root = itemView as ConstraintLayout
        binding = ItemChooseBankLinkBinding(root, bankLinkedView, banksView)
    }

    companion object {
        const val TYPE_NONE = 0
    }
}
