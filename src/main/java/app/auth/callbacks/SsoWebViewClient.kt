/*
 * Runs the SSO login page in a WebView for LinkSsoFragment; ordinary links load in the same view,
 * the redirect carrying code and state goes to the auth view model, and a progress bar follows
 * page loads.
 */
package app.auth.callbacks

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.auth.request.SsoLoginRequest
import app.util.ViewUtils
import app.util2.AppState
import com.renlaria.foxpay.feature.auth.ui.LinkSsoFragment

class SsoWebViewClient(
    private val fragment: LinkSsoFragment
): WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
        // The SSO redirect carries the authorization code and state, which are exchanged for a login
        if (url.contains("code=") && url.contains("state=")) {
            val data = Uri.parse(url)
            val code = data.getQueryParameter("code")
            val state = data.getQueryParameter("state")
            // The redirect URI sent with the code uses the app's package name as its scheme.
            val redirectUri = "${fragment.context?.packageName}://sso_login_redirect"
            AppState.loading = true
            fragment.authViewModel.ssoLogin(
                fragment.requireContext(),
                SsoLoginRequest(
                    code,
                    redirectUri,
                    state
                )
            )
        } else {
            view?.loadUrl(url)
        }
        // Returning true keeps the WebView from loading the URL itself, so pages load only through
        // loadUrl above.
        return true
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        ViewUtils.show(fragment.binding.progressBar)
    }

    override fun onPageFinished(view: WebView, url: String) {
        super.onPageFinished(view, url)
        ViewUtils.hide(fragment.binding.progressBar)
    }
}
