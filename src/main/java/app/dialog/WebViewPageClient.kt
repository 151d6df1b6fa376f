/*
 * Drives the WebView shown by DlShowPolicy. It keeps every navigation inside that WebView and
 * shows the progress bar from page start until page finish. On an SSL certificate error it asks
 * the user through a MessageDialog.
 */
package app.dialog

import callback.DialogCallback
import android.app.Dialog
import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import app.util.ViewUtils

class WebViewPageClient(val value : DlShowPolicy) : WebViewClient() {
    /**
     * Returning true after loading the URL here means every link opens in this same WebView and
     * never in another app.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        return true
    }

    override fun onPageFinished(view: WebView, url: String) {
        //Todo : ẩn loading
        super.onPageFinished(view, url)
        // Runs after the superclass handling, so the progress bar disappears once each page
        // finishes, including redirects.
        ViewUtils.hide(value.binding.progressBar)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        ViewUtils.show(value.binding.progressBar)
    }

    /**
     * The dialog is created only while the host has a context, and it is shown only while the host
     * is visible.
     */
    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
        val message = value.getString(R.string.msg_error_ssl)
        val btnContinue = value.getString(R.string.btn_continue)
        val btnCancel = value.getString(R.string.btn_ignore)

        // The page is not loaded over a connection whose certificate failed validation.
        val callbackContinue = DialogCallback { handler.cancel() }
        val callbackCancel = DialogCallback { handler.cancel() }
        val context = value.context
        if (context != null) {
            val dialog: Dialog? =
                MessageDialog(
                    context,
                    message,
                    btnContinue,
                    btnCancel,
                    callbackContinue,
                    callbackCancel
                )

            if (value.isVisible) {
                // The dialog was just constructed, so the non-null assertion cannot fail here.
                dialog!!.show()
            }
        }
    }
}
