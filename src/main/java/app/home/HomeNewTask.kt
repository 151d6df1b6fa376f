/*
 * Runs one home-screen step on a HomeNew fragment, with the step chosen by the action code fixed
 * at construction. Each run reads the fragment's visibility, its activity, shared preferences and
 * the global AppState, then starts view model loads, shows a dialog or opens a screen. Every
 * action except 1 first checks isVisible and does nothing while the fragment is hidden; action 1
 * instead needs a non-null visibleBaseActivity. The fallback branch acts on at most one pending
 * item per run: a payment request, then a stored notification, then a stored web QR code, then a
 * deep-link QR code.
 */
package app.home

import android.os.Bundle
import app.auth.request.TokenRequest
import com.denzcoskun.imageslider.models.SlideModel
import app.model4.ServiceItem
import com.renlaria.foxpay.feature.home.ui.HomeNew
import com.renlaria.foxpay.feature.notification.ui.HandleNotification
import com.renlaria.foxpay.feature.onboarding.DlOnBoardingHome
import com.google.gson.Gson
import app.deeplink.DeepLinkRouter
import app.model4.MenuResponse
import app.notification2.NotificationResponse
import app.payment.ScanQrRequest
import app.util2.AppState

/**
 * Values 0 to 6 select the named steps in run; every other value, negative ones included, goes to
 * the pending payment, notification and QR branch.
 */
