/*
 * Handles taps on the link-money error screen, with the caseId fixed at construction choosing the
 * action: 0 pops back or finishes, 1 swaps in a new LinkedBankInfoFragment, and any other value
 * swaps in a new ChooseBankLinkFragment, both with no arguments.
 */
package app.fragment.util

import android.view.View
import com.renlaria.foxpay.feature.cashIn.ui.ChooseBankLinkFragment
import com.renlaria.foxpay.feature.profile.ui.LinkMoneyErrorFragment
import com.renlaria.foxpay.feature.profile.ui.LinkedBankInfoFragment

class LinkMoneyErrorClickListener(
    val fragment: LinkMoneyErrorFragment,
    val caseId: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (caseId) {
            0 -> {
                fragment.popBackOrFinish()
            }
            1 -> {
                fragment.replaceFragment(LinkedBankInfoFragment(), null)
            }
            else -> {
                fragment.replaceFragment(ChooseBankLinkFragment(), null)
            }
        }
    }
}
