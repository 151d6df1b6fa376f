/*
 * Reacts to a changed index for a card-code fragment, using the kind fixed at construction to
 * choose the behaviour. Kind 0 selects the item in the fragment's supportAdapter and, when that
 * item is a ProductResponse, stores it as selectedCard and updates the provider card. Any other
 * kind only forwards the position to the fragment's selectPosition.
 */
package app.cardcode

import app.card.ProductResponse
import app.cardform.IndexListener
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeFragment

class CardCodeItemListener(
    private val fragment: CardCodeFragment,
    private val kind: Int
) : IndexListener {
    override fun onIndexChanged(position: Int) {
        when (kind) {
            0 -> {
                val pagerAdapter = fragment.supportAdapter
                pagerAdapter.select(position)
                val supportAdapter = pagerAdapter
                // Items that are not products are still selected in the adapter, but selectedCard
                // and the provider card keep their previous values.
                if (supportAdapter.getItem(position) is ProductResponse) {
                    val selectedCard = supportAdapter.getItem(position) as ProductResponse
                    fragment.selectedCard = selectedCard
                    fragment.updateProviderCard(selectedCard)
                }
                // A new choice drops any product response held as pendingOrder, which
                // CardCodeObserver kind 1 sets, and the confirm button is enabled again whatever
                // was picked.
                fragment.pendingOrder = null
                BaseFragment.setButtonEnabled(true, fragment.binding.confirmButton)
            }
            else -> {
                fragment.selectPosition(position)
            }
        }
    }
}
