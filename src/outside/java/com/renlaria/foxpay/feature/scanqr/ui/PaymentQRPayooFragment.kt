package com.renlaria.foxpay.feature.scanqr.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.brarador.qr.VnpayQRReturnEntity
import app.ui.binding.SettingsDialogBinding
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
import views.invisibleBtnSticky
import app.voucher.viewmodel.VoucherViewModel

/**
 * Screen showing the scanned QR's merchant, amount, bill and note rows, then running the
 * order-and-pay flow through the confirm sheet and the view models.
 */
class PaymentQRPayooFragment : BaseTransactionFragment(), View.OnClickListener, BackPressHandler {

    val payooViewModel: TicketViewModel by viewModel()
    lateinit var mRequest: ScanQrRequest
    var bundleData: String? = null
    var transactionRequest: TransactionRequest? = null

    private val infoItems = ArrayList<SearchBillItem>()
    private lateinit var adapter: BillResultAdapter
    var paymentData: TransactionInfo? = null
    private var screenType: String? = null

    val walletViewModel: VoucherViewModel by viewModel()
    private val paymentViewModel: PaymentViewModel by viewModel()
    lateinit var binding: SettingsDialogBinding

    var qrData: ScanQrResponse? = null
    var pendingQrData: ScanQrResponse? = null
    private var pendingText: String? = null
    private var pendingFilter: CheckInfoResponse? = null
    var returnEntity: VnpayQRReturnEntity? = null
    var transactionInfo: PromotionResponse? = null
    var confirmSheet: BottomSheetConfirmTransaction? = null

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = SettingsDialogBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {

        binding.toolbar.g.text = getString(R.string.txt_payment_via_qr)
        // AppState.data is shared state. Clearing it here makes requestPayment fall back to
        // idPiType = 1 unless a bank is chosen later.
        AppState.data = null

        qrData = arguments?.getParcelable<ScanQrResponse>("KEY_BUNDLE_DATA_QR")

        paymentData = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA_PAYMENT")

        bundleData = arguments?.getString("KEY_BUNDLE_DATA")
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN")
        // Without an activity Gson, returnEntity stays null and every field falls back to the
        // scanned QR or payment data.
        val gson = baseActivity?.gson
        returnEntity = if (gson != null) {
            gson.d(
                VnpayQRReturnEntity::class.java,
                bundleData
            )
        } else {
            null
        }
        activity?.supportFragmentManager?.b {
            btnVisibilitySticky()
            statusBarPadding = binding.root

        }
        // This runs on every initView, not only on the first one.
        baseActivity?.finishScanQr()
        // With no QR data, no info rows are added and the list stays empty.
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

            if (getAmount() > 0) {
                val title = getString(R.string.txt_money_transaction)
                // Group thousands with dots, e.g. 1.000.000
                var amountText = getAmount().toString()
                val moneyFormat = DecimalFormat("#,###")
                // getAmount() returns a Long, so the text never holds a dot. The replace is a
                // no-op here, and the "#,###" pattern with commas swapped for dots gives 1234567
                // -> "1.234.567".
                if (amountText.isNotEmpty()) {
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

            // get(0) throws if returnEntity has an items list that is empty. A null list or a null
            // entity just falls back to qrData.description.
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
        invisibleBtnSticky(binding.toolbar.imvToolbarLeft, binding.btnContinueQR)
        // A successful order stores its result as pendingQrData before submitPayment runs.
        // onTransactionAuthorized later reads invoiceId from it as the orderId.
        payooViewModel.orderResult.e(this) {
            when (it) {
                is Resource.Loading -> {
                }
                is Resource.DataSuccess -> {
                    pendingQrData = it.data
                    submitPayment(this)
                }
                is Resource.Error -> {
                    showSnackbar(messageDialog = it.message)
                }
            }
        }

        payooViewModel.paymentResult.e(this) {
            when (it) {
                is Resource.Loading -> {
                }
                is Resource.DataSuccess -> {
                    pendingFilter = it.data
                }
                is Resource.Error -> {
                    showSnackbar(messageDialog = it.message)
                }
            }
        }

        payooViewModel.detailResult.e(this) {
            when (it) {
                is Resource.Loading -> {
                }
                is Resource.DataSuccess -> {
                    openPaymentDetail()
                }
                is Resource.Error -> {
                    showSnackbar(messageDialog = it.message)
                }
            }
        }

        paymentViewModel.paymentStatusResponse.e(this) {
            when (it) {
                is Resource.Loading -> {
                }
                is Resource.DataSuccess -> {
                    onPaymentResult(
                        request = transactionRequest,
                        success = true,
                        orderId = it.data?.orderId
                    )
                }
                is Resource.Error -> {
                    // If the payment status call fails, the order status is checked next. mRequest
                    // is lateinit and only set in requestPayment, so reaching this before an order
                    // was requested throws.
                    checkOrderStatus(mRequest.orderId.toString())
                }
            }
        }

        walletViewModel.promotionResponse.e(this) {
            when (it) {
                is Resource.Loading -> {
                }
                is Resource.DataSuccess -> {
                    transactionInfo = it.data
                    // Getting a promotion opens the confirm sheet again with that promotion and
                    // the current AppState bank.
                    showConfirmDialog(AppState.data, true, it.data)
                }
                is Resource.Error -> {
                }
            }
        }

    }

    fun requestPayment(data: ScanQrResponse) {

        // paymentData's merchant and terminal codes take priority over the scanned QR's.
        mRequest = ScanQrRequest(
            terminalCode = paymentData?.terminalCode ?: data.terminalCode,
            merchantCode = paymentData?.merchantCode ?: data.merchantCode
        )

        // With no bank selected, idPiType 1 is used and idPiFrom is left unset.
        if (AppState.data == null) {
            mRequest.idPiType = 1
        }else {
            mRequest.idPiType = AppState.data!!.idPiType
            mRequest.idPiFrom = AppState.data!!.bankLinkId
        }
        mRequest.amount = getAmount()
        // A voucher is attached only after a promotion response has been stored.
        transactionInfo?.let {
            mRequest.promotionCode = it.voucherId.toString()
        }
        payooViewModel.submitOrder(mRequest)
    }

    private fun getAmount(): Long {
        return try {
            // Source order is qrData, then returnEntity, then paymentData, then 0. Any exception
            // during conversion also yields 0, which hides the amount row and sends 0 as the
            // amount.
            qrData?.amount ?: returnEntity?.amount?.toLong() ?: paymentData?.amount ?: 0
        } catch (e: Exception) {
            0
        }
    }

    override fun onPaymentReady() {
        // qrData!! throws if the screen was opened without KEY_BUNDLE_DATA_QR.
        requestPayment(qrData!!)
    }

    override fun onTransactionAuthorized(transRequest: TransactionRequest, pin: String?) {
        // Only pin and orderId are sent. transRequest is not used.
        val request = ScanQrRequest(
            pin = pin,
            orderId = pendingQrData?.invoiceId
        )
        payooViewModel.transaction(request)
    }

    fun openPaymentDetail() {
        baseActivity?.showBalanceNotEnough(
            TransactionInfo(
                openPaymentDetail = true,
                qrData = qrData,
                bundleData = bundleData,
                paymentData = paymentData
            )
        )

    }

    private fun handleBack() {
        // Bill screens go straight back. Other entry points first clear the payment state and, if
        // a return action is pending, finish the whole flow and consume that action.
        if (screenType == "TYPE_SCREEN_BILL") {
            navigateBack()
        } else {
            clearPaymentState()
            if (AppState.returnAction != null) {
                baseActivity?.finishFlow()
                AppState.returnAction = null
            } else {
                navigateBack()
            }
        }
    }

    fun showConfirmDialog(bank: BankResponse?, isConfirm: Boolean, promotion: PromotionResponse?) {
        hostActivity?.let { activity ->
            confirmSheet = BottomSheetConfirmTransaction(
                activity,
                bank,
                isConfirm,
                "myWallet",
                false,
                promotion
            ) {
                // Confirming the sheet starts a fresh order request.
                onPaymentReady()
            }
            confirmSheet!!.B(childFragmentManager, "CONFIRM_TRANSACTION")
        }
    }

    override fun onBackPressed(): Boolean {
        handleBack()
        // Always returns true, so handleBack fully owns the back press.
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
                if (view?.isClickable != false) {
                    view?.isClickable = false
                    view?.let { clicked ->
                        clicked.postDelayed({ clicked.isClickable = true }, 1000L)
                    }
                }
                // The confirm sheet always reuses the last stored promotion, which may be null.
                showConfirmDialog(AppState.data, true, transactionInfo)
            }
        }
    }

