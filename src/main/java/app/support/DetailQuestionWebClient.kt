/*
 * Connects a WebView to the DetailQuestion fragment's activity: page start shows loading, page
 * finish hides progress, and an SSL error shows a snackbar. Every link is intercepted; mailto
 * links go to an email app chooser, other URLs load again in the same view, and nothing is opened
 * while the fragment is not visible.
 */
package app.support

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.support.ui.DetailQuestion

class DetailQuestionWebClient(
    private val delegate: DetailQuestion
) : WebViewClient() {
    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        delegate.baseActivity?.hideProgress()
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        delegate.baseActivity?.showLoading()
    }

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The base WebViewClient cancels the load here, so the page stops and only the snackbar is
        // shown.
        super.onReceivedSslError(view, handler, error)
        delegate.baseActivity?.showSnackBar(delegate.getString(R.string.msg_error_ssl), null)
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (delegate.isVisible) {
            if (url.contains("mailto:")) {
                // Removes each "mailto:" prefix, keeping the rest of the URL as the single
                // recipient.
                val emailAddress = arrayOf(url.replace("mailto:", ""))
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.data = Uri.parse("mailto:")
                emailIntent.type = "text/plain"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, emailAddress)
                // A missing email app or any other failure is swallowed, leaving the page as it
                // was.
                try {
                    delegate.startActivity(Intent.createChooser(emailIntent, "Choose Email Client..."))
                } catch (_: Exception) {
                }
            } else {
                view.loadUrl(url)
            }
        }
        return true
    }
}
