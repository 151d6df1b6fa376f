/*
 * Routes the page's navigation and mirrors its loading state through the app's event bus:
 * SHOW_LOADING on each page start and HIDE_LOADING on each finish.
 */
package ellaza

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.util2.AppEvent
import com.renlaria.foxpay.feature.ellaza.ui.EllaZaWebview
import event.EventBus

/**
 * The partner bank's identity check page: web pages stay in the view, other links (the app's own
 * links back, phone numbers) open in their app; the loading indicator follows the page.
 */
class KycWebViewClient(val fragment: EllaZaWebview) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url
        // Returning false lets the WebView load http and https itself.
        if (url.scheme == "http" || url.scheme == "https") return false
        return try {
            // With no visible activity nothing opens, yet returning true still stops the WebView
            // from loading a scheme it cannot handle.
            fragment.visibleBaseActivity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url.toString())))
            true
        } catch (e: ActivityNotFoundException) {
            // If no app handles the scheme, the link is ignored and nothing crashes.
            true
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        EventBus.post(AppEvent.SHOW_LOADING)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        EventBus.post(AppEvent.HIDE_LOADING)
    }
}
