/*
 * Runs a promotion WebView for PromotionDetailFragment. Page start and finish post SHOW_LOADING
 * and HIDE_LOADING on the EventBus. Voucher detail requests to the content API host are fetched
 * again through OkHttp with the stored access token. Navigations are handed to external apps, and
 * SSL errors open a confirm dialog through the fragment's base activity.
 */
package callback

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.promotion.ui.PromotionDetailFragment

import app.util2.AppEvent
import event.EventBus

import okhttp3.OkHttpClient
import okhttp3.Request

class PromotionWebViewClient(private val fragment: PromotionDetailFragment): WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        EventBus.post(AppEvent.HIDE_LOADING)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // Paired with the HIDE_LOADING post in onPageFinished.
        EventBus.post(AppEvent.SHOW_LOADING)
    }

    override fun shouldInterceptRequest(
        view: WebView?,
        request: WebResourceRequest?
    ): WebResourceResponse? {

        // Voucher detail pages are loaded with the user's bearer token; on failure nothing is returned
        val ownHost = fragment.context?.getString(R.string.BASE_URL_API_CONTENT)?.let { Uri.parse(it).host }
        // Both the path fragment and the exact host must match. If the fragment has no context,
        // ownHost is null, so a request with a host never matches.
        if(request?.url?.toString()?.contains("voucher/detail") == true && request.url.host == ownHost){
            try {
                val client = OkHttpClient()

                val request2 = Request.Builder()
                // Trims leading and trailing characters whose code is at or below a space.
                request2.url(request.url.toString().trim { it <= ' ' })
                request2.addHeader("Authorization", "Bearer ${fragment.sharedPreferences.getAccessToken()}")
                // A synchronous call, run on the thread the WebView uses for interception.
                val response = client.newCall(request2.build()).execute()

                // The mime type is left null. The encoding comes from the response's
                // content-encoding header and falls back to "utf-8".
                return WebResourceResponse(null, response.header("content-encoding", "utf-8"), response.body?.byteStream())
            }catch (e: Exception){
            }
            // Reached after an exception. Null tells the WebView to load the resource itself,
            // without the Authorization header.
            return null
        }

        return super.shouldInterceptRequest(view, request)
    }

    /****
     * Khi click vào url hệ thống hỏi có 1 app để thực hiện mở
     */
    override fun shouldOverrideUrlLoading(
        view: WebView,
        url: String
    ): Boolean {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        fragment.context?.startActivity(intent)
        // Returning true keeps the WebView from loading the URL, even when there is no context to
        // start the intent.
        return true
    }


    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // The dialog appears only while the fragment has a base activity.
        fragment.baseActivity?.apply {
            BaseActivity.showConfirmDialog(
                this,
                fragment.getString(R.string.msg_error_ssl),
                fragment.getString(R.string.btn_continue),
                fragment.getString(R.string.btn_ignore),
                {
                    handler?.cancel()
                },
                {
                    handler?.cancel()
                }
            )
        }
    }
}
