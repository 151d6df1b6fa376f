/*
 * Hosts a single web page whose address or inline HTML arrives in the launching intent, and sends
 * the user on to native screens. initData reads the extras, may ask for camera permission and
 * rewrites PDF addresses, then calls setupWebView, which configures the view and picks one of
 * three ways to load the page. initViews wires the toolbar, a finish broadcast and view-model
 * observers, each of which opens another activity. The transaction info kept in sharedPreferences
 * is shared with the payment and FptPlay screens and decides where the back press leads.
 * onActivityResult hands a picked or captured image back to the page's file chooser callback.
 */
package com.renlaria.foxpay.feature.base

import androidx.core.os.bundleOf

import app.ui.binding.WebViewBinding

import android.Manifest
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.ValueCallback
import android.webkit.WebView

import app.base.WebViewClickListener
import androidx.core.content.ContextCompat
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.renlaria.foxpay.feature.cashIn.ui.CashInActivity
import com.renlaria.foxpay.feature.friend.ui.FriendsActivity
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import com.renlaria.foxpay.feature.promotion.ui.PromotionActivity
import com.renlaria.foxpay.feature.support.ui.SupportActivity
import base.CustomWebChromeClient
import base.CustomWebViewClient
import app.dialog.WebViewZoomRunnable
import app.model4.UserInfo
import app.util2.AppState
import app.viewmodel.ServiceViewModel
import miroro.viewmodel.SalaryViewModel

import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.karumi.dexter.Dexter

import java.io.File

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.util.ViewUtils

/**
 * initData fills the fields once from the intent. url, kycData and cashInData stay null when their
 * extras are missing, while dataId, bankCode and icon become empty strings instead.
 */
class WebViewActivity : BaseActivity() {
    private var url: String? = null
    private var kycData: String? = null
    private var dataId: String? = null
    private var pendingData: String? = null
    private var isVpbCashIn = false
    private var bankCode: String? = null
    private var cashInData: String? = null
    private var icon: String? = null
    private var isResumed = true
    private var action: String = ""
    /**
     * Defaults to 1 when the intent carries no KEY_TYPE_TRANSACTION. It chooses the toolbar title
     * and whether the web session is wiped, and it is saved to sharedPreferences.
     */
    private var transactionType: Int = 1
    val napasCallbackPath: String = "wallet/cashin/napas/callback"
    val loginSuccessPath: String = "advance/login/success"
    val loginFailedPath: String = "advance/login/failed"
    private val webViewModel: ServiceViewModel by viewModel()
    private lateinit var binding: WebViewBinding
    /**
     * Empty means no linked guide. "napas" shows the bottom button and still lets url load; any
     * other value replaces url with the guide page.
     */
    private var guideLinked = ""
    /**
     * onActivityResult matches this request code to send a file-chooser result to
     * filePathCallback.
     */
    val fileChooserRequestCode = 1
    private val cashInViewModel: SalaryViewModel by viewModel()

