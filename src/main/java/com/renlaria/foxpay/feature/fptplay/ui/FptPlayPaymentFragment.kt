/*
 * Runs the TV package purchase inside a WebView. The partner page is loaded from the URL returned
 * for partner type 13, and it posts an order through the script bridge. The fragment turns that
 * order into a package lookup, a fee check, an order, a payment and a PIN authorisation, each
 * answered on its own LiveData. Bridge calls arrive off the main thread, so they are posted to the
 * WebView before any state is touched. Fields carry each step's data to the next: submitPayment
 * needs the looked-up package in order, and it builds the paymentRequest that createOrder sends
 * once onPaymentReady fires.
 */
package com.renlaria.foxpay.feature.fptplay.ui

import android.annotation.SuppressLint
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import app.model2.TransactionInfo
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
import app.payment.service.PromotionResponse
import app.payment.ui.FptPlayPaymentObserver
import app.payment.ui.PaymentWebViewClient
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.ui.binding.WebInAppBinding
import app.util2.AppState
import com.google.gson.Gson
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import app.transaction.action.FragmentActionHandler
import order.model.GetProductRequest
import order.model.GetProductResponse
import order.model.OrderInfo
import order.model.Product
import order.model.OrderResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel
import app.topup.model.PaymentRequest as TopupPaymentRequest

/**
 * The TV package partner's shop in the app. Its page (the partner's, screen 13) asks to buy a
 * package through the "FoxPay" script bridge; the package is looked up, confirmed with its fees in
 * BottomSheetConfirmTransaction, ordered, paid from the chosen money source and authorised with the
 * PIN. The answers are handled by FptPlayPaymentObserver (0 package, 1 fees, 2 order, 3 payment,
 * 4 result).
 */
class FptPlayPaymentFragment : BaseTransactionFragment() {

    /**
     * Every answer the flow waits for arrives on this view model's LiveData, which is observed in
     * initData.
     */
    val viewModel: PaymentViewModel by viewModel()
    lateinit var binding: WebInAppBinding

    /** A payment to go on with after a cash in (KEY_BUNDLE_DATA), handed back to the page. */
    var bundleData: Parcelable? = null

    /** The order the page asked for, and the package looked up for it. */
    var orderResponse: OrderResponse? = null
    var order: GetProductResponse? = null

    /** The voucher picked in the voucher list, and the one chosen in the confirmation. */
    var selectedVoucher: PromotionResponse? = null
    var action: PromotionResponse? = null

    var checkInfoResponse: CheckInfoResponse? = null
    var confirmBottomSheet: BottomSheetConfirmTransaction? = null
    var paymentRequest: PaymentRequest? = null
    var cachedOrderId: String? = null

    /** True while the wallet cannot pay the order; confirming then opens the cash in. */
    var isProcessing = false
    /**
     * Set whenever a confirmation sheet is shown, so the next sheet first dismisses the earlier
     * one.
     */
    var isConfirmShown = false

    companion object {
        /** The partner type and screen code of the TV package shop. */
        const val PARTNER_TYPE = 13
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        binding = WebInAppBinding.inflate(inflater, container, false)
        return binding.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        binding.toolbar.titleText.text = getString(R.string.title_fpt_play)
        // Back first walks the page's own history and leaves the screen only when the WebView has
        // nothing to go back to.
        binding.toolbar.leftIcon.setOnClickListener {
            if (binding.webView.canGoBack()) binding.webView.goBack() else popBackOrFinish()
        }
        // Scripts must be on for the page to call the bridge, and DOM storage lets the page use
        // its local storage.
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        // The page reaches PageBridge as window.FoxPay, and the WebView calls its methods on a
        // background thread, which is why they post their work.
        binding.webView.addJavascriptInterface(PageBridge(), "FoxPay")
    }

    override fun initData() {
        super.initData()
        // The extra is read as TransactionInfo and is null unless the screen was opened to resume
        // a payment.
        bundleData = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA")
        // All five steps share one observer class, and the second argument picks which step each
        // instance handles.
        viewModel.fptPlayProductResponse.observe(this, FptPlayPaymentObserver(this, 0))
        viewModel.fptPlayFeeResponse.observe(this, FptPlayPaymentObserver(this, 1))
        viewModel.fptPlayOrderResponse.observe(this, FptPlayPaymentObserver(this, 2))
        viewModel.fptPlayPaymentResponse.observe(this, FptPlayPaymentObserver(this, 3))
        viewModel.fptPlayResultResponse.observe(this, FptPlayPaymentObserver(this, 4))
        viewModel.partnerInfoResponse.observe(this) { info ->
            val url = info?.url
            // A null answer or one without a URL leaves the WebView empty and shows the server's
            // message, or a generic failure text when there is none.
            if (info == null || url.isNullOrEmpty()) {
                baseActivity?.showSnackBar(info?.errorMessage ?: getString(R.string.msg_request_failed), info?.errorCode)
                return@observe
            }
            val transfer = bundleData != null
            // The waiting payment is stored in AppState before loading starts, and the client is
            // given the same transfer flag.
            if (transfer) {
                AppState.pendingCallbackData = bundleData
            }
            binding.webView.webViewClient = PaymentWebViewClient(this, transfer)
            binding.webView.loadUrl(url)
        }
        // Nothing loads until this partner-info answer supplies the page URL.
        viewModel.loadPartnerInfo(PARTNER_TYPE)
    }

