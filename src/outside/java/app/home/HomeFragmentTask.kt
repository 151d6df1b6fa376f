/*
 * Runs one step on a HomeFragment, with the step chosen by the action code fixed at construction.
 * Actions 0 and 2 to 6 first check isVisible and do nothing while the fragment is hidden. Action 1
 * needs a non-null visibleBaseActivity, and the default branch needs non-null banners. Action 6
 * handles at most one pending item per run, in this order: a payment request, a stored
 * notification, a stored web QR code, then a deep-link QR code. Each step only triggers view model
 * or repository calls, or opens a screen; results arrive elsewhere.
 */
package app.home

import android.os.Bundle
import app.auth.request.TokenRequest
import com.renlaria.foxpay.feature.home.ui.HomeFragment
import com.renlaria.foxpay.feature.notification.ui.HandleNotification
import com.google.gson.Gson
import app.deeplink.DeepLinkRouter
import app.model4.MenuResponse
import app.notification2.NotificationResponse
import app.payment.ScanQrRequest
import app.util2.AppState

/**
 * Values 0 to 6 select the named steps; every other value shows the banner at bannerIndex.
 */
class HomeFragmentTask(
    val homeFragment: HomeFragment,
    val action: Int
) : Runnable {
    override fun run() {

        when (action) {

            // ------------------------------------------------------------------
            // Action 0 → Restore status bar
            // ------------------------------------------------------------------
            0 -> {
                if (!homeFragment.isVisible) return
                homeFragment.visibleBaseActivity?.setLightStatusBar()
            }

            // ------------------------------------------------------------------
            // Action 1 → Load banner items + menu
            // ------------------------------------------------------------------
            1 -> {
                // A null activity skips both the banner display and the menu request.
                val activity = homeFragment.visibleBaseActivity ?: return

                // Load service list từ SharedPreference
                val serviceList = activity.sharedPreferences.getServiceItems()

                // A null or empty stored list falls back to loadSettings instead of showing
                // banners.
                if (serviceList.isNullOrEmpty()) {
                    homeFragment.homeViewModel.loadSettings()
                } else {
                    homeFragment.showBannerItems(serviceList)
                }

                // Lấy menu API
                val repo = homeFragment.homeViewModel.repository

                // The menu request runs in both branches above and receives the activity and the
                // view model's tokenLiveData.
                repo.getMenuHomeService(
                    activity,
                    homeFragment.homeViewModel.tokenLiveData
                )
                return
            }

            // ------------------------------------------------------------------
            // Action 2 → Search home menu by tab keys
            // ------------------------------------------------------------------
            2 -> {
                if (!homeFragment.isVisible) return
                // tabKeys is passed as it stands.
                homeFragment.homeViewModel.searchByData(homeFragment.tabKeys)
                return
            }

            // ------------------------------------------------------------------
            // Action 3 → Load kyc status
            // ------------------------------------------------------------------
            3 -> {
                if (!homeFragment.isVisible) return
                // The KYC status is requested through walletViewModel here.
                homeFragment.walletViewModel.getKycStatus()
                return
            }

            // ------------------------------------------------------------------
            // Action 4 → Load profile
            // ------------------------------------------------------------------
            4 -> {
                if (!homeFragment.isVisible) return
                homeFragment.homeViewModel.loadDetail()
                return
            }

            // ------------------------------------------------------------------
            // Action 5 → Wallet check status
            // ------------------------------------------------------------------
            5 -> {
                if (!homeFragment.isVisible) return

                // The device token is read from preferences on every run; platform is always sent
                // as 1.
                val token = homeFragment.sharedPreferences.getTrimmedString("KEY_DEVICE_TOKEN")

                val sendObj = TokenRequest(
                    deviceToken = token,
                    platform = 1
                )

                homeFragment.profileViewModel.checkStatus(sendObj)
                return
            }

            // ------------------------------------------------------------------
            // Action 6 → State Notification → CytaLia / Notification handling / QR
            // ------------------------------------------------------------------
            6 -> {
                if (!homeFragment.isVisible) return

                // Branches below return after the first match: Cytalia, then notification, then
                // web QR, then deep link QR.
                val noti = homeFragment.sharedPreferences.getTrimmedString("KEY_NOTIFICATION")

                // Case: CytaLia payment request
                if (AppState.cytaliaRequest != null) {

                    // This branch does not clear AppState.cytaliaRequest, so while it stays set it
                    // takes priority again on every later run.
                    val pvm = homeFragment.serviceViewModel

                    pvm.createPayment(
                        AppState.cytaliaRequest?.contract,
                        AppState.cytaliaRequest?.serviceId,
                        AppState.cytaliaRequest?.amount,
                        true
                    )
                    return
                }

                // Case: Notification exists
                if (!noti.isNullOrEmpty()) {

                    // Clear for future
                    homeFragment.sharedPreferences.saveString("KEY_NOTIFICATION", "")

                    // Any exception during parsing becomes null, and null passes the logout check
                    // below because null is not true, so unparsed text is still forwarded.
                    val notiObj = try {
                        Gson().d(NotificationResponse::class.java, noti)
                    } catch (e: Exception) {
                        null
                    }

                    // Không phải logout → xử lý tiếp
                    if (notiObj?.router?.contains("app://logout") != true) {
                        homeFragment.homeViewModel.loadDetail()

                        val bundle = Bundle().apply {
                            putString("KEY_BUNDLE_NOTIFICATION", noti)
                        }

                        // The bundle carries the raw JSON string, not the parsed object.
                        homeFragment.baseActivity?.openActivity(
                            HandleNotification::class.java,
                            bundle,
                            false
                        )
                    }
                    // Returning here, even for a logout notification, leaves both QR sources for a
                    // later run.
                    return
                }

                // Case: QR từ Web
                val qrFromWeb = homeFragment.sharedPreferences.getTrimmedString("KEY_QR_CODE_FROM_WEB")
                // This key is not cleared here, so while it holds a value it wins over the
                // deep-link QR code on every run.
                if (!qrFromWeb.isNullOrEmpty()) {

                    // The key is read a second time instead of reusing qrFromWeb.
                    val request = ScanQrRequest(
                        qrCode = homeFragment.sharedPreferences.getTrimmedString("KEY_QR_CODE_FROM_WEB"),
                        type = "home"
                    )

                    homeFragment.bannerViewModel.loadTickets(request)
                    return
                }

                // Case: QR từ deeplink
                if (!AppState.qrCodeFromWeb.isNullOrEmpty()) {

                    // qrHandled is set before the activity check, so it stays true even when
                    // baseActivity is null and the code is kept.
                    AppState.qrHandled = true

                    homeFragment.baseActivity?.let { act ->
                        DeepLinkRouter.handlePaymentSearch(
                            context = act,
                            link = MenuResponse(url = AppState.qrCodeFromWeb),
                            activity = null,
                            requiresAuth = true
                        )
                        // The deep-link code is cleared only after routing with a non-null
                        // activity.
                        AppState.qrCodeFromWeb = null
                    }

                    return
                }
            }

            // ------------------------------------------------------------------
            // Default: hiển thị banner theo index
            // ------------------------------------------------------------------
            else -> {

                // Null banners end the step. bannerIndex must lie within the list, because the
                // lookup below indexes it directly and the banner is then shown with the flag
                // true.
                val banners = homeFragment.banners ?: return

                // Lấy banner theo index
                val data = banners[homeFragment.bannerIndex]

                // Update UI
                homeFragment.showBanner(data, true)

                return
            }
        }
    }


}