    // Closes the page when a flow it belongs to broadcasts INTENT_FILTER_FINISH_ACTIVITY.
    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            runOnUiThread {
                finish()
            }
        }
    }

    /**
     * Pending answer to the page's file chooser. onActivityResult answers it once and then clears
     * it, so a later result with the same code falls through to super.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * String form of the URI that a camera capture was written to. It is used when the result
     * intent carries no data.
     */
    var pendingImageUri: String? = null

    /**
     * The stored transaction stays in sharedPreferences, so a back press from the reopened flow
     * can route the same way again.
     */
    fun openPaymentNotPaid() {
        val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_PAYMENT_NOT_PAID")
        bundle.putParcelable("KEY_BUNDLE_DATA", sharedPreferences.getTransactionInfo())
        openActivity(PaymentActivity::class.java, bundle, true)
    }

    /**
     * Chosen by onBackPressed when isAdditionalBill is set. That flag is checked before isBill, so
     * it wins when both are true.
     */
    fun openPaymentNotPaidAdditional() {
        val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_PAYMENT_NOT_PAID_ADDITIONAL")
        bundle.putParcelable("KEY_BUNDLE_DATA", sharedPreferences.getTransactionInfo())
        openActivity(PaymentActivity::class.java, bundle, true)
    }

    /**
     * The transaction is copied into the bundle before it is cleared below, so these two steps
     * must stay in this order.
     */
    fun openFptPlay() {
        val bundle = Bundle()
        bundle.putParcelable("KEY_BUNDLE_DATA", sharedPreferences.getTransactionInfo())
        openActivity(FptPlayActivity::class.java, bundle, true)
        // The stored transaction is handed to FPT Play, so it no longer routes the back press.
        sharedPreferences.saveTransactionInfo(null)
    }

    /**
     * Exposes the private view model outside the class. The JVM name keeps it apart from the
     * accessor generated for the delegated property.
     */
    @JvmName("getWebViewModelValue")
    fun getWebViewModel(): ServiceViewModel = webViewModel

    /**
     * Needs transactionType, guideLinked, url and action to be set first, because they decide what
     * is cleared and what is loaded.
     */
    fun setupWebView(webView: WebView) {
        webView.webViewClient = CustomWebViewClient(this)
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        webView.settings.javaScriptEnabled = true

        webView.settings.domStorageEnabled = true
        webView.settings.setSupportZoom(true)
        webView.settings.builtInZoomControls = true
        WebViewZoomRunnable(webView, 3).run()
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
        webView.isScrollbarFadingEnabled = false
        webView.webChromeClient = CustomWebChromeClient(this)

        // Advance salary pages start from a clean session
        if (transactionType == 175) {
            webView.clearHistory()
            webView.clearFormData()
            webView.clearMatches()
            webView.clearCache(true)
            // Below API 22, cookies are removed through the legacy sync manager. Newer versions
            // remove all cookies and then flush the store.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
                val cookieSyncManager = CookieSyncManager.createInstance(this)
                cookieSyncManager.startSync()
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()
                cookieSyncManager.stopSync()
                cookieSyncManager.sync()

            } else {
                CookieManager.getInstance().removeAllCookies(null)
                CookieManager.getInstance().flush()
            }
        }
        when {
            guideLinked.isNullOrEmpty().not() && guideLinked != "napas" -> loadLinkedPage(false)
            !url.isNullOrEmpty() && url!!.startsWith("http") -> {
                // Shake-the-tree pages send the stored access token as a "token" request header.
                // Other addresses load without extra headers.
                if (isShakeTheTree()) {
                    val additionalHttpHeaders: MutableMap<String, String> = HashMap()
                    additionalHttpHeaders["token"] = sharedPreferences.getAccessToken()
                    webView.loadUrl(url ?: "", additionalHttpHeaders)
                } else webView.loadUrl(url ?: "")

                // For the OTP cash-in action, the external app is launched 1.5 seconds after the
                // page load starts.
                if(action == "TYPE_ACTION_CASH_IN_OTP") {
                    Handler(Looper.getMainLooper()).postDelayed({
                        openVPBank()
                    }, 1500)
                }
            }

            else -> {
                // Non-http content is rendered as HTML against a placeholder base URL. On this
                // path openVPBank always follows 1.5 seconds later, whatever the action is.
                webView.loadDataWithBaseURL("x-data://base", url ?: "", "text/html", "UTF-8", null)
                Handler(Looper.getMainLooper()).postDelayed({
                    openVPBank()
                }, 1500)
            }
        }
    }

    /**
     * A null url gives false. Because initData calls this after the PDF rewrite, a PDF link
     * containing the phrase still counts.
     */
    fun isShakeTheTree(): Boolean {
        return url?.contains("shake-the-tree") == true
    }

    /**
     * Reads every extra first, then sets up the page and the toolbar. It writes to binding, so the
     * layout must already be inflated.
     */
    override fun initData(bundle: Bundle?) {
        val title = intent?.getStringExtra("KEY_BUNDLE_SCREEN")
        url = intent?.getStringExtra("KEY_BUNDLE_DATA")
        kycData = intent?.getStringExtra("KEY_BUNDLE_DATA_KYC")
        cashInData = intent?.getStringExtra("KEY_BUNDLE_DATA_CASH_IN")
        action = intent?.getStringExtra("KEY_BUNDLE_ACTION") ?: ""
        guideLinked = intent?.getStringExtra("KEY_BUNDLE_GUIDE_LINKED") ?: ""
        transactionType = intent?.getIntExtra("KEY_TYPE_TRANSACTION", 1) ?: 1
        dataId = intent?.getStringExtra("KEY_BUNDLE_DATA_ID") ?: ""
        isVpbCashIn = intent?.getBooleanExtra("KEY_BUNDLE_VPB_CASHIN", false) ?: false
        bankCode = intent?.getStringExtra("KEY_BUNDLE_BANK_CODE") ?: ""
        icon = intent?.getStringExtra("KEY_BUNDLE_ICON") ?: ""

        // Permissions are requested only for addresses containing this marker.
        // WRITE_EXTERNAL_STORAGE is added only below Android 11.
        if (url?.contains("foxpay.vn?v=webview") == true) {
            val permissions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            } else {
                arrayOf(Manifest.permission.CAMERA)
            }

            Dexter.withContext(this)
                .withPermissions(*permissions)
                .withListener(object : MultiplePermissionsListener {
                    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
                        // The page still opens without the camera; the user is told why it can't
                        // take pictures.
                        if (report?.areAllPermissionsGranted() != true) {
                            showToast(getString(R.string.msg_camera_permission_denied))
                        }
                    }

                    override fun onPermissionRationaleShouldBeShown(
                        permissions: MutableList<PermissionRequest>?,
                        token: PermissionToken?,
                    ) {
                        // Continuing without showing a rationale lets the system prompt appear
                        // straight away.
                        token?.continuePermissionRequest()
                    }
                })
                .check()
        }

        if (url?.contains(".pdf") == true) {
            url = "https://docs.google.com/viewer?embedded=true&url=$url"
        }
        setupWebView(binding.webview)
        // Shake-the-tree pages hide the toolbar and switch to a light status bar.
        if (isShakeTheTree()) {
            setLightStatusBar()
            ViewUtils.gone(binding.toolbarView)
        }
        // Known types get fixed titles, and 1998 reuses the bill title. Any other type, including
        // the default 1, uses the KEY_BUNDLE_SCREEN extra, or the cash-in title when that extra is
        // null or empty.
        when (transactionType) {
            3 -> binding.toolbar.titleText.text =
                getString(R.string.btn_transfer)

            5 -> binding.toolbar.titleText.text =
                getString(R.string.txt_phone_recharge)

            52 -> binding.toolbar.titleText.text =
                getString(R.string.txt_data_recharge)

            6 -> binding.toolbar.titleText.text =
                getString(R.string.txt_payment_bill)

            51 -> binding.toolbar.titleText.text =
                getString(R.string.title_mobile_card_code)

            1998 -> binding.toolbar.titleText.text =
                getString(R.string.txt_payment_bill)

            12 -> binding.toolbar.titleText.text =
                getString(R.string.txt_lucky_money)

            175 -> binding.toolbar.titleText.text =
                getString(R.string.txt_advance_salary)

            else -> {
                if (title.isNullOrEmpty()) {
                    binding.toolbar.titleText.text =
                        getString(R.string.btn_cash_in)
                } else {
                    binding.toolbar.titleText.text = title
                }
            }
        }
        sharedPreferences.saveCurrentTransactionType(transactionType)
        // Only the napas guide shows the bottom button.
        if (guideLinked == "napas") {
            ViewUtils.visible(binding.button)
        } else {
            ViewUtils.gone(binding.button)
        }

    }

    /**
     * Builds the guide address from the content base URL, the stored user name, the trimmed
     * guideLinked and icon. With no stored user, the p parameter reads "null". Passing true opens
     * the address in a new WebViewActivity; passing false loads it into this page.
     */
    fun loadLinkedPage(openNewScreen: Boolean) {
        val userInfo: UserInfo? = sharedPreferences.getUserInfo()
        val userName = userInfo?.userName
        val urlGuide = getString(R.string.BASE_URL_API_CONTENT) + "/manual/" +
                "lienket?t=light&p=$userName&n=${guideLinked.trim()}&l=$icon"
        if (openNewScreen) {
            val bundle = bundleOf("KEY_BUNDLE_DATA" to urlGuide)
            bundle.putString("KEY_BUNDLE_SCREEN", getString(R.string.txt_money_source_link))
            openActivity(WebViewActivity::class.java, bundle, false)
        } else {
            binding.webview.loadUrl(urlGuide)
        }
    }

    /**
     * Sets the loading flag and hides the page behind the spinner. After a fixed 5 seconds it
     * shows the page again, whether or not loading has finished. Only onDestroy clears the flag.
     */
    override fun showLoading() {
        sharedPreferences.saveBoolean("KEY_LOADING_STATUS", true)
        ViewUtils.visible(binding.progressBar)
        ViewUtils.invisible(binding.webview)
        Handler(Looper.getMainLooper()).postDelayed({
            ViewUtils.gone(binding.progressBar)
            ViewUtils.visible(binding.webview)
        }, 5000)
    }

    /**
     * Builds a view intent to the soft-OTP address that carries dataId and the stored user's
     * identity, name and phone. The combined version checks pass only below API 23, so on newer
     * devices the method returns without starting anything.
     */
    private fun openVPBank() {
        val packageName = "com.brarador.OCBOmniApp"


        val myIntent = Intent(Intent.ACTION_VIEW)
        val userInfo: UserInfo? = sharedPreferences.getUserInfo()
        val address: String = getString(R.string.URL_SOFT_OTP) + "?dataId=" + dataId + "&action=" + "&identityContent=" + userInfo?.nationalId + "&name=" + userInfo?.userFullname + "&phone=" + userInfo?.userName
        myIntent.data = Uri.parse(address)

        val pm: PackageManager = applicationContext.packageManager
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                    myIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                    // The intent is pinned to the named package only when some activity resolves
                    // it. Otherwise it starts unpinned, and startActivity throws if nothing can
                    // handle it.
                    if (myIntent.resolveActivity(pm) != null) {
                        myIntent.setPackage(packageName)
                    }
                    startActivity(myIntent)
                }
            }
        }
    }


    /**
     * Runs after binding exists, since every step here reads binding or registers observers tied
     * to this activity's lifecycle.
     */
    override fun initViews() {
        // The back arrow leaves through the pending bill or FPT Play screen, else closes the page.
        binding.toolbar.leftIcon.setOnClickListener(WebViewClickListener(this, 0))

        // Registered as not exported, so only broadcasts from inside this app reach
        // finishReceiver; onDestroy unregisters it.
        ContextCompat.registerReceiver(
            this,
            finishReceiver,
            IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"),
            ContextCompat.RECEIVER_NOT_EXPORTED
        )
        getWebViewModel().limitResponse.observe(this) { response ->
            if (response != null) {
                // The first answer asks for the identity papers; later ones only mark it asked.
                if (sharedPreferences.getBoolean("KEY_OPEN_IDENTITY")) {
                    val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_IDENTITY_BACKGROUND")
                    openActivity(AuthentAccountActivity::class.java, bundle, true)
                } else {
                    sharedPreferences.saveBoolean("KEY_OPEN_IDENTITY", true)
                }
            }
        }

        // The Napas guide's button opens the money-source link page in a new screen.
        binding.button.setOnClickListener(WebViewClickListener(this, 1))

        // The contact, support and feedback results clear the progress indicator before leaving
        // the page, whatever value they carry.
        getWebViewModel().contactResponse.observe(this) {
            hideProgress()
            val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_CONTACT")
            openActivity(FriendsActivity::class.java, bundle, true)
        }

        // A null reward result is ignored and the page stays open.
        getWebViewModel().rewardResponse.observe(this) { model ->
            if (model != null) {
                val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_REWARD_HISTORY")
                openActivity(PromotionActivity::class.java, bundle, true)
            }
        }

        getWebViewModel().supportResponse.observe(this) {
            hideProgress()
            openActivity(SupportActivity::class.java, null, true)
        }

        getWebViewModel().feedbackResponse.observe(this) {
            hideProgress()
            openActivity(SupportActivity::class.java, null, true)
        }

        // A confirmed cash-in returns the user to HomeActivity.
        getWebViewModel().confirmCashInResponse.observe(this) {
            openActivity(HomeActivity::class.java, null, true)
        }

        // Any result here sends the user to CashInActivity to choose between a card and a bank.
        cashInViewModel.responseSlot01.observe(this) {
            val bundle = Bundle()
            bundle.putString(
                "KEY_BUNDLE_ACTION",
                "TYPE_ACTION_CHOOSE_CASH_IN_CARD_OR_BANK"
            )
            openActivity(CashInActivity::class.java, bundle, false)
        }

    }

    /**
     * binding is lateinit, so any access to it before this method returns throws.
     */
    override fun inflateLayout(): View {
        binding = WebViewBinding.inflate(layoutInflater)
        return binding.root
    }

    /**
     * Results for other request codes, or arriving when no callback is waiting, go to super. A
     * cancelled pick, or a camera result with no pendingImageUri, sends null, which tells the page
     * nothing was chosen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == fileChooserRequestCode && filePathCallback != null) {
            val resultUris: Array<Uri>? = when {
                resultCode == Activity.RESULT_OK -> {
                    when {
                        data == null || data.data == null -> {
                            // Capture picture from camera
                            pendingImageUri?.let { uri -> arrayOf(Uri.parse(uri)) }
                        }
                        else -> {
                            // From gallery
                            data.dataString?.let { dataString -> arrayOf(Uri.parse(dataString)) }
                        }
                    }
                }
                else -> null
            }
            // The callback is answered exactly once and then cleared, so the next chooser can
            // install its own.
            filePathCallback!!.onReceiveValue(resultUris)
            filePathCallback = null
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }

    }

    /**
     * Checks FptPlay first, then the additional bill, then the bill. Only when none of these is
     * set does the page close and AppState.current reset. Example: a stored transaction with both
     * isBill and isAdditionalBill set opens the additional-bill screen.
     */
    override fun onBackPressed() {
        val transactionInfo = sharedPreferences.getTransactionInfo()
        if (transactionInfo?.isFptPlay == true) { // Open FPT Play if it has been opened
            openFptPlay()
        } else if (transactionInfo?.isAdditionalBill == true) {
            openPaymentNotPaidAdditional()
        } else if (transactionInfo?.isBill == true) {
            openPaymentNotPaid()
        } else {
            super.onBackPressed()
            AppState.current = null
        }
    }

    companion object {
        const val DEFAULT_CODE = 0

        /**
         * Names the file after the current time in milliseconds, inside a subfolder of the public
         * Pictures directory, and creates that folder if needed. Only the path is returned; the
         * file itself is not created, and two calls in the same millisecond give the same name.
         */
        @JvmStatic
        fun createImageFile(): File {
            val imageFileName = "IMG_" + System.currentTimeMillis()
            val storageDir: File = File(
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES
                ), "DirectoryNameHere"
            )

            if (!storageDir.exists()) {
                storageDir.mkdirs()
            }

            return File(
                "${storageDir}${File.separator}${imageFileName}.jpg"
            )
        }
    }

    /**
     * Clears the loading flag that showLoading set, so the flag does not outlive this screen.
     */
    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(finishReceiver)
        sharedPreferences.saveBoolean("KEY_LOADING_STATUS", false)
    }

    /**
     * isResumed is true from onResume until onStop.
     */
    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun onStop() {
        super.onStop()
        isResumed = false
    }

}
