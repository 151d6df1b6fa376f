/*
 * Receives payment result values for WebViewGatewayFragment and casts each one by kind: kind 0
 * expects TransResultResponse, and any other kind TransactionResultResponse. Both handlers branch
 * on whether AppState.paymentContext is set. With it set, a success with a redirect URL loads that
 * URL, a success without one goes to handleResult, and an error shows a dialog and closes the
 * screen. Without it, every success goes to handleResult, while an error shows a dialog and pops
 * two back-stack entries. Each non-null value ends by hiding the progress bar.
 */
package app.fragment.util

import android.widget.ProgressBar
import androidx.lifecycle.Observer
import app.transaction.TransResultResponse
import app.transaction.TransactionResultResponse
import com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment
import com.google.gson.Gson
import app.util2.AppState
import app.util.ViewUtils

class WebViewResultObserver(
    private val fragment: WebViewGatewayFragment,
    private val kind: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> onResponse(value as TransResultResponse?)
            else -> onResponse(value as TransactionResultResponse?)
        }
    }

    private fun onResponse(response: TransResultResponse?) {
        // A null value returns early and leaves the progress bar as it was.
        if (response == null) {
            return
        }
        if (AppState.paymentContext != null) {
            if (response.errorCode.isNullOrEmpty()) {
                val redirectUrl = response.redirectUrl
                if (redirectUrl.isNullOrEmpty()) {
                    // redirectUrl is null or empty here and is passed on unchanged.
                    fragment.handleResult(response, 6, null, response.redirectUrl)
                } else {
                    fragment.urlLoader().load(response.redirectUrl, null)
                }
            } else {
                fragment.hostActivity?.showMessageDialog(response.message, response.errorCode)
                fragment.closeScreen()
            }
        } else {
            if (response.errorCode.isNullOrEmpty()) {
                // Without a payment context the redirect URL is never loaded, even when present;
                // it only goes to handleResult.
                fragment.handleResult(response, 6, null, response.redirectUrl)
            } else {
                fragment.hostActivity?.showMessageDialog(response.message, response.errorCode)
                val fragmentManager = fragment.baseActivity?.supportFragmentManager
                // Both pops are skipped once state is saved, since popping then would throw
                // IllegalStateException.
                if (fragmentManager != null && !fragmentManager.isStateSaved) {
                    fragmentManager.popBackStack()
                    fragmentManager.popBackStack()
                }
            }
        }
        ViewUtils.hide(fragment.binding.progressBar as ProgressBar)
    }

    private fun onResponse(response: TransactionResultResponse?) {
        if (response == null) {
            return
        }
        if (AppState.paymentContext != null) {
            if (response.errorCode.isNullOrEmpty()) {
                val redirectUrl = response.redirectUrl
                if (redirectUrl.isNullOrEmpty()) {
                    // Convert to the result type expected by the fragment
                    val result = Gson().d(TransResultResponse::class.java, Gson().toJson(response))
                    fragment.handleResult(result as TransResultResponse, 6, null, response.redirectUrl)
                } else {
                    fragment.urlLoader().load(response.redirectUrl, null)
                }
            } else {
                // Unlike the kind 0 handler, this one does not pass the error code to the dialog.
                fragment.hostActivity?.showMessageDialog(response.message, null)
                fragment.closeScreen()
            }
        } else {
            if (response.errorCode.isNullOrEmpty()) {
                // serviceType is set before handleResult runs, so it already reads lending while
                // the result is handled.
                if (fragment.gatewayType == "TYPE_LENDING") {
                    AppState.serviceType = "lending"
                }
                val result = Gson().d(TransResultResponse::class.java, Gson().toJson(response))
                fragment.handleResult(result as TransResultResponse, 6, null, response.redirectUrl)
            } else {
                fragment.hostActivity?.showMessageDialog(response.message, null)
                val fragmentManager = fragment.baseActivity?.supportFragmentManager
                if (fragmentManager != null && !fragmentManager.isStateSaved) {
                    fragmentManager.popBackStack()
                    fragmentManager.popBackStack()
                }
            }
        }
        ViewUtils.hide(fragment.binding.progressBar as ProgressBar)
    }
}
