/*
 * Runs one of three actions on the owning UISelectBankLink, picked by the type given at
 * construction. Type 0 hides the keyboard and passes the current bank, typeBank and an optional
 * init flag to BankLinkedFragment in a Bundle. Type 1 starts a fee-detail request that is answered
 * through the wallet view model's response. Any other type clears the selection; types 1 and up
 * first disable the clicked view for a second.
 */
package app.cardform

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment

/**
 * Click listener used by [UISelectBankLink]: type 0 opens the linked bank screen,
 * type 1 requests the guide fee, any other type clears the selected bank.
 */
internal class BankLinkClickListener (
    private val owner: UISelectBankLink,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (this.type) {
            0 -> this.onClick()
            1 -> this.onGuideFeeClick(v)
            else -> this.onClearClick(v)
        }
    }

    private fun onClick() {
        val activity: Activity? = owner.baseActivity
        if (activity != null) {
            val manager = activity.getSystemService("input_method") as InputMethodManager
            val currentFocus = activity.currentFocus
            // When no view has focus, a new View is used in its place, so currentFocus needs no
            // null check before windowToken is read.
            manager.hideSoftInputFromWindow(
                (currentFocus ?: View(activity)).windowToken, 0
            )
        }

        val bundle = Bundle()
        bundle.putParcelable("KEY_BUNDLE_DATA", owner.currentBankLink)
        bundle.putString("KEY_BUNDLE_SCREEN", owner.typeBank)
        // isPaymentNonGateway is nullable, and only an explicit true adds KEY_BUNDLE_DATA_INIT, so
        // false and null both leave the key out of the Bundle.
        if (owner.isPaymentNonGateway == true) {
            bundle.putBoolean("KEY_BUNDLE_DATA_INIT", true)
        }

        owner.addFragment(BankLinkedFragment(), bundle)
    }

    private fun onGuideFeeClick(view: View?) {
        // Block repeated clicks for one second
        if (view == null || view.isClickable) {
            view?.isClickable = false
            if (view != null) {
                // The posted task re-enables the view on its UI thread 1000 ms later, with no
                // other code needed to restore it.
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        }

        val viewModel = owner.walletViewModel.value
        val typeBank = owner.typeBank
        val idPiType = owner.currentBankLink?.idPiType
        val response = viewModel.response
        // idPiType is null when no bank is selected; the reply is delivered into the view model's
        // response holder rather than returned here.
        viewModel.repository.execute(viewModel.repository.api.getFeeDetail(typeBank, idPiType), response)
    }

    private fun onClearClick(view: View?) {
        // Block repeated clicks for one second
        if (view == null || view.isClickable) {
            view?.isClickable = false
            if (view != null) {
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        }

        owner.clearSelectedBank()
    }
}
