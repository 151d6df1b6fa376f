/*
 * Shows one FAQ answer in a WebView. The question arrives from two places: the fragment's
 * arguments when the view is built, and the view model's detailQuestionResponse whenever it emits
 * a FaqDetailQuestion. Both paths feed the same loadContent extension, which prefers the
 * question's link over its answer. Each call reconfigures the WebView for zoomable,
 * JavaScript-enabled content before loading.
 */
package com.renlaria.foxpay.feature.support.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.ViewUtils
import support.FaqDetailQuestion
import androidx.lifecycle.Observer
import app.dialog.WebViewZoomRunnable
import app.support.DetailQuestionWebClient
import app.support.FragmentGetter
import app.support.SupportViewModelLazy
import viewmodel.SupportViewModel
import app.ui.binding.FaqDetailBinding
import kotlin.LazyThreadSafetyMode

class DetailQuestion : BaseFragment(), View.OnClickListener {

    lateinit var binding: FaqDetailBinding

    /**
     * LazyThreadSafetyMode.NONE skips locking, so the first access must come from a single thread.
     */
    private val viewModel: SupportViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SupportViewModelLazy(this, null, FragmentGetter(this), null, null)
    )

    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.txt_questions)
        ViewUtils.setOnClickListener(this, binding.toolbar.leftIcon)

        // If this argument is missing, the page stays blank until the view model emits a question.
        val detailQuestion = arguments?.getParcelable<FaqDetailQuestion>("KEY_BUNDLE_DATA")
        detailQuestion?.let {
            // For example, a null link with an answer of "<p>Hi</p>" falls through to the answer,
            // which loadContent renders as HTML.
            binding.webViewSupportDetail.loadContent(it.link ?: it.answer ?: "")
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        // A layout without one of the screen's views throws, naming the missing id.
        binding = FaqDetailBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
        }
    }

    fun WebView.loadContent(link: String) {
        // The client is replaced on every call, so a reload after the view model emits uses a
        // fresh DetailQuestionWebClient.
        this.webViewClient = DetailQuestionWebClient(this@DetailQuestion)
        this.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        this.settings.javaScriptEnabled = true
        this.settings.domStorageEnabled = true
        this.settings.setSupportZoom(true)
        this.settings.builtInZoomControls = true
        // run() is called directly, so it executes now on the calling thread rather than being
        // posted.
        WebViewZoomRunnable(this, 10).run()
        this.settings.loadWithOverviewMode = true
        this.settings.useWideViewPort = true
        this.scrollBarStyle = View.SCROLLBARS_OUTSIDE_INSET
        this.isScrollbarFadingEnabled = false
        // Links are opened directly, anything else is rendered as HTML content
        if (link.startsWith("http")) {
            // The prefix test also matches https links. An empty string takes the HTML branch and
            // renders an empty page.
            this.loadUrl(link)
        } else {
            // Relative references inside the HTML resolve against this base URL, and the null
            // history URL leaves the history entry to the WebView's default.
            this.loadDataWithBaseURL("x-data://base", link, "text/html", "UTF-8", null)
        }
    }

    override fun initData() {
        // The fragment is the lifecycle owner, and values that are not a FaqDetailQuestion are
        // ignored.
        viewModel.detailQuestionResponse.observe(this, Observer { value ->
            (value as? FaqDetailQuestion)?.let {
                binding.webViewSupportDetail.loadContent(it.link ?: it.answer ?: "")
            }
        })
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