    /** Confirms the looked-up package: the sheet shows it with its fees from the chosen source. */
    fun submitPayment() {
        // Without a looked-up package there is nothing to confirm, so the call does nothing.
        val product = order ?: return
        // The sheet opens before the fee check is sent, with AppState.data as the money source and
        // the voucher picked in the list.
        showConfirmTransactionSheet(AppState.data, true, selectedVoucher)
        val wallet = AppState.data
        // The fee check uses the top-up request type, and with no wallet chosen it sends type 0
        // and an empty source id instead of nulls.
        viewModel.checkFptPlayFee(
            TopupPaymentRequest(amount = product.amount, idPiType = wallet?.idPiType ?: 0,
                idPiFrom = wallet?.bankLinkId ?: "",
                promotionCode = selectedVoucher?.voucherId?.toString())
        )
        // The same amount, source and voucher, plus the package's service code, are kept as the
        // order request for createOrder to send after confirmation.
        paymentRequest = PaymentRequest(
            amount = product.amount,
            idPiType = wallet?.idPiType,
            idPiFrom = wallet?.bankLinkId,
            promotionCode = selectedVoucher?.voucherId?.toString(),
            serviceCode = product.serviceCode
        )
    }

    fun showConfirmTransactionSheet(wallet: BankResponse?, isCall: Boolean, promotion: PromotionResponse?) {
        val activity = visibleBaseActivity ?: return
        // Only one sheet stays open, because an earlier one is dismissed before the new one is
        // built.
        if (isConfirmShown) {
            confirmBottomSheet?.dismiss()
        }
        // action records the voucher shown in this sheet, while selectedVoucher stays the list's
        // pick.
        action = promotion
        val sheet = BottomSheetConfirmTransaction(
            activity, wallet, isCall, "webInApp", promotion, FragmentActionHandler(this, 1)
        )
        confirmBottomSheet = sheet
        isConfirmShown = true
        sheet.show(childFragmentManager, "CONFIRM_TRANSACTION")
    }

    /** Orders the confirmed package (its answer goes on to the payment). */
    fun createOrder() {
        // Does nothing if submitPayment has not built the request yet.
        paymentRequest?.let { viewModel.createFptPlayOrder(it) }
    }

    /** The wallet cannot pay: the cash in opens, the order waiting for it. */
    fun openPaymentScreen() {
        // The sheet is closed first so that it does not stay over the next screen.
        confirmBottomSheet?.dismiss()
        baseActivity?.navigateByCode(1, null, false)
    }

    fun showNotEnoughMoney() {
        // Marks the order as unpayable by the wallet, then closes the sheet and explains why; the
        // snackbar gets not_enough_money as its second argument.
        isProcessing = true
        confirmBottomSheet?.dismiss()
        baseActivity?.showSnackBar(getString(R.string.msg_web_in_app_not_enough_money), "not_enough_money")
    }

    override fun onPaymentReady() {
        // The order created here leads on to the payment step.
        createOrder()
    }

    override fun onTransactionAuthorized(rq: TransactionRequest, pin: String?) {
        // A missing invoice id is sent as an empty string, and the PIN goes along with the
        // request's authentication method.
        viewModel.authenticateFptPlay(InvoiceRequest(rq.invoiceId ?: "", rq.authenticationMethod, pin))
    }

    /** What the partner's page can ask of the app. */
    inner class PageBridge {

        /** The package order to pay, as JSON. */
        @JavascriptInterface
        fun payment(json: String?) {
            // A null message from the page is ignored.
            json ?: return
            // Parsing and state changes run on the main thread, where the observers and the
            // WebView live.
            binding.webView.post {
                orderResponse = Gson().fromJson(json, OrderResponse::class.java)
                // A voucher picked for an earlier order is dropped.
                selectedVoucher = null
                // Each product of the page's order becomes a lookup item with its policy id and
                // quantity, tagged with the page's order id as its reference; an order without
                // products sends a null list.
                viewModel.loadFptPlayProduct(GetProductRequest(partnerType = PARTNER_TYPE, products = orderResponse?.products?.map {
                    Product(idPolicy = it.idPolicy, orderInfo = OrderInfo(reference = orderResponse?.orderId), quantity = it.quantity)
                }))
            }
        }

        @JavascriptInterface
        fun close() {
            // The call is posted because the bridge call arrives off the main thread.
            binding.webView.post { popBackOrFinish() }
        }
    }
}