class HomeNewTask(
    val homeNew: HomeNew,
    val action: Int
) : Runnable {
    override fun run() {
        when (action) {

            // ---------------------------------------------------------------------
            // Action 0 → Restore status bar
            // ---------------------------------------------------------------------
            0 -> {
                // Returns without effect while hidden, so the status bar is changed only while
                // this screen is shown.
                if (!homeNew.isVisible) return
                homeNew.visibleBaseActivity?.setLightStatusBar()
            }

            // ---------------------------------------------------------------------
            // Action 1 → Load banner items + menu
            // ---------------------------------------------------------------------
            1 -> {
                // A null activity ends the whole action, so neither the banners nor the menu
                // request run.
                val activity = homeNew.visibleBaseActivity ?: return

                // Load service list from SharedPref
                @Suppress("UNCHECKED_CAST")
                val bannerList = activity.sharedPreferences.getBannerHome() as ArrayList<ServiceItem>?

                if (bannerList.isNullOrEmpty()) {
                    // A null or empty stored list falls back to loadSettings instead of building
                    // slides.
                    homeNew.homeViewModel.loadSettings()
                } else {
                    homeNew.serviceList = bannerList

                    // This loop only appends to bannerUrls and does not clear earlier entries; for
                    // example, 3 stored items add 3 SlideModels on each run.
                    for (item in bannerList) {
                        homeNew.bannerUrls.add(
                            SlideModel(item.getBackgroundImage())
                        )
                    }

                    // The slider is set up after bannerUrls has been filled, so it sees every
                    // slide added above.
                    homeNew.setupBannerSlider()
                }

                // Trigger load menu
                homeNew.homeViewModel.getMenuFromApi()
            }

            // ---------------------------------------------------------------------
            // Action 2 → Search by screen order
            // ---------------------------------------------------------------------
            2 -> {
                if (homeNew.isVisible) {
                    homeNew.homeViewModel.searchByData(homeNew.screenOrder)
                }
            }

            // ---------------------------------------------------------------------
            // Action 3 → Load kyc status
            // ---------------------------------------------------------------------
            3 -> {
                if (homeNew.isVisible) {
                    homeNew.profileViewModel.getKycStatus()
                }
            }

            // ---------------------------------------------------------------------
            // Action 4 → Load profile
            // ---------------------------------------------------------------------
            4 -> {
                if (homeNew.isVisible) {
                    homeNew.homeViewModel.loadDetail()
                    homeNew.profileViewModel.loadProfile()
                }
            }

            // ---------------------------------------------------------------------
            // Action 5 → Wallet check status
            // ---------------------------------------------------------------------
            5 -> {
                if (homeNew.isVisible) {
                    // The device token is read from preferences on every run; platform is always
                    // sent as 1.
                    val token = homeNew.sharedPreferences.getTrimmedString("KEY_DEVICE_TOKEN")

                    homeNew.walletViewModel.checkStatus(
                        TokenRequest(
                            deviceToken = token,
                            platform = 1
                        )
                    )
                }
            }

            // ---------------------------------------------------------------------
            // Action 6 → Show onboarding guide
            // ---------------------------------------------------------------------
            6 -> {
                val activity = homeNew.visibleBaseActivity ?: return

                // isStateSaved guards the show call, because committing a FragmentManager
                // transaction after the state is saved throws IllegalStateException.
                if (homeNew.isVisible && !homeNew.isStateSaved) {
                    // The dialog is added under the tag "GUIDE".
                    DlOnBoardingHome(activity)
                        .show(activity.supportFragmentManager, "GUIDE")
                }
            }

            // ---------------------------------------------------------------------
            // Default (action khác) → Xử lý notification, QR, deeplink…
            // ---------------------------------------------------------------------
            else -> {
                if (!homeNew.isVisible) return

                // Read once before the when; only the notification branch uses it.
                val notiStr = homeNew.sharedPreferences.getTrimmedString("KEY_NOTIFICATION")
                // Branches are exclusive and ordered: a pending Cytalia request wins over a
                // notification, which wins over either QR source.
                when {
                    // Cytalia payment request
                    AppState.cytaliaRequest != null -> {
                        // This branch does not clear AppState.cytaliaRequest, so while it stays
                        // set it takes priority again on every later run.
                        homeNew.notificationViewModel
                            .createPayment(
                                AppState.cytaliaRequest?.contract,
                                AppState.cytaliaRequest?.serviceId,
                                AppState.cytaliaRequest?.amount,
                                true
                            )
                    }

                    // Xử lý noti
                    !notiStr.isNullOrEmpty() -> {
                        // The stored notification is blanked before parsing, so a notification
                        // that cannot be parsed is not retried on the next run.
                        homeNew.sharedPreferences.saveString("KEY_NOTIFICATION", "")

                        // Any parse exception yields null, and a null object passes the check
                        // below because null is not true, so unparsed text is still forwarded.
                        val notiObj = try {
                            Gson().fromJson(notiStr, NotificationResponse::class.java)
                        } catch (e: Exception) {
                            null
                        }

                        if (notiObj?.router?.contains("app://logout") != true) {
                            homeNew.homeViewModel.loadDetail()

                            val bundle = Bundle().apply {
                                putString("KEY_BUNDLE_NOTIFICATION", notiStr)
                            }

                            // The bundle carries the raw JSON string, not the parsed object.
                            homeNew.baseActivity?.openActivity(
                                HandleNotification::class.java,
                                bundle,
                                false
                            )
                        }
                    }

                    // QR from WEB
                    !homeNew.sharedPreferences.getTrimmedString("KEY_QR_CODE_FROM_WEB").isNullOrEmpty() -> {
                        // This branch does not clear the web QR key, so while it holds a value it
                        // blocks the deep-link QR branch on later runs.
                        val qr = homeNew.sharedPreferences.getTrimmedString("KEY_QR_CODE_FROM_WEB")

                        val req = ScanQrRequest(
                            qrCode = qr,
                            type = "home"
                        )

                        homeNew.settingViewModel
                            .loadTickets(req)
                    }

                    // QR from deep link
                    !AppState.qrCodeFromWeb.isNullOrEmpty() -> {
                        // qrHandled is set before the activity check, so it stays true even when
                        // baseActivity is null and the code is kept.
                        AppState.qrHandled = true

                        homeNew.baseActivity?.let { baseActivity ->
                            DeepLinkRouter.handlePaymentSearch(
                                baseActivity,
                                MenuResponse(url = AppState.qrCodeFromWeb),
                                null,
                                true
                            )
                            // The deep-link code is cleared only after routing with a non-null
                            // activity; with no activity it is kept for a later run.
                            AppState.qrCodeFromWeb = null
                        }
                    }
                }
            }
        }
    }


}
