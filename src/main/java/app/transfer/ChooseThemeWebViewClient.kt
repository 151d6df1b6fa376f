/*
 * Drives the theme-picking WebView for ChooseThemeFragment. It shows the fragment's progress bar
 * when a page starts and hides it when the page finishes, then checks the finished URL for the
 * fragment's confirmed or cancelled marker. On confirmation it reads the theme and thumb query
 * parameters, hands them to the target fragment through onActivityResult and closes the fragment;
 * on cancellation it only closes.
 */
package app.transfer

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.util.hide
import app.util.show
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.transfer.ui.ChooseThemeFragment

class ChooseThemeWebViewClient(
    private val fragment: ChooseThemeFragment,
) : WebViewClient() {

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        fragment.binding.prbLoading.hide()
        when {
            // Confirmed is checked first, so a URL containing both markers is treated as
            // confirmed.
            url.contains(fragment.statusConfirmed) -> {
                // getQueryParameter returns null for a missing parameter, so either extra may be
                // null.
                val thumb = Uri.parse(url).getQueryParameter("thumb")
                val theme = Uri.parse(url).getQueryParameter("theme")
                val intent = Intent(
                    fragment.requireBaseActivity(),
                    ChooseThemeFragment::class.java,
                )
                intent.putExtra("KEY_BUNDLE_DATA", theme)
                intent.putExtra("KEY_BUNDLE_DATA_MENU", thumb)
                // With no target fragment the result is dropped, but the fragment still closes.
                fragment.targetFragment?.onActivityResult(
                    fragment.targetRequestCode, Activity.RESULT_OK, intent
                )
                fragment.popBackOrFinish()
            }
            url.contains(fragment.statusCancelled) -> {
                fragment.popBackOrFinish()
            }
        }
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.binding.prbLoading.show()
    }

    // Leaves SSL errors to the platform's default handling, which cancels the load.
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        super.onReceivedSslError(view, handler, error)
    }

    /**
     * Every navigation is consumed by returning true, and the URL is loaded in this same view only
     * while the fragment is visible; otherwise it is ignored.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        if (fragment.isVisible) {
            view.loadUrl(url)
        }
        return true
    }
}
