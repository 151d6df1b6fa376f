/*
 * Shows a lucky-money theme page in a WebView. initView reads a ThemeRequest, a theme id and a
 * screen type from the arguments, builds the page URL from the content base URL and query
 * parameters, sets up the WebView and loads the page. If the arguments ask for an action and the
 * request has a sender id, a button lets the receiver send lucky money back through
 * InputTransferFragment. Back presses pop or finish and are always reported as handled.
 */
package com.renlaria.foxpay.feature.transfer.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatButton
import app.ui.binding.ChooseThemeBinding
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import app.util.hideKeyboard
import app.util.show
import android.os.Bundle
import app.model4.UserInfo
import app.model2.ThemeRequest
import app.dialog.WebViewZoomRunnable
import app.util4.StringUtils
import app.transfer.ChooseThemeWebViewClient
import app.util2.AppUtils
import app.util2.BackPressHandler
import java.net.URLEncoder

class ChooseThemeFragment : BaseFragment(), BackPressHandler {
    lateinit var binding: ChooseThemeBinding
    var bundleData : ThemeRequest?= null
    val statusConfirmed = "status=confimed"
    val statusCancelled = "status=cancelled"
    var bundleDataId = ""
    companion object {
        const val DEFAULT_CODE = 0
    }

    override fun initView() {
        baseActivity?.hideKeyboard()
        arguments?.let {
            bundleData = it.getParcelable("KEY_BUNDLE_DATA")
            // A missing theme id becomes "", which later leaves out the theme parameter.
            bundleDataId = it.getString("KEY_BUNDLE_DATA_ID") ?: ""
        }
        val bundleScreen = arguments?.getString("KEY_BUNDLE_SCREEN")
        // Comparing with true treats absent arguments as false.
        val shouldShowAction = arguments?.getBoolean("KEY_BUNDLE_ACTION") == true
        if (shouldShowAction) {
            // The action row shows only when the sender id is non-null.
            bundleData?.idSender?.let {
                binding.layoutAction.show()
                binding.btnAction.setOnClickListener { sendLuckyMoneyBack() }
            }
        }
        val context = requireBaseActivity()
        val evoucherData = bundleData
        val evoucherId = bundleDataId
        // Without a ThemeRequest the bare base URL is loaded.
        var url = AppUtils.getContentBaseUrl(context)
        if (evoucherData != null) {
            val formattedMoney = AppUtils.formatMoneyOrZero(evoucherData.moneyAmount)
            // Any screen type other than the receiver, including none, builds the send view.
            val isReceiveScreen = bundleScreen == "TYPE_SCREEN_RECEIVER"
            // View names expected by the web page: receive / send
            val screenType = if (isReceiveScreen) "nhan" else "gui"
            // The sender name and the content are free text, so they are URL-encoded before going
            // into the format string.
            url += "/luckymoney/?view=$screenType&" +
                    context.getString(
                        R.string.url_load_theme,
                        URLEncoder.encode(evoucherData.nameSender ?: "", "UTF-8"),
                        formattedMoney,
                        evoucherData.avaSender,
                        URLEncoder.encode(evoucherData.lixiContent ?: "", "UTF-8")
                    )

            // The theme parameter is added only when an id was given.
            url = if (evoucherId.isNotEmpty()) {
                StringUtils.appendParam(url, "&theme=", evoucherId)
            } else {
                url
            }
        }
        // URLEncoder turns spaces into "+", so this catches spaces left by the base URL, the
        // avatar, the money text or the format string.
        url = StringUtils.replace(" ", url, "%20")
        binding.webView.apply {
            // Page callbacks go to a client that holds this fragment.
            webViewClient = ChooseThemeWebViewClient(this@ChooseThemeFragment)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            WebViewZoomRunnable(this, 11).run()
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = false
            loadUrl(url)
        }
    }

    override fun createContentView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): View {
        binding = ChooseThemeBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    /**
     * The receiver of a lucky money answers it: the lucky-money transfer opens with the sender
     * as its one receiver.
     */
    fun sendLuckyMoneyBack() {
        // Does nothing when no ThemeRequest came in the arguments.
        val sender = bundleData ?: return
        // The sender's fields become the single receiver, with the sender's phone as the user
        // name.
        val receiver = UserInfo(
            userId = sender.idSender,
            userName = sender.phoneSender,
            userFullname = sender.nameSender,
            userAvatar = sender.avaSender,
            btnAction = "true"
        )
        val bundle = Bundle().apply {
            // The transfer screen takes a list of receivers, here holding only the sender.
            putParcelableArrayList("KEY_BUNDLE_DATA", arrayListOf(receiver))
            putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL")
        }
        addFragment(InputTransferFragment(), bundle)
    }

    override fun onBackPressed(): Boolean {
        popBackOrFinish()
        // Returning true consumes the back press so the host does no default handling.
        return true
    }

    override fun initData() {

    }

}
