/*
 * Shows the details of a scanned QR payment and runs that payment in three server steps. initView
 * reads the QR response, an optional payment record and an optional JSON return entity from the
 * arguments, and lists the sale point, code, amount, bill code and content. Pressing continue
 * submits an order. A successful order response is kept in pendingQrData, and the companion's
 * submitPayment then creates an invoice whose success opens the PIN screen. After authorization
 * the order and invoice ids go to loadDetail, and that result is saved and passed to the base
 * class's result handling. Each step reads what the previous one stored, so the steps must run in
 * this order.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.brarador.qr.VnpayQRReturnEntity
import app.ui.binding.PaymentQrPayooBinding
import app.transaction.TransResultResponse
import app.util.ViewUtils
import app.payment.model.CreateInvoiceFptEduRequest
import app.payment.model.QrInfo
import java.text.DecimalFormat
import app.model2.TransactionInfo
import app.payment.ScanQrRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel
import app.payment.service.PromotionResponse
import app.qrscan.ScanQrResponse
import app.ticket.TicketViewModel
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.util2.AppState
import app.util2.BackPressHandler

class PaymentQRPayooFragment : BaseTransactionFragment(), View.OnClickListener, BackPressHandler {

    val payooViewModel: TicketViewModel by viewModel()
    lateinit var mRequest: ScanQrRequest
    /**
     * Raw JSON from KEY_BUNDLE_DATA; it is parsed into returnEntity and also saved unparsed as
     * qrString with the final result.
     */
    var bundleData: String? = null
    var transactionRequest: TransactionRequest? = null

    private val infoItems = ArrayList<SearchBillItem>()
    private lateinit var adapter: BillResultAdapter
    var paymentData: TransactionInfo? = null
    /**
     * From KEY_BUNDLE_SCREEN; the value TYPE_SCREEN_BILL makes back only pop the stack.
     */
    private var screenType: String? = null

    val paymentViewModel: PaymentViewModel by viewModel()
    lateinit var binding: PaymentQrPayooBinding

    var qrData: ScanQrResponse? = null
    /**
     * The successful order response. submitPayment takes partnerOrderId from it and
     * onTransactionAuthorized takes its invoiceId, so both need an order to have succeeded first.
     */
    var pendingQrData: ScanQrResponse? = null
    private var pendingText: String? = null
    /**
     * When present, its terminal name, terminal code, and first item's note and QR text override
     * the matching qrData values; for the amount it only serves as a fallback.
     */
    var returnEntity: VnpayQRReturnEntity? = null
    /**
     * When set, its voucherId becomes the order's promotionCode.
     */
    var transactionInfo: PromotionResponse? = null

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = PaymentQrPayooBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {

        binding.toolbar.txtTitle.text = getString(R.string.txt_payment_via_qr)
        // Cleared so that requestPayment uses idPiType 1 unless AppState.data is set again before
        // the order goes out.
        AppState.data = null

        qrData = arguments?.getParcelable<ScanQrResponse>("KEY_BUNDLE_DATA_QR")

        paymentData = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA_PAYMENT")

        bundleData = arguments?.getString("KEY_BUNDLE_DATA")
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN")
        val gson = baseActivity?.gson
        // Parsed only when the base activity supplies a Gson and the string is non-empty;
        // otherwise returnEntity stays null and only the QR values are shown and sent.
        returnEntity = if (gson != null && !bundleData.isNullOrEmpty()) {
            gson.fromJson(bundleData, VnpayQRReturnEntity::class.java)
        } else {
            null
        }
        baseActivity?.finishScanQr()
        // Without a QR response no rows are built, and the list stays empty.
        qrData?.let { qrData ->

            if (!qrData.partnerTerminalName.isNullOrEmpty() || !returnEntity?.terminalName.isNullOrEmpty()) {
                infoItems.add(
                    SearchBillItem(
                        getString(R.string.txt_sale_point),
                        returnEntity?.terminalName ?: qrData.partnerTerminalName
                    )
                )
            }

            if (!qrData.partnerTerminalCode.isNullOrEmpty() || !returnEntity?.terminalCode.isNullOrEmpty()) {
                infoItems.add(
                    SearchBillItem(
                        getString(R.string.txt_sale_point_code),
                        returnEntity?.terminalCode ?: qrData.partnerTerminalCode
                    )
                )
            }

            // A zero amount, or a lookup that fell back to 0, hides the amount row.
            if (getAmount() > 0) {
                val title = getString(R.string.txt_money_transaction)
                // Group thousands with dots, e.g. 1.000.000
                var amountText = getAmount().toString()
                val moneyFormat = DecimalFormat("#,###")
                if (amountText.isNotEmpty()) {
                    // In a locale whose grouping separator is a comma, 25000 becomes "25,000" and
                    // then "25.000", and the đ sign is appended after it.
                    amountText = moneyFormat.format(
                        amountText.replace("\\.".toRegex(), "").toLong()
                    ).replace(",", ".")
                }
                infoItems.add(
                    SearchBillItem(
                        title,
                        "${amountText}\u0111"
                    )
                )
            }

            if (!qrData.billNumber.isNullOrEmpty()) {
                infoItems.add(
                    SearchBillItem(
                        getString(R.string.txt_bill_code),
                        qrData.billNumber
                    )
                )
            }

            // The first item's note, when non-null, is shown in place of the QR description.
            if (!returnEntity?.items?.get(0)?.note.isNullOrEmpty() || !qrData.description.isNullOrEmpty()) {
                infoItems.add(
                    SearchBillItem(
                        getString(R.string.txt_content),
                        returnEntity?.items?.get(0)?.note ?: qrData.description
                    )
                )
            }
        }

        adapter = BillResultAdapter(infoItems)
        adapter.onItemClick = { }
        binding.rvInfo.layoutManager = LinearLayoutManager(activity)
        binding.rvInfo.adapter = adapter
    }

    override fun initData() {
        super.initData()
        ViewUtils.setOnClickListeners(this, binding.toolbar.imvToolbarLeft, binding.btnContinueQR)
        // A successful order stores its result as pendingQrData before submitPayment runs.
        // onTransactionAuthorized later reads invoiceId from it as the orderId.
        // A successful order is kept as pendingQrData and its invoice is created at once;
        // onTransactionAuthorized later reads invoiceId from it as the orderId.
        payooViewModel.orderResult.observe(this) { value ->
            val result = value as ScanQrResponse? ?: return@observe
            // A null or empty errorCode means success. Otherwise the server's message and code are
            // shown and no invoice is created.
            if (result.errorCode.isNullOrEmpty()) {
                pendingQrData = result
                submitPayment(this)
            } else {
                baseActivity?.showSnackBar(result.message, result.errorCode)
            }
        }

        // The authenticated payment: its result screen.
        payooViewModel.detailResult.observe(this) { value ->
            val result = value as TransResultResponse? ?: return@observe
            openPaymentDetail(result)
        }

        // The invoice was created: the PIN screen opens for it. A failed creation is shown.
        paymentViewModel.paymentStatusResponse.observe(this) { value ->
            val result = value as TransactionRequest? ?: return@observe
            // On success the request is kept, and openTransactionScreen gets the same 6 and button
            // that handleTransactionResult later receives.
            if (result.errorCode.isNullOrEmpty()) {
                transactionRequest = result
                openTransactionScreen(result, 6, binding.btnContinueQR)
            } else if (!handleLimitError(result)) {
                baseActivity?.showSnackBar(result.message, result.errorCode)
            }
        }
    }

    fun requestPayment(data: ScanQrResponse) {

        // Codes from the payment record take precedence over the QR's own codes.
        mRequest = ScanQrRequest(
            terminalCode = paymentData?.terminalCode ?: data.terminalCode,
            merchantCode = paymentData?.merchantCode ?: data.merchantCode
        )

        // With AppState.data present, both the idPiType and the bankLinkId, sent as idPiFrom, come
        // from it.
        if (AppState.data == null) {
            mRequest.idPiType = 1
        }else {
            mRequest.idPiType = AppState.data!!.idPiType
            mRequest.idPiFrom = AppState.data!!.bankLinkId
        }
        mRequest.amount = getAmount()
        transactionInfo?.let {
            mRequest.promotionCode = it.voucherId.toString()
        }
        // The response arrives through orderResult, which stores it and starts the invoice.
        payooViewModel.submitOrder(mRequest)
    }

    fun getAmount(): Long {
        return try {
            // Priority is the QR amount, then the return entity's amount as a Long, then the
            // payment record's amount, then 0. Any exception thrown while resolving these also
            // gives 0.
            qrData?.amount ?: returnEntity?.amount?.toLong() ?: paymentData?.amount ?: 0
        } catch (e: Exception) {
            0
        }
    }

    override fun onPaymentReady() {
        requestPayment(qrData!!)
    }

    override fun onTransactionAuthorized(transRequest: TransactionRequest, pin: String?) {
        // The payment is authenticated with the credential from the PIN screen, for the invoice
        // of the order.
        val request = ScanQrRequest(
            credential = pin,
            invoiceId = transRequest.invoiceId,
            orderId = pendingQrData?.invoiceId
        )
        // The result comes back through detailResult, which calls openPaymentDetail.
        payooViewModel.loadDetail(request)
    }

    fun openPaymentDetail(result: TransResultResponse) {
        // Stores the QR response, the raw QR JSON and the payment record before the base class
        // handles the result.
        sharedPreferences.saveTransactionInfo(
            TransactionInfo(isQrCode = true, scanQrResponse = qrData, qrString = bundleData, transactionPayoo = paymentData)
        )
        handleTransactionResult(result, 6, binding.btnContinueQR, result.invoiceId)
    }

    private fun handleBack() {
        // From the bill screen, back only pops; other entries first run finishActivityIfNeeded.
        if (screenType == "TYPE_SCREEN_BILL") {
            popBackOrFinish()
        } else {
            finishActivityIfNeeded()
            // A pending bankType sends the user home and is cleared, so that it affects only one
            // back press.
            if (AppState.bankType != null) {
                baseActivity?.openHome(null)
                AppState.bankType = null
            } else {
                popBackOrFinish()
            }
        }
    }

    override fun onBackPressed(): Boolean {
        handleBack()
        return true
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.imvToolbarLeft -> {
                // Block repeated taps for a second
                if (view?.isClickable != false) {
                    view?.isClickable = false
                    view?.let { clicked ->
                        clicked.postDelayed({ clicked.isClickable = true }, 1000L)
                    }
                }
                handleBack()
            }
            R.id.btnContinueQR -> {
                // The re-enable is posted on the button itself, so it runs 1000 ms later on the UI
                // thread.
                if (view?.isClickable != false) {
                    view?.isClickable = false
                    view?.let { clicked ->
                        clicked.postDelayed({ clicked.isClickable = true }, 1000L)
                    }
                }
                // The order goes out with the money source chosen and the last stored promotion.
                onPaymentReady()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): PaymentQRPayooFragment {
            // The bundle supplies the KEY_BUNDLE_* values that initView reads.
            return PaymentQRPayooFragment().apply { arguments = data }
        }

        /** The confirmed payment starts a fresh order. */
        @JvmStatic
        fun confirmPayment(instance: PaymentQRPayooFragment) = instance.onPaymentReady()

        fun submitPayment(instance: PaymentQRPayooFragment) {
            val request = CreateInvoiceFptEduRequest()

            // Without qrData only partnerOrderId is filled, and the request is still sent.
            instance.qrData?.let { data ->

                request.merchantCode = instance.paymentData?.merchantCode ?: data.merchantCode
                request.terminalCode = instance.paymentData?.terminalCode ?: data.terminalCode
                request.amount = instance.getAmount()
                // The QR text comes from the first item's qrInfor when non-null, else from the QR
                // response, and the terminal code from the return entity before the partner code.
                request.serviceCode = "payment_payoo"
                request.description = instance.returnEntity?.items?.get(0)?.note ?: data.description
                request.qrInfo = QrInfo(
                    qr = instance.returnEntity?.items?.get(0)?.qrInfor ?: data.qr,
                    orderCode = data.orderCode,
                    description = instance.returnEntity?.items?.get(0)?.note ?: data.description,
                    terminalCode = instance.returnEntity?.terminalCode ?: data.partnerTerminalCode,
                    amount = instance.getAmount()
                )
            }
            // The invoice belongs to the order just made.
            request.partnerOrderId = instance.pendingQrData?.orderId ?: instance.pendingQrData?.invoiceId
            // partnerOrderId prefers the order's orderId and falls back to its invoiceId. The
            // outcome arrives through paymentStatusResponse.
            instance.paymentViewModel.submitServiceRequest(request)
        }
    }
}
