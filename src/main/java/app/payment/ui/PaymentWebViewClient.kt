/*
 * Ties the payment fragment's progress bar to page load events: it is shown on start and hidden on
 * finish. When notifyWebOnFinish is set, each finished page receives the pending callback data
 * through callbackToWeb, and the data is then cleared. SSL errors cancel the load and show a
 * message.
 */
package app.payment.ui

import android.graphics.Bitmap
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util2.AppState
import app.util.hide
import app.util.show
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayPaymentFragment
import com.google.gson.Gson

class PaymentWebViewClient(
    val fragment: FptPlayPaymentFragment,
    val notifyWebOnFinish: Boolean = false,
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        fragment.binding.progressBar.hide()

        if (notifyWebOnFinish) {
            // Gson serializes a null value as null, so the page still gets a data field.
            val data = Gson().toJson(AppState.pendingCallbackData)
            val responseJson =
                if (AppState.pendingCallbackData != null) {
                    """{"status":-1,"data":$data}"""
                } else {
                    """{"status":-1,"data":$data}"""
                }

            val script = """javascript:callbackToWeb('$responseJson')"""
            fragment.binding.webView.loadUrl(script)
            // The data is cleared so that a later page finish does not send it again.
            AppState.pendingCallbackData = null
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.binding.progressBar.show()
    }

    /**
     * This returns true whether or not the fragment is visible. The WebView therefore never loads
     * the requested URL itself.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (fragment.isVisible) {
            return true
        }
        return true
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError?,
    ) {
        // Cancelling stops the page from loading over the failing connection.
        handler?.cancel()
        fragment.requireBaseActivity().showSnackBar(
            fragment.getString(R.string.msg_error_ssl),
            null,
        )
    }
}
