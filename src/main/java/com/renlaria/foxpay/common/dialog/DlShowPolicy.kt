/*
 * Shows a full-screen dialog that loads a policy, rule or benefits page into a WebView and sets a
 * matching title. onCreate picks the full-screen style, and onCreateView inflates the layout and
 * builds the binding. onStart reads that binding, so it depends on onCreateView having succeeded.
 * onStart chooses the URL and title from isShowPVI, type and isShowLimit, then hands the URL to
 * setupWebView, which configures the WebView and starts the load.
 */
package com.renlaria.foxpay.common.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import app.ui.binding.WebPageBinding

import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R

import app.dialog.WebViewPageClient
import app.dialog.WebViewZoomRunnable

import views.ViewFinder as ViewLookup

/**
 * The four constructor values pick the page and title in onStart. With every default, onStart
 * takes the last branch and loads the terms article under the content base address.
 */
class DlShowPolicy(val isShowLimit: Boolean = false,
                   val isShowPVI: Boolean = false,
                   val url: String? = null,
                   val type: String? = null) : DialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Assigned in onCreateView only when all four views are found. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: WebPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it sits in onCreate and
        // not in a view callback.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialog)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        val view = inflater.inflate(R.layout.dialog_show_policy, container, false)
        // Look up each required view; the id of the first missing one is reported
        var missingId = R.id.imvCloseDialog
        val imvCloseDialog = ViewLookup.findChild(view, R.id.imvCloseDialog) as AppCompatImageView?
        if (imvCloseDialog != null) {
            missingId = R.id.prbLoading
            val prbLoading = ViewLookup.findChild(view, R.id.prbLoading) as ProgressBar?
            if (prbLoading != null) {
                missingId = R.id.vlTitleDialog
                val vlTitleDialog = ViewLookup.findChild(view, R.id.vlTitleDialog) as AppCompatTextView?
                if (vlTitleDialog != null) {
                    missingId = R.id.webViewPolicy
                    val webViewPolicy = ViewLookup.findChild(view, R.id.webViewPolicy) as WebView?
                    if (webViewPolicy != null) {
                        // The inflated root must be a ConstraintLayout; any other root fails here
                        // with a ClassCastException.
                        val layout = view as ConstraintLayout
                        binding = WebPageBinding(layout, imvCloseDialog, prbLoading, vlTitleDialog, webViewPolicy, 0)
                        return layout
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the stored id into its
        // full name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()
        // Every PVI branch and every named type below sets its own title, so this one survives
        // only in the default branch. For example, isShowLimit true with type null keeps it and
        // loads the transaction-limit article.
        if (isShowLimit) {
            binding.txtTitle.text = getString(R.string.transacction_limited_detail)
        }

        binding.imvIcon.setOnClickListener { dismiss() }
        // A TextView must be selected before a marquee ellipsize can scroll.
        binding.txtTitle.isSelected = true

        // Without an attached context nothing is loaded, and the title keeps what was set above.
        context?.let { it ->
            if (isShowPVI) {
                // The document is loaded from its own address (the app calls no outside viewer);
                // url is inserted raw, so a null url becomes the text "null".
                val htmlPolicy = "$url"
                setupWebView(binding.webView, htmlPolicy)

                when (type) {
                    "TYPE_LENDING" -> {
                        binding.txtTitle.text = it.getString(R.string.txt_privacy_policy)
                    }
                    "TYPE_PVI_CAR", "TYPE_PVI_MOTO" -> {
                        binding.txtTitle.text = it.getString(R.string.msg_detail_benefits)
                    }
                    else -> {
                        binding.txtTitle.text = it.getString(R.string.txt_certificate)
                    }
                }
            } else {
                val baseUrlApi = it.getString(R.string.BASE_URL_API_CONTENT)
                // For these named types a null url skips the load but still sets the title, which
                // leaves the WebView empty.
                if (type == "TYPE_RULE") {
                    url?.let {
                        setupWebView(binding.webView, url)
                    }
                    binding.txtTitle.text = it.getString(R.string.msg_rule)
                } else if (type == "TYPE_POLICY") {
                    url?.let {
                        setupWebView(binding.webView, url)
                    }
                    binding.txtTitle.text = it.getString(R.string.msg_policy)
                } else if (type == "PERSONAL_POLICY") {
                    // Unlike the other types, this one builds its address with CommonUtils.join
                    // from the content base and url.
                    val htmlPolicy = CommonUtils.join(baseUrlApi!!, url)
                    setupWebView(binding.webView, htmlPolicy)
                    binding.txtTitle.text = it.getString(R.string.txt_personal_policy)
                } else if (type == "TYPE_TORVODOR_SCREEN") {
                    url?.let {
                        setupWebView(binding.webView, url)
                    }
                    binding.txtTitle.text = it.getString(R.string.txt_privacy_policy)
                } else if (type == "TYPE_LUCKY_BEST_SCREEN") {
                    url?.let {
                        setupWebView(binding.webView, url)
                    }
                    binding.txtTitle.text = it.getString(R.string.txt_privacy_policy)
                } else if (type == "TYPE_LENDING_DETAIL_CARD") {
                    url?.let {
                        setupWebView(binding.webView, url)
                    }
                    binding.txtTitle.text = it.getString(R.string.msg_card_info)
                } else if (type == "TYPE_SALARY_ADVANCE") {
                    url?.let {
                        setupWebView(binding.webView, url)
                    }
                    binding.txtTitle.text = it.getString(R.string.msg_policy_salary)
                } else {
                    // This branch ignores url and joins the content base with a fixed article
                    // path. With isShowLimit false it loads the terms article.
                    var urlError = StringBuilder()
                        .append(baseUrlApi)

                    // Default: page chosen by isShowLimit
                    if (isShowLimit) {
                        urlError.append("/article/detail/han-muc-giao-dich")
                    } else {
                        urlError.append("/article/detail/dieu-khoan-va-dieu-kien-su-dung-samplewallet")
                    }
                    setupWebView(binding.webView, urlError.toString())
                }
            }
        }
    }

    fun setupWebView(webView: WebView, url: String) {
        // Each call attaches a new client and applies the settings again. Because onStart runs
        // whenever the dialog returns to the foreground, the page reloads each time.
        webView.webViewClient = WebViewPageClient(this)
        // Render priority is ignored by WebView since API 18 and gone from the SDK; the hardware
        // layer below is what speeds drawing up.
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.settings?.javaScriptEnabled = true
        webView.settings?.domStorageEnabled = true


        webView.settings?.setSupportZoom(true)
        webView.settings?.builtInZoomControls = true

        // run() is called directly, so the zoom runnable executes here on the calling thread
        // instead of being posted.
        val runnable = WebViewZoomRunnable(webView, 0)
        runnable.run()

        // Together these lay the page out on a wide viewport and open it zoomed out to fit the
        // view width.
        webView.settings?.loadWithOverviewMode = true;
        webView.settings?.useWideViewPort = true;

        // Scrollbars are drawn over the content at the view edge. With fading off, they stay
        // visible.
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY

        webView.isScrollbarFadingEnabled = false
        webView.loadUrl(url)
    }
}
