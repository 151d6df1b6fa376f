/*
 * Opens a PurchasedCardDialog for a card's action buttons. The type picks only the dialog title: 0
 * for recharge, 1 for share and any other value for copy, matching the 0, 1 and 2 that
 * PurchasedCardAdapter binds. The dialog gets the same activity and card in every case.
 */
package cardcode.adapter

import android.view.View
import app.dialog.PurchasedCardDialog
import com.renlaria.foxpay.R
import app.card.PurchasedCardModel
import com.renlaria.foxpay.feature.cardcode.ui.PurchasedCardCodeFragment

/**
 * The card is the one bound to the row when this listener was made.
 */
class PurchasedCardActionListener(
    private val adapter: PurchasedCardAdapter,
    private val purchasedCard: PurchasedCardModel,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Each branch does nothing when the adapter has no listener, and otherwise needs that
        // listener to be a PurchasedCardCodeFragment, since it is cast to one for its context and
        // strings.
        when (type) {
            0 -> {
                val listener = adapter.listener
                if (listener != null) {
                    val fragment = listener as PurchasedCardCodeFragment
                    val activity = fragment.onContext()
                    PurchasedCardDialog(
                        activity = activity,
                        title = fragment.getString(R.string.title_recharge),
                        card = purchasedCard
                    ).show()
                }
            }
            1 -> {
                val listener = adapter.listener
                if (listener != null) {
                    val fragment = listener as PurchasedCardCodeFragment
                    val activity = fragment.onContext()
                    PurchasedCardDialog(
                        activity = activity,
                        title = fragment.getString(R.string.title_share_card_code),
                        card = purchasedCard
                    ).show()
                }
            }
            else -> {
                val listener = adapter.listener
                if (listener != null) {
                    val fragment = listener as PurchasedCardCodeFragment
                    val activity = fragment.onContext()
                    PurchasedCardDialog(
                        activity = activity,
                        title = fragment.getString(R.string.title_copy_card),
                        card = purchasedCard
                    ).show()
                }
            }
        }
    }

}
