/*
 * Single-argument callback bound to a MyWalletFragment, where mode picks the branch: mode 0 takes
 * a MenuResponse and opens it as a deep link, and any other mode takes an AppEvent and handles it
 * on the activity's UI thread. It returns Unit from both branches, so callers get no result back.
 */
package app.fragment.viewmodel

import android.os.Handler
import android.os.Looper
import app.util2.AppEvent
import app.util2.AppState
import app.model4.MenuResponse
import app.deeplink.DeepLinkRouter
import app.base.ActionLink
import com.renlaria.foxpay.feature.mywallet.ui.MyWalletFragment
import kotlin.jvm.internal.Lambda

class WalletLambda(
    val fragment: MyWalletFragment,
    val mode: Int,
) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                val it = value as MenuResponse
                // The flag is set before DeepLinkRouter.open runs, and the menu item's url and
                // name become the ActionLink.
                AppState.deepLinkOpened = true

                DeepLinkRouter.open(
                    fragment.requireBaseActivity(), ActionLink(it.url, it.name), null
                )
            }

            else -> {
                // When the fragment has no visible activity, the ?. call skips the whole block, so
                // the event is dropped, not queued.
                val it = value as AppEvent?

                fragment.visibleBaseActivity?.runOnUiThread {
                    // The constant sits on the left of each comparison, so a null event matches no
                    // branch and nothing happens.
                    if (AppEvent.UPDATE_STATUS_KYC == it) {
                        fragment.adapter?.notifyDataSetChanged()
                        fragment.userViewModel().loadUser(null)
                    } else if (AppEvent.UPDATE_STATUS_LINKED == it) {
                        // Waits two seconds on the main looper before reloading the balance.
                        Handler(Looper.getMainLooper()).postDelayed(WalletRefreshTask(fragment, 1), 2000L)
                    } else if (AppEvent.RELOAD_INFORMATION == it) {
                        Handler(Looper.getMainLooper()).postDelayed(WalletRefreshTask(fragment, 2), 2000L)
                    } else if (AppEvent.SETTING_PIN == it) {
                        fragment.pinViewModel().checkPinStatus()
                    }
                }
            }
        }
        return Unit
    }
}
