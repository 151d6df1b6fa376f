package app.friend2

import app.base.ActionLink
import app.base.AnalyticsTracker
import app.deeplink.DeepLinkRouter
import app.friend.LinkClickListener
import app.util2.AppState
import app.viewmodel.vpb.VpbViewModel
import claim.FriendDetailRequest
import com.renlaria.foxpay.feature.friend.ui.FriendDetailFragment
import org.spongycastle.jcajce.provider.digest.a_2

/**
 * Handles taps on links in friend detail text: refuse-claim links call the API directly,
 * everything else goes to the deep link router.
 */
class FriendDetailLinkHandler(
    private val fragment: FriendDetailFragment
) : LinkClickListener {
    override fun onLinkClick(link1: String?) {
        link1?.let { it ->
            if (it.contains("app://wallet_transfer_claim_money_refuse/")) {
                // For a link ending in "/15" the last segment "15" becomes the claim id; a
                // non-numeric segment gives a null claim id.
                val parts = link1.split("/")

                if (parts.isNotEmpty()) {
                    val lastPart = (a_2.j(parts, 1) as String).toIntOrNull()
                    val viewModel = fragment.sharedViewModel.value as VpbViewModel
                    val request = FriendDetailRequest(claimId = lastPart)
                    val liveData = viewModel.inputResponse
                    val repo = viewModel.repository
                    AnalyticsTracker.getInstance()
                    repo.execute(repo.api.refuseClaimMoney(request), liveData)
                }
            } else {
                // Set before routing so other screens can see that a deep link was opened.
                AppState.deepLinkOpened = true
                DeepLinkRouter.open(fragment.requireBaseActivity(), ActionLink(it, ""), null)
            }
        }
    }
}
