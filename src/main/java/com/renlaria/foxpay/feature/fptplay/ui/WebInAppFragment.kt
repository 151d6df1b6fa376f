/*
 * Embeds a partner's web page and pays the orders it posts. The page's JSON order is parsed, and a
 * confirmation sheet opens together with a fee check for the chosen money source. The order is
 * then checked with the partner where needed, an invoice is created and authorised with the PIN,
 * and the outcome goes back to the page as JSON through callbackToWeb. screenType is settled once
 * in initData, and it decides the title, which order type the bridge parses and which observer
 * case handles the fee answer. Fields carry each step's answer to the next, and
 * buildPaymentRequest combines them, preferring the partner's checked values over the page's own.
 */
package com.renlaria.foxpay.feature.fptplay.ui

import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.transaction.BankResponse
import app.booking.OrderMoveekResponse
import app.card.ValidateWebInAppRequest
import app.card.ValidateWebInAppResponse
import app.dialog.ConfirmTransactionClickListener
import app.dialog.DialogActionListener
import app.model2.TransactionInfo
import app.payment.ScanQrRequest
import app.payment.model.PaymentRequest
import app.payment.service.PromotionResponse
import app.payment.ui.LoadingResetRunnable
import app.payment.ui.WebInAppObserver
import app.payment.ui.WebInAppWebViewClient
import app.qrscan.ScanQrResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.transaction.action.FragmentActionHandler
import app.ui.binding.WebInAppBinding
import app.util.ViewUtils
import app.util2.AppState
import com.google.gson.Gson
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.luckybest.ui.LuckyBestActivity
import com.renlaria.foxpay.feature.moveek.ui.MoVeekActivity
import com.renlaria.foxpay.feature.torvodor.ui.TorvoDorActivity
import order.model.OrderResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

/**
 * A partner's pages in the app (coach tickets 195, movie tickets 211, the partner shop 178, or a
 * page of a payment, 1). The page is the one under KEY_BUNDLE_DATA, or the partner's own, asked
 * for by its type. The page asks for a payment through the "FoxPay" script bridge; the payment is
 * confirmed in BottomSheetConfirmTransaction, validated with the partner (195, 211), created,
 * authorised with the PIN and its result handed back to the page (callbackToWeb). The answers
 * are handled by WebInAppObserver, one case per step.
 */
class WebInAppFragment : BaseTransactionFragment() {

    /**
     * paymentViewModel and requestViewModel below both return this same instance.
     */
    val viewModel: PaymentViewModel by viewModel()
    val paymentViewModel: PaymentViewModel get() = viewModel
    val requestViewModel: PaymentViewModel get() = viewModel
    /**
     * Holds a Lazy delegate rather than the view model itself, so its value must be read through
     * .value.
     */
    val cashInViewModel2 = viewModel<PaymentViewModel>()
    lateinit var binding: WebInAppBinding

    /** 195 coach tickets, 211 movie tickets, 178 partner shop, 1 a payment's page. */
    var screenType = 0

    /** A payment to go on with after a cash in (KEY_BUNDLE_DATA_CASH_IN), handed back to the page. */
    var bundleData: Parcelable? = null

    /** The partner's terms page. */
    var paymentData: String? = null

    /** The order the page asked to pay (all pages but 211), and the partner's order (211). */
    var orderResponse: OrderResponse? = null
    var payResponse: OrderMoveekResponse? = null
    var extraData: String? = null

    /** The partner's check of the order, and the request it was checked with. */
    var pendingInfo: ValidateWebInAppResponse? = null
    var validateRequest: ValidateWebInAppRequest? = null

    /** The order looked up for the coach tickets, and the one confirmed for the movie tickets. */
    var transactionData: TransactionInfo? = null
    var orderInfo: ScanQrResponse? = null

    /** The voucher chosen in the confirmation, and the one picked in the voucher list. */
    var action: PromotionResponse? = null
    var walletRequest: PromotionResponse? = null

    /** Fees of the chosen money source. */
    var transactionListener: CheckInfoResponse? = null
    var confirmDialog: BottomSheetConfirmTransaction? = null
    var paymentRequest: PaymentRequest? = null
    val mRequestVexe = PaymentRequest()

    /** The invoice being paid, and the partner's order id of a coach ticket. */
    var pendingMessage: String? = null
    var cachedData: String? = null

    /** True while the transaction screen is up; cleared shortly after it closes. */
    var transactionShown = false

