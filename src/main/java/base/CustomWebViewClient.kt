/*
 * Both navigation hooks pass urls through handleUrl, which either ends the screen with a result or
 * hands the link to another app; true means the url was taken. shouldOverrideUrlLoading sees link
 * navigations. onPageStarted also sees loads that skip that hook, such as a first loadUrl, and
 * stops them.
 */
package base

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.renlaria.foxpay.feature.base.WebViewActivity

/**
 * Page navigation of the in-app web screen. The bank and partner pages end their flow by loading
 * one of the screen's callback paths (the Napas cash-in callback, the partner login success or
 * failure); the screen then closes with RESULT_OK or RESULT_CANCELED and the callback url as data.
 * Links that are not http(s) (tel:, mailto:, app links) go to the apps that handle them.
 */
class CustomWebViewClient(private val activity: WebViewActivity) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // A request without a url is left to WebView.
        val url = request?.url?.toString() ?: return false
        return handleUrl(url)
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        if (url != null && handleUrl(url)) {
            // The page has already started loading, so it is stopped once handleUrl has taken the
            // url.
            view?.stopLoading()
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.hideProgress()
    }

    private fun handleUrl(url: String): Boolean {
        when {
            // The check uses contains, not equals, so a callback path matches whatever host and
            // query surround it.
            url.contains(activity.napasCallbackPath) || url.contains(activity.loginSuccessPath) -> {
                finishWith(Activity.RESULT_OK, url)
                return true
            }
            url.contains(activity.loginFailedPath) -> {
                finishWith(Activity.RESULT_CANCELED, url)
                return true
            }
            // startsWith("http") covers https too; urls starting with x-data or about: stay in the
            // view.
            !url.startsWith("http") && !url.startsWith("x-data") && !url.startsWith("about:") -> {
                try {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: android.content.ActivityNotFoundException) {
                    activity.showSnackBar(activity.getString(com.renlaria.foxpay.R.string.app_not_found), null)
                }
                // The result is true even when no app opened the link, so the view never tries to
                // load it itself.
                return true
            }
        }
        return false
    }

    private fun finishWith(resultCode: Int, url: String) {
        val data = Intent()
        // The full callback url, query included, goes back under KEY_BUNDLE_DATA for the caller to
        // read.
        data.putExtra("KEY_BUNDLE_DATA", url)
        activity.setResult(resultCode, data)
        activity.finish()
    }
}
