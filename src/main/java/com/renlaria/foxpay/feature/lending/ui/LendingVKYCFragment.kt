/*
 * Loads one web page into a WebView with a toolbar and a progress bar. initView sets the title and
 * back button, enables JavaScript and DOM storage, and then loads the URL from the arguments.
 */
package com.renlaria.foxpay.feature.lending.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.binding.LendingWebBinding
import app.util.ViewUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment

/**
 * The lender's video identity check of an approved loan: its page ("KEY_BUNDLE_UPDATE", the
 * loan's linkVkyc) opens here, and back leaves it.
 */
class LendingVKYCFragment : BaseFragment() {
    lateinit var binding: LendingWebBinding

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = LendingWebBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_vkyc_lending)
        binding.toolbar.leftIcon.setOnClickListener { popBackOrFinish() }
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // A plain WebViewClient makes links open inside this WebView instead of handing them to
        // another app.
        binding.webView.webViewClient = WebViewClient()
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // At 40 the bar shows and reads 40; at 100 (FULL) it hides.
                if (newProgress >= FULL) ViewUtils.hide(binding.progressBar) else ViewUtils.show(binding.progressBar)
            }
        }
        // With no URL under the key nothing loads, and the page stays blank.
        arguments?.getString("KEY_BUNDLE_UPDATE")?.let { binding.webView.loadUrl(it) }
    }

    override fun initData() {
    }

    companion object {
        const val FULL = 100
    }
}
