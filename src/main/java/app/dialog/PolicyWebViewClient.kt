/*
 * WebView client for PolicyDialog that opens every link inside the same view and shows the
 * dialog's spinner while a page loads.
 */
package app.dialog

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util.ViewUtils

internal class PolicyWebViewClient(
    private val dialog: PolicyDialog
) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        // Returning true after loading tells the WebView that the navigation is handled here.
        view.loadUrl(url)
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        ViewUtils.show(dialog.binding.prbLoading)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        ViewUtils.hide(dialog.binding.prbLoading)
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
        // The spinner is hidden here as well, so a certificate error does not leave it running.
        ViewUtils.hide(dialog.binding.prbLoading)
    }
}