    companion object {
        /** Hands [data] to the page's callbackToWeb, as JSON. */
        @JvmStatic
        fun sendCallbackToWeb(webView: WebView, data: Any?) {
            // Backslashes are doubled before quotes are escaped, so the JSON survives inside a
            // single-quoted JavaScript string; in the other order, the backslash added before each
            // quote would itself be doubled. For example, JSON text holding \n becomes \\n in the
            // script, and the page's string again holds \n.
            val json = Gson().toJson(data).replace("\\", "\\\\").replace("'", "\\'")
            // loadUrl is posted to the WebView's thread, so callers on any thread can use this
            // method.
            webView.post { webView.loadUrl("javascript:callbackToWeb('$json')") }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = WebInAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        binding.toolbar.leftIcon.setOnClickListener {
            // Back walks the page history first and leaves the screen only when there is none.
            if (binding.webView.canGoBack()) binding.webView.goBack() else popBackOrFinish()
        }
        // Scripts are on because the page calls the FoxPay bridge; its methods arrive on a
        // background thread, which is why PageBridge posts its work.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.addJavascriptInterface(PageBridge(), "FoxPay")
    }

    override fun initData() {
        super.initData()
        val args = arguments
        // A screen value of 0 counts as absent and falls back on the host activity. For example,
        // with no extra, a TorvoDorActivity host gives 195, and any other kind of host gives 0.
        screenType = args?.getInt("KEY_BUNDLE_SCREEN", 0)?.takeIf { it != 0 } ?: when (activity) {
            is TorvoDorActivity -> 195
            is MoVeekActivity -> 211
            is LuckyBestActivity -> 178
            else -> 0
        }
        // Set only when the screen resumes a payment after a cash in; whether it is present
        // becomes the transfer flag when the page loads.
        bundleData = args?.getParcelable("KEY_BUNDLE_DATA_CASH_IN")
        paymentData = args?.getString("KEY_BUNDLE_DATA_PAYMENT")
        // Any type other than 195 and 211 gets the generic title.
        binding.toolbar.titleText.text = getString(
            when (screenType) {
                195 -> R.string.title_web_in_app_coach
                211 -> R.string.title_web_in_app_movie
                else -> R.string.title_web_in_app
            }
        )

        viewModel.partnerInfoResponse.observe(this, WebInAppObserver(this, 0))
        viewModel.validateWebInAppResponse.observe(this, WebInAppObserver(this, 2))
        // Coach and movie ticket fees go to observer case 8 and all other pages to case 3; the
        // choice is fixed here, so screenType must already be settled.
        viewModel.webInAppFeeResponse.observe(this, WebInAppObserver(this, if (screenType == 211 || screenType == 195) 8 else 3))
        viewModel.webInAppInvoiceResponse.observe(this, WebInAppObserver(this, 4))
        viewModel.webInAppPaymentResponse.observe(this, WebInAppObserver(this, 5))
        viewModel.webInAppResultResponse.observe(this, WebInAppObserver(this, 6))

        // A URL in the arguments is opened straight away; without one, the partner's own page is
        // requested by screenType and answered in observer case 0.
        val url = args?.getString("KEY_BUNDLE_DATA")
        if (!url.isNullOrEmpty()) {
            loadWebPage(binding.webView, bundleData != null, url)
        } else {
            ViewUtils.show(binding.progressBar)
            viewModel.loadPartnerInfo(screenType)
        }
    }

    /**
     * Opens [urlWeb] in [view]; with [transfer] the payment that was waiting for a cash in is handed
     * back to the page once it has loaded.
     */
    fun loadWebPage(view: WebView, transfer: Boolean, urlWeb: String) {
        // The waiting payment goes into AppState before loading, and the client receives the same
        // flag.
        if (transfer) {
            AppState.pendingCallbackData = bundleData
        }
        // Every call sets a new client bound to this fragment.
        view.webViewClient = WebInAppWebViewClient(this, transfer)
        ViewUtils.show(binding.progressBar)
        view.loadUrl(urlWeb)
    }

    /** Shows the confirmation of the page's order, paid from [wallet] with [promotion]. */
    fun showConfirmTransactionSheet(wallet: BankResponse?, isCall: Boolean, promotion: PromotionResponse?) {
        // With no visible activity, nothing is shown and no fee check is sent.
        val activity = visibleBaseActivity ?: return
        // action keeps this confirmation's voucher, but buildPaymentRequest prefers walletRequest,
        // the list's pick, when it is set.
        action = promotion
        val sheet = BottomSheetConfirmTransaction(
            activity, wallet, isCall, "webInApp", promotion, FragmentActionHandler(this, 2)
        )
        confirmDialog = sheet
        sheet.show(childFragmentManager, "CONFIRM_TRANSACTION")
        // The fee check is sent after the sheet shows, using the request buildPaymentRequest makes
        // for the same wallet.
        viewModel.checkWebInAppFee(buildPaymentRequest(wallet))
    }

    /** Creates the invoice of the checked order. */
    fun sendPaymentRequest() {
        // The request is rebuilt from the current fields with AppState.data as its source, so fees
        // and a partner check answered since the confirmation are included; it is kept in
        // paymentRequest.
        val request = buildPaymentRequest(AppState.data)
        paymentRequest = request
        viewModel.payWebInApp(request)
    }

    /** Checks the order again with the partner (after another voucher was picked). */
    fun sendPartnerRequest() {
        // Fields come from the movie order's payload when there is one, otherwise from the page's
        // order; the client, terminal and merchant ids only ever come from the page's order.
        val request = ValidateWebInAppRequest()
        val order = payResponse?.payload
        // amount falls back from the payload's amount to the order's amount, then to its
        // totalAmount.
        request.amount = order?.amount ?: orderResponse?.amount ?: orderResponse?.totalAmount
        request.description = order?.description ?: orderResponse?.description
        request.orderId = order?.partnerOrderId ?: orderResponse?.orderId
        request.signature = order?.signature ?: orderResponse?.signature
        request.clientId = orderResponse?.clientId
        request.terminalId = orderResponse?.terminalId
        request.merchantId = orderResponse?.merchantId
        // Kept so that the cash in offer in finishWithResult can carry it.
        validateRequest = request
        viewModel.validateWebInApp(request)
    }

    /**
     * Each field takes the first value set, in order from the partner's check to the movie payload
     * to the page's order. For example, with pendingInfo.amount 50000 and orderResponse.amount
     * 52000 the request carries 50000; without pendingInfo it carries 52000, or totalAmount if
     * amount is null.
     */
    private fun buildPaymentRequest(wallet: BankResponse?): PaymentRequest {
        val order = payResponse?.payload
        return PaymentRequest(
            amount = pendingInfo?.amount ?: order?.amount ?: orderResponse?.amount ?: orderResponse?.totalAmount,
            idPiType = wallet?.idPiType,
            idPiFrom = wallet?.bankLinkId,
            promotionCode = (walletRequest ?: action)?.voucherId?.toString(),
            description = order?.description ?: orderResponse?.description
        ).apply {
            merchantCode = pendingInfo?.merchantCode
            merchantId = pendingInfo?.merchantId ?: orderResponse?.merchantId
            terminalCode = pendingInfo?.terminalCode
            terminalId = pendingInfo?.terminalId ?: orderResponse?.terminalId
            serviceCode = pendingInfo?.serviceCode
            orderId = order?.partnerOrderId ?: orderResponse?.orderId
            // Both fees stay null until transactionListener is set.
            cashinFeeAmount = transactionListener?.cashinFeeAmount
            paymentFeeAmount = transactionListener?.paymentFeeAmount
        }
    }

    /**
     * The wallet cannot pay the order: the page is told so, the confirmation closes and the cash in
     * is offered, the payment saved with its partner so that the cash in comes back to its page.
     */
    fun finishWithResult() {
        // The sheet closes before the page and the user are told.
        confirmDialog?.dismiss()
        // The page receives status -1 with error_code not_enough_money through callbackToWeb.
        sendCallbackToWeb(binding.webView, mapOf("status" to -1, "error_code" to "not_enough_money"))
        // The amount prefers the page order's totalAmount, then the movie payload's amount; one
        // partner flag is true for 178, 195 or 211, and other screens set none.
        val info = TransactionInfo(amount = orderResponse?.totalAmount ?: payResponse?.payload?.amount, webInAppRequest = validateRequest,
            isLuckyBest = screenType == 178, isTorvoDor = screenType == 195, isMoveek = screenType == 211)
        // Inside run, this is the activity, so the dialog's listener receives the activity, not
        // the fragment, together with the info and case 1.
        baseActivity?.run { showDialogWithTitle(getString(R.string.msg_web_in_app_not_enough_money), "", getString(R.string.btn_cash_in), getString(R.string.btn_ignore), DialogActionListener(1, this, info)) }
    }

    override fun onPaymentReady() {
        // Once the payment step is ready, the invoice is created.
        sendPaymentRequest()
    }

    override fun onTransactionAuthorized(rq: TransactionRequest, pin: String?) {
        // The flag is set before the reset is scheduled; posted on the WebView,
        // LoadingResetRunnable runs on the main thread one second later.
        transactionShown = true
        binding.webView.postDelayed(LoadingResetRunnable(this, 0), 1000L)
        // The PIN goes as the credential, and both the invoice id and the PIN may be null.
        viewModel.authenticateWebInApp(ScanQrRequest(invoiceId = rq.invoiceId, credential = pin))
    }

    /** What the partner's page can ask of the app. */
    inner class PageBridge {

        /** The page's order to pay, as JSON. */
        @JavascriptInterface
        fun payment(json: String?) {
            json ?: return
            binding.webView.post {
                val gson = Gson()
                // Movie ticket pages post the partner's order format and all others the common
                // order; only the matching field is replaced.
                if (screenType == 211) {
                    payResponse = gson.fromJson(json, OrderMoveekResponse::class.java)
                } else {
                    orderResponse = gson.fromJson(json, OrderResponse::class.java)
                }
                // The list's voucher from an earlier order is dropped, so the sheet opens without
                // a voucher.
                walletRequest = null
                showConfirmTransactionSheet(AppState.data, true, null)
            }
        }

        /** The page is done: back to the screen before it. */
        @JavascriptInterface
        fun close() {
            // Posted to the main thread, because the bridge call arrives off it.
            binding.webView.post { popBackOrFinish() }
        }
    }
}
