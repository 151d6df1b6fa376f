/*
 * Drives the payment gateway web view inside WebViewGatewayFragment. Pages load in the same view,
 * and the progress bar shows while a page loads. An address whose host and path start with the
 * fragment's callbackUrl ends the flow, and its result_code query parameter decides the outcome.
 * On the linked screen it shows success or failure. Otherwise a 200 stores the transaction id and
 * hands paymentData to onTransactionAuthorized.
 */
package app.fragment.util

import android.graphics.Bitmap
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.profile.ui.WebViewGatewayFragment
import app.util.ViewUtils

public class GatewayWebViewClient(
    public val fragment: WebViewGatewayFragment
) : WebViewClient() {

    /**
     * Always returns true, so the web view never loads an address by itself. Other addresses are
     * loaded again through view, and callback addresses are not loaded at all.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        if (isCallbackUrl(url)) {
            val uri = Uri.parse(url)
            if (fragment.screen == "linked") {
                val status = uri.getQueryParameter("result_code")
                val message = uri.getQueryParameter("message")
                if (status == "200") {
                    val success = fragment.getString(R.string.msg_linked_bank_success)
                    fragment.showResult(success, true)
                } else {
                    // The server's message is preferred; the fixed failure string is used only
                    // when the message parameter is absent.
                    val fail = message ?: fragment.getString(R.string.msg_linked_bank_fail)
                    fragment.showResult(fail, false)
                }
            } else {
                val status = uri.getQueryParameter("result_code")
                if (status == "200") {
                    fragment.transactionId = uri.getQueryParameter("transaction_id")
                    // Only bank type 7 schedules WebViewGatewayTask with action 2 on the main
                    // thread after 200 ms. That task therefore runs after onTransactionAuthorized
                    // below has been called.
                    if (fragment.bankType == 7) {
                        Handler(Looper.getMainLooper()).postDelayed(WebViewGatewayTask(fragment, 2), 200)
                    }
                    fragment.paymentData?.let { fragment.onTransactionAuthorized(it, null) }
                } else {
                    val message = uri.getQueryParameter("message")
                    val fail = message ?: fragment.getString(R.string.msg_linked_bank_fail)
                    fragment.showResult(fail, false)
                }
            }
        } else {
            view?.loadUrl(url)
        }
        return true
    }

    /**
     * When the fragment is detached or has no context, returning false lets the web view load the
     * request itself. Otherwise the default decision applies.
     */
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return if (fragment.isAdded && fragment.context != null) {
            super.shouldOverrideUrlLoading(view, request)
        } else {
            false
        }
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        ViewUtils.hide(fragment.binding.progressBar)
        fragment.sharedPreferences.saveServiceShowNotify(true)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        ViewUtils.show(fragment.binding.progressBar)
        if (url.contains(fragment.callbackUrl)) {
            view.stopLoading()
        }
    }

    // callbackUrl names the host and path without a scheme, so the address's own host and path
    // are compared with it, not any text inside the address.
    private fun isCallbackUrl(url: String): Boolean {
        val target = Uri.parse(url)
        return "${target.host}${target.path}".startsWith(fragment.callbackUrl)
    }

    public companion object {
        public const val DEFAULT_VALUE: Int = 0
    }
}
