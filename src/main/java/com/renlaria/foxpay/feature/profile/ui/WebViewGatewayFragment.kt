/*
 * Shows a payment or bank-link gateway page in a WebView and turns the message the page posts back
 * into an on-screen result. initView reads the arguments, sets the toolbar title, starts an
 * optional countdown, and loads the gateway either as a URL or as inline HTML, with
 * JavaScriptInterface exposed to the page. The page's postMessage then does one of four things:
 * reports success or failure at once, fetches transaction detail, reopens the loan screen, or
 * confirms the payment through paymentViewModel. The observers set up in initData finish the last
 * two requests.
 */
package com.renlaria.foxpay.feature.profile.ui

import com.renlaria.foxpay.databinding.UiWebViewGatewayBinding
import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.bank.PaymentGatewayResponse
import app.dialog.CountDownTicker
import app.dialog.WebViewZoomRunnable
import app.fragment.util.GatewayWebViewClient
import app.fragment.util.PaymentCallbackAdapter
import app.fragment.util.PaymentListener
import app.payment.model.InvoiceRequest
import app.transaction.TransactionRequest
import app.util2.AppState
import app.transactionresult.TransactionResultViewModel
import app.transaction.TransResultResponse
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.lending.ui.LendingActivity
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

class WebViewGatewayFragment : BaseTransactionFragment() {

