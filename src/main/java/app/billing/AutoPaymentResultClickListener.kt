/*
 * Handles one click on the auto-payment result screen, with the action fixed by actionType at
 * construction. The actions are going home, reopening PaymentActivity on the auto-payment screen,
 * pushing a bill search fragment prefilled from the result, or sharing a screenshot of the screen.
 */
package app.billing

import android.os.Bundle
import android.view.View
import app.payment.model.CustomerInfo
import app.util2.AppState
import app.util2.AppUtils
import com.renlaria.foxpay.feature.payment.ui.BillServiceFragment
import com.renlaria.foxpay.feature.payment.ui.CreateAutoPaymentResultFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity

class AutoPaymentResultClickListener(
    private val fragment: CreateAutoPaymentResultFragment,
    private val actionType: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            0 -> {
                // Nothing happens when baseActivity is null.
                fragment.baseActivity?.openHomeAndFinish()
            }

            1 -> {
                val bundle = Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_AUTO_PAYMENT")
                }
                // requireBaseActivity is used here instead of the null-safe baseActivity of case
                // 0.
                fragment.requireBaseActivity()
                    .openActivity(PaymentActivity::class.java, bundle, true)
            }

            2 -> {
                val bundle = Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_SEARCH_BILL")
                    // When resultData is null, every CustomerInfo field is null, so the search
                    // screen still opens with an empty prefill.
                    putParcelable("KEY_BUNDLE_REMIND_DATA", CustomerInfo(
                        serviceId = fragment.resultData?.getServiceId(),
                        contract = fragment.resultData?.getContract(),
                        name = fragment.resultData?.getGroupName()
                    ))
                }
                // The global AppState flags are written before the fragment is added.
                AppState.isBackFromResult = false
                AppState.isBillSearchFlow = true
                val frag = BillServiceFragment.newInstance(bundle)
                fragment.addFragment(frag, null)
            }

            else -> {
                // Any actionType other than 0, 1 or 2 shares a screenshot; with no view yet,
                // nothing is shared.
                val rootView = fragment.view?.rootView
                rootView?.let {
                    AppUtils.shareScreenshot(fragment.requireBaseActivity(), it)
                }
            }
        }
    }
}
