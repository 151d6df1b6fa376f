/*
 * Hosts the bank link flow in a WebView and reacts to its outcome from two sources:
 * LinkBankWebViewClient, which is given this fragment, and linkReceiver. linkReceiver is
 * registered in initView for a broadcast action and unregistered in onDestroy. showResult and
 * showPaymentResult show the outcome as a snackbar and schedule LinkBankDelayedAction, while
 * handleCheckoutError replaces the screen with LinkMoneyErrorFragment. The toolbar back button
 * walks the web history before leaving.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.annotation.SuppressLint
import android.content.IntentFilter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.UiLinkBankWebviewBinding
import com.renlaria.foxpay.feature.base.BaseFragment
import app.fragment.util.LinkBankDelayedAction
import app.fragment.util.LinkBankWebViewClient
import app.receivers.ActionReceiver
import androidx.core.content.ContextCompat
import app.util.ViewUtils

/**
 * Links a money source in a web view: the bank's page (KEY_URL, a URL or an HTML form) is loaded,
 * and LinkBankWebViewClient reads the redirects that tell success or failure. A result pushed
 * by the server arrives as an "INTENT_FILTER_ACTIVITY_NOTIFY" broadcast.
 */
class LinkBankWebviewFragment : BaseFragment(), View.OnClickListener {

    lateinit var binding: UiLinkBankWebviewBinding

    /**
     * Read from KEY_URL in initView; it holds either a URL or raw HTML.
     */
    private var url: String? = null
    private var screen: String? = null

    /** Created with the fragment, so the same instance is registered and unregistered. */
    val linkReceiver: ActionReceiver = ActionReceiver(12, this)

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiLinkBankWebviewBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        url = arguments?.getString("KEY_URL")
        screen = arguments?.getString("KEY_BUNDLE_SCREEN")
        binding.tvTitle.text = getString(R.string.txt_money_source_link)

        binding.webview.apply {
            webViewClient = LinkBankWebViewClient(this@LinkBankWebviewFragment)
            // JavaScript and DOM storage are turned on for the bank page, and a wide viewport with
            // overview mode fits the page to the screen width.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            // Some banks answer the link request with a ready HTML form instead of a URL.
            val page = this@LinkBankWebviewFragment.url.orEmpty()
            // A value starting with "http", which also covers https, is loaded as a URL. Any other
            // value is rendered as HTML in UTF-8 with no base URL.
            if (page.startsWith("http")) {
                loadUrl(page)
            } else {
                loadDataWithBaseURL(null, page, "text/html", "UTF-8", null)
            }
        }

        baseActivity?.let {
            // Registered as not exported, so the receiver does not get broadcasts from other apps.
            ContextCompat.registerReceiver(
                it,
                linkReceiver,
                IntentFilter("INTENT_FILTER_ACTIVITY_NOTIFY"),
                ContextCompat.RECEIVER_NOT_EXPORTED
            )
        }
    }

    override fun initData() {
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                // Back first steps through the web page history and leaves the screen only when
                // there is none.
                if (binding.webview.canGoBack()) {
                    binding.webview.goBack()
                } else {
                    popBackOrFinish()
                }
            }
        }
    }

    /**
     * Shows the link result, then closes the screen three seconds later (LinkBankDelayedAction
     * kind 0) if it is still shown.
     */
    fun showResult(message: String, isSuccess: Boolean) {
        // Results that arrive while the fragment is hidden, or after its state was saved, are
        // dropped with no snackbar and no scheduled close.
        if (!isVisible || isStateSaved) {
            return
        }
        ViewUtils.hide(binding.prbLoading)
        if (isSuccess) {
            baseActivity?.showSuccessSnackBar(message)
        } else {
            baseActivity?.showSnackBar(message, null)
        }
        // Posted on the main looper to run after 3000 ms.
        Handler(Looper.getMainLooper()).postDelayed(LinkBankDelayedAction(this, 0), 3000L)
    }

    /** The result that the server pushed while the bank page was open. */
    fun showPaymentResult(message: String, isSuccess: Boolean) {
        // KEY_REQUEST_ID_PI is overwritten even when showResult then drops the result.
        sharedPreferences.saveString("KEY_REQUEST_ID_PI", "")
        showResult(message, isSuccess)
    }

    /** The bank page ended on its error or cancel page: the failed-link screen offers the ways on. */
    fun handleCheckoutError() {
        // While the fragment is hidden, the error is ignored: no event is tracked, nothing is
        // reset and the screen does not change.
        if (!isVisible) {
            return
        }
        trackEvent("linkbank_fail")
        sharedPreferences.saveString("KEY_REQUEST_ID_PI", "")
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_DATA", getString(R.string.msg_linked_bank_fail))
        replaceFragment(LinkMoneyErrorFragment(), bundle)
    }

    override fun onDestroy() {
        super.onDestroy()
        baseActivity?.unregisterReceiver(linkReceiver)
    }
}
