/*
 * Routes a tapped link. Claim-refusal links ask the shared view model to refuse a claim, and any
 * other link goes to the deep-link router. A null link does nothing.
 */
package app.friend2

import app.base.ActionLink
import app.deeplink.DeepLinkRouter
import app.friend.LinkClickListener
import app.util2.AppState
import claim.FriendDetailRequest
import com.renlaria.foxpay.feature.friend.ui.FriendDetailFragment

class FriendDetailLinkHandler(
    private val fragment: FriendDetailFragment
) : LinkClickListener {
    override fun onLinkClick(link1: String?) {
        link1?.let { it ->
            if (it.contains("app://wallet_transfer_claim_money_refuse/")) {
                val parts = link1.split("/")

                if (parts.isNotEmpty()) {
                    // The last path segment becomes the claim id only if it parses as an Int, so
                    // ".../42" gives "42", ".../042" gives "42" and ".../abc" gives null.
                    val lastPart = parts.last().toIntOrNull()?.toString()
                    fragment.sharedViewModel.refuseClaim(FriendDetailRequest(claimId = lastPart))
                }
            } else {
                AppState.deepLinkOpened = true
                DeepLinkRouter.open(fragment.requireBaseActivity(), ActionLink(it, ""), null)
            }
        }
    }
}
