/*
 * Serves as a one-argument callback for HomeFragment, with mode choosing how the argument is read.
 * Mode 0 checks a SuccessResponse for the expired-verification codes and shows a dialog or the
 * message. Mode 1 handles the answer to cancelling verification, and mode 2 refreshes data for an
 * AppEvent. Any other mode opens payment search for a ServiceItem. Every path returns Unit.
 */
package app.home

import androidx.core.view.isVisible
import app.deeplink.DeepLinkRouter
import app.model3.SuccessResponse
import app.model4.MenuResponse
import app.model4.ServiceItem
import app.util2.AppEvent
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import android.support.v4.media.b_2
import app.dialog.DocumentStatusDialog
import event.EventBus

class HomeFragmentActionHandler(
    val fragment: HomeFragment,
    val mode: Int,
) : (Any?) -> Any {
    override fun invoke(it: Any?): Any {
        when (mode) {
            0 -> {
                // A null response or an empty error code leaves the screen unchanged; only the two
                // expiry codes open DocumentStatusDialog.
                val  response = it as SuccessResponse?
                if (response != null && !response.errorCode.isNullOrEmpty()) {
                    if (response.errorCode == "kyc_expired" || response.errorCode == "kyc_expired_warning") {
                        val dialog = DocumentStatusDialog(fragment.requireContext(), response.message,
                            response.errorCode
                            , b_2(1,fragment ))
                        dialog.show()
                    } else {
                        fragment.showMessage(response.message)
                    }
                }                }

            1 -> {
                // Unlike mode 0, this cast does not accept null, so this mode must receive a
                // response.
                val  response = it as SuccessResponse
                if (response.errorCode.isNullOrEmpty()) {
                    fragment.baseActivity?.showSuccessSnackBar(fragment.getString(R.string.msg_cancel_kyc_success))
                    fragment.sharedPreferences.setKycInfo(null)
                    fragment.requireBaseActivity().openActivity(AuthentAccountActivity::class.java,
                        null, false)
                } else {
                    fragment.showMessage(response.message)
                }            }
            2 -> {
                val e = it as AppEvent?
                if (fragment.sharedPreferences != null && fragment.sharedPreferences.getToken().isNotEmpty()) {
                    if (AppEvent.UPDATE_BALANCE == e) {
                        fragment.homeViewModel.refreshBalance()
                    } else if (AppEvent.UPDATE_COUNT_NOTIFY == e) {
                        fragment.homeViewModel.refreshData(fragment.notifyTabKey)
                    } else if (AppEvent.RELOAD_INFORMATION == e) {
                        fragment.homeViewModel.refreshData("profile")
                    }
                    EventBus.clear()
                }
            }
            else -> {
                val itemClick =  it as ServiceItem
                // The banner count, or 0 when banners is null, goes to hideBanner. The refresh
                // flag is then set, and the item's name, url, icon and contract are passed to
                // payment search with autoRun.
                if (fragment.binding.recyclerList.isVisible) {
                    fragment.hideBanner(fragment.banners?.size?:0)
                }
                AppState.homeRefreshRequired=true
                DeepLinkRouter.handlePaymentSearch(fragment.requireBaseActivity(), MenuResponse(searchName = itemClick.name, nameType = itemClick.url, icon =  itemClick.icon
                    , billInfoContract = itemClick.contract), null,autoRun = true)
            }
        }
       return Unit
    }

}
