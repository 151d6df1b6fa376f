/*
 * Follows the bank-linking web flow in LinkBankWebviewFragment by matching fixed pieces of each
 * address. Navigation stays in the view. On the redirect path, success or cancel in the address
 * decides the result shown, and the saved request id is cleared. When a page finishes, checkout
 * error or cancel pages go to handleCheckoutError. A link success callback page schedules
 * LinkBankDelayedAction with action 1 after five seconds.
 */
package app.fragment.util

import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Handler
import android.os.Looper
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.LinkBankWebviewFragment
import app.util.ViewUtils

public class LinkBankWebViewClient(
    public val fragment: LinkBankWebviewFragment
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // While the fragment is hidden, every navigation is swallowed: returning true with no load
        // keeps the page where it is.
        if (!fragment.isVisible) {
            return true
        }
        if (!url.contains("wallet/bank/tpb/redirect")) {
            view.loadUrl(url)
            return true
        }
        if (url.contains("success")) {
            fragment.trackEvent("linkbank_successful")
            fragment.sharedPreferences.saveString("KEY_REQUEST_ID_PI", "")
            val success = fragment.getString(R.string.msg_linked_bank_success)
            fragment.showResult(success, true)
        } else if (url.contains("cancel")) {
            fragment.sharedPreferences.saveString("KEY_REQUEST_ID_PI", "")
            fragment.trackEvent("linkbank_fail")
            val fail = fragment.getString(R.string.msg_linked_bank_fail)
            fragment.showResult(fail, false)
        }
        // A redirect address containing neither word is consumed without showing any result.
        return true
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        ViewUtils.hide(fragment.binding.prbLoading)
        // A finished redirect page is always treated as success, whatever its address says about
        // success or cancel.
        if (url.contains("wallet/bank/tpb/redirect")) {
            if (fragment.isVisible) {
                fragment.sharedPreferences.saveString("KEY_REQUEST_ID_PI", "")
                val success = fragment.getString(R.string.msg_linked_bank_success)
                fragment.showResult(success, true)
            }
        } else if (url.contains("checkout/error") || url.contains("checkout//cancelOrder")) {
            fragment.handleCheckoutError()
        } else if (url.contains("sacombank/link/callback/success")) {
            if (fragment.isVisible) {
                fragment.sharedPreferences.saveServiceShowNotify(true)
                ViewUtils.show(fragment.binding.prbLoading)
                // The flag saved as true here is what LinkBankDelayedAction checks, five seconds
                // later, before it shows the waiting message.
                Handler(Looper.getMainLooper()).postDelayed(LinkBankDelayedAction(fragment, 1), 5000)
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        ViewUtils.show(fragment.binding.prbLoading)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The default WebViewClient handling cancels the load on any certificate error.
        super.onReceivedSslError(view, handler, error)
    }
}
