/*
 * Runs one of two jobs for the all-services fragment, picked by flags. With 0 it asks the view
 * model to load service partners through the visible base activity. Any other value swaps the
 * empty-text view against the list of the active tab. Both return early when the fragment or its
 * activity is not visible.
 */
package app.home

import app.home.service.MerchantAdapter
import app.home.service.ServiceAdapter
import app.util.ViewUtils

import com.renlaria.foxpay.feature.home.ui.AllServiceFragment

class AllServiceRunnable(
    private val owner: AllServiceFragment,
    private val flags: Int
) : Runnable {
    override fun run() {
        when (this.flags) {
            0 -> {
                val baseActivity = owner.getVisibleBaseActivity()
                // The load is skipped, not retried, when no visible base activity exists.
                if (baseActivity == null) return

                owner.viewModel.loadServicePartners(
                    baseActivity
                )
            }

            else -> {
                if (!owner.isVisible) return
                val isAccountInfoActivated =
                    owner.binding.btnAllService.isActivated
                // The activated state of the service tab decides which adapter and list view are
                // checked: the service grid, otherwise the partner list.
                if (isAccountInfoActivated) {
                    val serviceAdapter: ServiceAdapter? = owner.serviceAdapter
                    // A null adapter falls to the else branch, so the list is shown and the empty
                    // text hidden; the partner branch below does the same.
                    if (serviceAdapter != null && serviceAdapter.itemCount == 0) {
                        ViewUtils.show(owner.binding.txtEmpty)
                        ViewUtils.hide(owner.binding.rcvAllService)

                    } else {
                        ViewUtils.hide(owner.binding.txtEmpty)
                        ViewUtils.show(owner.binding.rcvAllService)
                    }
                } else {
                    val serviceAdapter: ServiceAdapter? =
                        owner.merchantAdapter
                    if (serviceAdapter != null && serviceAdapter.itemCount == 0) {
                        ViewUtils.show(owner.binding.txtEmpty)
                        ViewUtils.hide(owner.binding.rcvAllMerchant)
                    } else {
                        ViewUtils.hide(owner.binding.txtEmpty)
                        ViewUtils.show(owner.binding.rcvAllMerchant)
                    }
                }
            }
        }
    }
}
