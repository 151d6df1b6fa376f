/*
 * Drives the fragment's WebView. It hides the progress bar when a page finishes and, when enabled,
 * injects one pending callback into that page. It cancels loading on any certificate error and
 * takes over all link navigation itself. The pending callback data and the last loaded url live in
 * the shared AppState rather than on the client.
 */
package app.payment.ui

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import callback.DialogCallback
import app.util.ViewUtils
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.google.gson.Gson

class WebInAppWebViewClient(
    private val fragment: WebInAppFragment,
    private val injectCallback: Boolean = false
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        ViewUtils.hide(fragment.binding.progressBar)
        // Injection is skipped for screenType 211 and for clients built without injectCallback.
        if (fragment.screenType != 211 && injectCallback) {
            if (AppState.pendingCallbackData != null) {
                // Builds a javascript: URL; with pendingCallbackData serialised as {"a":1}, the
                // page runs callbackToWeb('{"status":-1,"data":{"a":1}}').
                val script = "javascript:callbackToWeb('{\"status\":-1,\"data\":${
                    Gson().toJson(AppState.pendingCallbackData)
                }}')"
                fragment.binding.webView.loadUrl(script)
                // Cleared after injection so the data is delivered once and not again on later
                // page loads.
                AppState.pendingCallbackData = null
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        BaseActivity.showConfirmDialog(
            fragment.requireBaseActivity(),
            fragment.getString(R.string.msg_error_ssl),
            fragment.getString(R.string.btn_continue),
            fragment.getString(R.string.btn_ignore),
            // Either choice stops loading the page with the certificate error.
            DialogCallback { dialog ->
                dialog?.dismiss()
                handler.cancel()
            },
            DialogCallback { dialog ->
                dialog?.dismiss()
                handler.cancel()
            }
        )
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (fragment.isVisible) {
            if (fragment.screenType == 195) {
                fragment.binding.webView.loadUrl(url)
                AppState.lastUrl = url
            }
        }
        // Always returns true, so the WebView never navigates by itself. Only a visible fragment
        // with screenType 195 loads the url and records it in AppState.lastUrl; every other link
        // is dropped.
        return true
    }
}
