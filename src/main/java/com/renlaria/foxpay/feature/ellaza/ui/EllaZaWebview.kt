/*
 * Shows a remote page or an inline HTML string, passed in the arguments under "KEY_BUNDLE_DATA",
 * inside a WebView with JavaScript, DOM storage, zoom and a wide viewport turned on.
 * createContentView must run first, because initView reads the binding it creates. initView then
 * sets up the WebView and loads the content.
 */
package com.renlaria.foxpay.feature.ellaza.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.ui.binding.LendingWebBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.dialog.WebViewZoomRunnable
import ellaza.KycWebViewClient
import app.util.ViewUtils

class EllaZaWebview : BaseFragment() {
    private lateinit var binding: LendingWebBinding

    /**
     * The empty default means that with no argument an empty HTML document is loaded.
     */
    private var webContent: String = ""

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = LendingWebBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        webContent = arguments?.getString("KEY_BUNDLE_DATA") ?: ""
        binding.toolbar.titleText.text = getString(R.string.txt_open_tpb)

        binding.webView.apply {
            webViewClient = KycWebViewClient(this@EllaZaWebview)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            // run() is called directly rather than posted, so it acts before the overview and
            // viewport settings below are applied.
            WebViewZoomRunnable(this, 6).run()
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = false
            // Any text starting with "http", including "https", goes to loadUrl. Anything else,
            // such as "<p>Hi</p>" or an empty string, is treated as markup and handed to loadData.
            takeIf { webContent.startsWith("http") }?.run { loadUrl(webContent) }
                ?: kotlin.run { loadData(webContent, "text/html", "utf-8") }
        }
        ViewUtils.applyInsets(binding.toolbar.titleText.parent as View)
        // back arrow of the toolbar
        binding.toolbar.leftIcon.setOnClickListener { popBackOrFinish() }
    }

    override fun initData() {


    }

    companion object {
        const val INITIAL_VALUE = 0
    }
}
