/*
 * Shows voucher pages in a WebView for a cancel-ticket screen. Voucher-detail requests to the
 * content API host are re-fetched with a bearer token, link clicks are handed to other apps, and
 * page start and finish toggle a loading indicator through the event bus.
 */
package torvodor.ui.voucher

import android.graphics.Bitmap
import android.content.Intent
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import app.util2.AppEvent

import com.renlaria.foxpay.R

import com.renlaria.foxpay.feature.torvodor.ui.CancelTicketFragment

import http.HttpClient
import http.HttpRequestBuilder

import event.EventBus

class VoucherWebViewClient(
    val fragment: CancelTicketFragment ): WebViewClient() {

    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {}

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {
        val url = request?.url?.toString()
        // If the fragment has no context, ownHost is null and the host check fails for any URL
        // that has a host.
        val ownHost = fragment.context?.getString(R.string.BASE_URL_API_CONTENT)?.let { Uri.parse(it).host }
        // Only voucher-detail URLs on the content API host get the token header; other requests
        // load normally.
        if(url?.contains("voucher/detail") == true && request?.url?.host == ownHost){
            try {
                val okHttpClient = HttpClient()
                // The trim drops leading and trailing spaces and control characters (all chars up
                // to ' ').
                val requestOkHttp = HttpRequestBuilder().url(
                    url.trim { it <= ' ' }
                ).header(
                    "Authorization", "Bearer ${fragment.sharedPreferences.getSearchText()}"
                ).build()
                // Blocking execute is allowed here because WebView calls shouldInterceptRequest
                // off the UI thread.
                val response = okHttpClient.call(requestOkHttp).execute()
                // The MIME type is left null; the encoding is the response's content-encoding
                // header, or "utf-8" if it is absent.
                val result = WebResourceResponse(
                    null,
                    response.header("content-encoding", "utf-8"),
                    response.body?.source()?.inputStream()
                )
                return result
            }catch (e: Exception){
                // Returning null lets the WebView load the URL itself, without the token.
                return null
            }
        }
        return super.shouldInterceptRequest(view, request)
    }

    /**
     * Every navigation opens an ACTION_VIEW intent; returning true keeps the WebView from loading
     * it.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        fragment.visibleBaseActivity?.startActivity(intent)
        return true
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        // Pairs with SHOW_LOADING from onPageStarted.
        EventBus.post(AppEvent.HIDE_LOADING)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        EventBus.post(AppEvent.SHOW_LOADING)
    }
}