    override fun onDestroy() {
        // A visible sheet is closed before the fragment goes away.
        if (confirmSheet?.isVisible == true) {
            confirmSheet?.u()
        }
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): PaymentQRPayooFragment {
            return PaymentQRPayooFragment().apply { arguments = data }
        }

        /**
         * Builds the invoice from the same sources as the order, preferring paymentData codes and
         * returnEntity's first-item note. With qrData null, an empty request is still submitted.
         */
        fun submitPayment(instance: PaymentQRPayooFragment) {
            val request = CreateInvoiceFptEduRequest()

            instance.qrData?.let { data ->

                request.merchantCode = instance.paymentData?.merchantCode ?: data.merchantCode
                request.terminalCode = instance.paymentData?.terminalCode ?: data.terminalCode
                request.amount = instance.getAmount()
                request.serviceCode = "payment_payoo"
                request.description = instance.returnEntity?.items?.get(0)?.note ?: data.description
                request.qrInfo = QrInfo(
                    partnerTransactionCode = data.orderCode,
                    partnerTransactionNote = instance.returnEntity?.items?.get(0)?.note ?: data.description,
                    partnerTerminalCode = instance.returnEntity?.items?.get(0)?.qrInfor
                        ?: data.qr,
                    partnerCreatTime = instance.getAmount()
                )
            }
            instance.paymentViewModel.submitServiceRequest(request)
        }
    }
}
