/*
 * Adapts a callback taking a list of addresses so that each list it receives is passed, with the
 * stored fragment, to PromotionDetailFragment.onAddressesResolved.
 */
package callback

import android.location.Address

import com.renlaria.foxpay.feature.promotion.ui.PromotionDetailFragment

class AddressResultFunction(private val type: Int, private val fragment: PromotionDetailFragment): (List<Address>) -> Unit {

	override fun invoke(addresses: List<Address>) {
        PromotionDetailFragment.onAddressesResolved(fragment, addresses)
    }
}