    lateinit var binding: UiWebViewGatewayBinding
    private var gatewayData: String? = null
    /**
     * Set by postMessage when the page reports code 200, before onTransactionAuthorized reads it;
     * a null id becomes an empty string in the invoice request.
     */
    var transactionId: String? = null
    private var dataId: String? = null

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        binding = UiWebViewGatewayBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }


    var paymentData: TransactionRequest? = null
    /**
     * Selects the flow: "linked" for bank linking, "TYPE_LENDING" for a loan, and anything else,
     * including null, for a plain payment.
     */
    var screen: String? = null
    var bankType: Int? = null

    override fun initView() {
        gatewayData = arguments?.getString("KEY_BUNDLE_DATA")
        screen = arguments?.getString("KEY_BUNDLE_SCREEN")
        paymentData = arguments?.getParcelable("KEY_BUNDLE_DATA_PAYMENT")
        // This stays null only when there are no arguments; if the key is missing from existing
        // arguments, Bundle.getInt reads it as 0.
        bankType = arguments?.getInt("KEY_BUNDLE_TYPE_BANK")
        dataId = arguments?.getString("KEY_BUNDLE_DATA_ID")

        // The transaction type only picks the toolbar title; a missing paymentData or an unlisted
        // type gets the bill payment title.
        when (paymentData?.idTxnType) {
            5   -> binding.toolbar.tvTitle.text = getString(R.string.txt_phone_recharge)
            51  -> binding.toolbar.tvTitle.text = getString(R.string.title_mobile_card_code)
            52  -> binding.toolbar.tvTitle.text = getString(R.string.txt_data_recharge)
            14, 15 -> binding.toolbar.tvTitle.text = getString(R.string.txt_pvi)
            else -> binding.toolbar.tvTitle.text = getString(R.string.txt_payment_bill)
        }

        // This runs after the type-based title, so the linked screen always shows the bank-link
        // title.
        if(screen == "linked"){
            binding.toolbar.tvTitle.text = getString(R.string.txt_money_source_link)
        }


        // The AppState value is multiplied by 1000 for the ticker, so a countdown of 120 runs for
        // 120000 ms; when no countdown is set, no ticker starts.
        val countDownMillis = AppState.countDown?.times(1000)
        if (AppState.countDown != null) {
            CountDownTicker(this, countDownMillis ?: 1000000000L, 5).start()
        }



        binding.webview.apply {

            webViewClient = GatewayWebViewClient(this@WebViewGatewayFragment)
            setLayerType(View.LAYER_TYPE_HARDWARE, null)
            // JavaScript must be enabled for the page to run its scripts and call back through the
            // interface added below.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            val workerWeb = WebViewZoomRunnable(this, 8)
            workerWeb.run()
            settings.loadWithOverviewMode = true
            settings.useWideViewPort = true
            scrollBarStyle = WebView.SCROLLBARS_OUTSIDE_OVERLAY
            isScrollbarFadingEnabled = false
            // The page calls postMessage through this name; every call is handled by
            // JavaScriptInterface, which wraps this fragment in a PaymentCallbackAdapter.
            addJavascriptInterface(JavaScriptInterface(PaymentCallbackAdapter(this@WebViewGatewayFragment)), "Foxpay")
            // Both screens load the gateway the same way: data that contains "http" anywhere is
            // loaded as a URL, and anything else is loaded as an HTML document.
            if(screen == "linked"){// su dung cho lk ngan hang

                if(gatewayData?.contains("http") == true) {
                    loadUrl(gatewayData ?: "")
                } else {
                    loadContent(this)
                }

            } else {

                if(gatewayData?.contains("http") == true) {
                    loadUrl(gatewayData ?: "")
                } else {
                    loadContent(this)
                }

            }

        }
    }


    val callbackUrl="wallet.example/merchant/callback"


    val retainState = true





    private fun loadContent(webView: WebView){
        // Relative references in the HTML resolve against the given base URL; a null gatewayData
        // loads an empty document.
        webView.loadDataWithBaseURL("x-data://base", gatewayData ?: "", "text/html", "UTF-8", null)

        Handler(Looper.getMainLooper()).postDelayed({
        }, 1500)
    }


    private val paymentViewModel: PaymentViewModel by viewModel()



    override fun onPaymentReady() {
    }

    /**
     * The id used here is the one postMessage stored, so it must be set first; the result arrives
     * in the billInfoResponse observer in initData.
     */
    override fun onTransactionAuthorized(transRequest: TransactionRequest, extra: String?) {
        // The gateway payment is confirmed by its transaction id.
        paymentViewModel.loadBillInfo(InvoiceRequest(transactionId ?: "", idTxnType = transRequest.idTxnType))
    }

    /**
     * Nothing happens once the fragment is hidden or its state is saved. A shown result pops the
     * activity's back stack 3300 ms later, and only if the fragment is still added at that point.
     */
    fun showResult(message: String, isSuccess: Boolean) {
        if (isVisible && !isStateSaved) {
            if (isSuccess) {
                baseActivity?.showSuccessSnackBar(message)
            } else {
                baseActivity?.showSnackBar(message, null)
            }

            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) requireActivity().supportFragmentManager.popBackStack()
            }, 3300)

        }

    }

    val linkViewModel: TransactionResultViewModel by viewModel()

    override fun initData() {
        // The confirmed gateway payment: a loan hands it back to its caller; any other payment
        // goes on to its result.
        paymentViewModel.billInfoResponse.observe(this) { value ->
            val result = value as TransResultResponse? ?: return@observe
            if (screen == "TYPE_LENDING") {
                // The loan caller receives the original gateway data together with the result,
                // under the companion keys and with RESULT_OK as the request key.
                setFragmentResult(RESULT_OK, bundleOf(KEY_BUNDLE_DATA to gatewayData, KEY_BUNDLE_RESULT to result))
            } else {
                handleTransactionResult(result, 6, null, transactionId)
            }
        }

        // The state of the transaction the page left without a result.
        linkViewModel.detailResult.observe(this) { result ->
            result ?: return@observe
            // An absent or empty error code counts as success; otherwise the server's message is
            // shown, or a generic failure text when that message is null.
            if (result.errorCode.isNullOrEmpty()) {
                showResult(getString(R.string.msg_linked_bank_success), true)
            } else {
                showResult(result.errorMessage ?: getString(R.string.msg_linked_bank_fail), false)
            }
        }
    }


    /**
     * Connects the page to the fragment. The listener must be a PaymentCallbackAdapter, because
     * postMessage casts it to reach the fragment's fields and view models.
     */
    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")




    class JavaScriptInterface(private val mOnPaymentListener: PaymentListener) {
        /**
         * Page script calls this on a WebView thread, not the main thread; the JSON is routed
         * first by screen and then by result code.
         */
        @JavascriptInterface
        fun postMessage(data: String) {
            val gson = Gson()
            val orderResponse: PaymentGatewayResponse = gson.fromJson(data, object : TypeToken<PaymentGatewayResponse>() {}.type)

            val fragment = (mOnPaymentListener as PaymentCallbackAdapter).getFragment()
            if (fragment.screen == "TYPE_LENDING") {
                // In a loan flow, codes -63 and -62 both reopen LendingActivity with the
                // fragment's data id.
                when (orderResponse.result?.resultCode) {

                    -63 -> {
                        val bundle= Bundle().apply {
                            putString("KEY_BUNDLE_DATA",fragment.dataId)
                        }
                        fragment.baseActivity?.openActivity(LendingActivity::class.java, bundle, false)
                    }
                    -62 ->{
                        val bundle= Bundle().apply {
                            putString("KEY_BUNDLE_DATA",fragment.dataId)
                        }
                        fragment.baseActivity?.openActivity(LendingActivity::class.java, bundle, false)
                    }
                    else -> {
                        // Any other code records the lending flow in AppState and requests the
                        // transaction detail, which reaches the detailResult observer.
                        AppState.flowType = "lending"
                        fragment.linkViewModel.loadTransactionDetail(fragment.dataId,AppState.flowType)
                    }
                }

            } else {
                // Outside a loan, a message without a result falls through to the detail lookup by
                // invoice id in the else branch.
                if (orderResponse.result != null) {
                    // return từ thẻ Ngân hàng liên kết
                    if(fragment.screen == "linked"){
                        when(orderResponse.result?.resultCode){
                            200 -> fragment.showResult(fragment.getString(R.string.msg_linked_bank_success), true)
                            else -> fragment.showResult(orderResponse.result?.message ?: fragment.getString(R.string.msg_linked_bank_fail), false)

                        }
                    }else{
                        when(orderResponse.result?.resultCode){
                            200 -> {
                                // The id is stored before onTransactionAuthorized, which builds
                                // its invoice request from it.
                                fragment.transactionId = orderResponse.result?.transactionId

                                if(fragment.bankType == 7){
                                    Handler(Looper.getMainLooper()).postDelayed({
                                    }, 200)
                                }
                                // Without paymentData, no confirmation is requested.
                                fragment.paymentData?.let {
                                    fragment.onTransactionAuthorized(it, null)
                                }
                            }
                            else -> fragment.showResult(orderResponse.result?.message ?: fragment.getString(R.string.msg_linked_bank_fail), false)
                        }
                    }
                } else {

                    fragment.linkViewModel.loadTransactionDetail(fragment.paymentData?.invoiceId,null)
                }
            }

        }

    }

    companion object {
        const val DEFAULT_FLAG4: Int = 0x0000000

        /** The request key of the result handed back to a loan screen. */
        const val RESULT_OK = "WEB_VIEW_GATEWAY_RESULT"
        /**
         * Bundle keys of the fragment result sent to a loan caller: the gateway data and the
         * confirmed TransResultResponse.
         */
        const val KEY_BUNDLE_DATA = "KEY_BUNDLE_DATA"
        const val KEY_BUNDLE_RESULT = "KEY_BUNDLE_RESULT"
    }

}
