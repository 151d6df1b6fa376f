/*
 * Runs one action on WebViewGatewayFragment or its host, chosen by kind. Kind 0 flags AppState for
 * refresh when retainState is set, 1 finishes the host activity if the fragment is visible, and 3
 * opens MoVeekActivity. Kind 2, or any other value, shows the progress bar.
 */
package app.fragment.util

import app.util2.AppState
import com.renlaria.foxpay.feature.moveek.ui.MoVeekActivity
import com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment
import app.util.ViewUtils

class WebViewGatewayTask(
    private val fragment: WebViewGatewayFragment,
    private val kind: Int
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                if (fragment.retainState) {
                    AppState.needRefresh = true
                }
            }

            1 -> {
                if (fragment.isVisible) {
                    fragment.baseActivity?.finish()
                }
            }
            2 ->{
                ViewUtils.show(fragment.binding.progressBar)
            }
            3 ->{
                fragment.baseActivity?.openActivity(MoVeekActivity::class.java, null, true)
            }
            else -> {
                ViewUtils.show(fragment.binding.progressBar)
            }
        }
    }
}
