/*
 * Handles index changes from a selector on the phone recharge fragment, with the constructor index
 * setting the role. 0 forwards to provider selection. Any other value is an amount choice: it
 * stores a TopupResponse item and rechecks whether the secondary view is enabled.
 */
package app.zenvavan

import android.widget.Button
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanPhoneRechargeFragment
import app.cardform.IndexListener
import app.topup.model.TopupResponse

class MoneySelectionListener(
    private val fragment: ZenvaVanPhoneRechargeFragment,
    private val index: Int
) : IndexListener {
    override fun onIndexChanged(i: Int) {
        with(fragment) {
            when (index) {
                0 -> selectProvider(i)
                else -> {
                    moneyAdapter.select(i)
                    if (moneyAdapter.getItem(i) is TopupResponse) {
                        val selected = moneyAdapter.getItem(i) as TopupResponse
                        contact = selected
                        cachedTopup = null
                        updateSelectedMoney(selected)
                    }
                    // Runs even when the selected item is not a TopupResponse.
                    BaseFragment.setButtonEnabled(validateInput(), viewBinding.secondaryView)
                }
            }
        }
    }
}
