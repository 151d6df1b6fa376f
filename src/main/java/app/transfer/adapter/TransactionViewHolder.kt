/*
 * Holds one transaction row and builds its TransactionItemBinding once, when the holder is
 * created, by looking up each child view by id. TransactionAdapter creates the holder with itself
 * as adapter, then reads binding and adapter.context while binding data. The lookups run in a
 * fixed order and stop at the first view that is absent. A layout missing any of the required ids
 * therefore fails when the holder is created, not when a row is bound.
 */
package app.transfer.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TransactionItemBinding
import views.ViewFinder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.TextViewShowMoney
import com.makeramen.roundedimageview.RoundedImageView

/**
 * The adapter is kept so bind code can reach its context and click listener through the holder.
 */
class TransactionViewHolder(val adapter: TransactionAdapter, itemView: View) :
    RecyclerView.ViewHolder(itemView) {

    companion object {
        const val defaultValue = 0
    }

    /**
     * Built in the constructor, so a holder either has every view or is never created.
     */
    val binding = bindViews(itemView)

    /**
     * Each step sets id to the view it is about to look up, and goes deeper only when that lookup
     * is non-null. When a view is missing, id still names it, and the exception below reports that
     * id. For example, if vlItemStatus is absent, id is vlItemStatus when the chain unwinds.
     */
    private fun bindViews(itemView: View): TransactionItemBinding {
        var id = R.id.imvFoxpay
        // imvFoxpay is required too and is passed as the binding's first view after the root,
        // though onBindViewHolder does not touch it.
        ViewFinder.findView<RoundedImageView>(itemView, R.id.imvFoxpay).let {
            if (it != null) {
                id = R.id.imvItemAvatar
                ViewFinder.findView<RoundedImageView>(itemView, R.id.imvItemAvatar).let { it1 ->
                    if (it1 != null) {
                        id = R.id.imvStatus
                        ViewFinder.findView<ImageView>(itemView, R.id.imvStatus).let { it2 ->
                            if (it2 != null) {
                                // The root must be a ConstraintLayout, or this cast throws
                                // ClassCastException. After the cast, itemView is smart-cast for
                                // the binding constructor.
                                itemView as ConstraintLayout
                                id = R.id.llItemStatus
                                ViewFinder.findView<LinearLayout>(itemView, R.id.llItemStatus)
                                    .let { it3 ->
                                        if (it3 != null) {
                                            // vlItemShowMoney must be a TextViewShowMoney, since
                                            // the adapter sets the amount through its
                                            // setMoneyText.
                                            id = R.id.vlItemShowMoney
                                            ViewFinder.findView<TextViewShowMoney>(
                                                itemView,
                                                R.id.vlItemShowMoney
                                            ).let { it4 ->
                                                if (it4 != null) {
                                                    id = R.id.vlItemStatus
                                                    ViewFinder.findView<AppCompatTextView>(
                                                        itemView,
                                                        R.id.vlItemStatus
                                                    ).let { it5 ->
                                                        if (it5 != null) {
                                                            id = R.id.vlNameContact
                                                            ViewFinder.findView<AppCompatTextView>(
                                                                itemView,
                                                                R.id.vlNameContact
                                                            ).let { it6 ->
                                                                if (it6 != null) {
                                                                    id = R.id.vlPhoneNumber
                                                                    ViewFinder.findView<AppCompatTextView>(
                                                                        itemView,
                                                                        R.id.vlPhoneNumber
                                                                    ).let { it7 ->
                                                                        if (it7 != null) {
                                                                            // The root is passed twice, as the item root and as
                                                                            // the container. The argument order must match the
                                                                            // TransactionItemBinding constructor.
                                                                            return TransactionItemBinding(
                                                                                itemView,
                                                                                it,
                                                                                it1,
                                                                                it2,
                                                                                itemView,
                                                                                it3,
                                                                                it4,
                                                                                it5,
                                                                                it6,
                                                                                it7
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
                                    }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. getResourceName turns the saved id into its
        // full resource name for the message.
        throw NullPointerException(
            "Missing required view with ID: ".plus(
                itemView.resources.getResourceName(
                    id
                )
            )
        )
    }
}
