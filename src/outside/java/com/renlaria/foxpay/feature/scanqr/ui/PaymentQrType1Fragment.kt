package com.renlaria.foxpay.feature.scanqr.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.payment.ScanQrRequest
import app.payment.service.PromotionResponse
import app.payment2.ResetAmountTask
import app.qrscan.ScanQrResponse
import app.model2.TransactionInfo
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.ticket.TicketViewModel
import app.ui.binding.ContactRequestBinding
import app.util2.AppState
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.voucher.viewmodel.VoucherViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import app.image.ImageLoader
import app.util.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Timer

class PaymentQrType1Fragment : BaseTransactionFragment(), View.OnClickListener, BackPressHandler {
    lateinit var binding: ContactRequestBinding

    val viewModel: TicketViewModel by viewModel()
    private val walletViewModel: VoucherViewModel by viewModel()
    private var timer = Timer()

    var transactionData: ScanQrResponse? = null
    var relatedTransactionData: ScanQrResponse? = null
    var requestCode: String? = null
    var paymentState: CheckInfoResponse? = null
    var walletInfo: PromotionResponse? = null
    var confirmSheet: BottomSheetConfirmTransaction? = null
    lateinit var mRequest: ScanQrRequest
    var qrCodeData: String? = null
    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): PaymentQrType1Fragment {
            return PaymentQrType1Fragment().apply { arguments = data }
        }
    }
    override fun initView() {
        baseActivity?.setLightStatusBar()
        // bankResponse is cleared before the arguments are read and again after, so bindData's
        // first order is built without a previously selected bank.
        AppState.bankResponse = null
        binding.toolbar.tvTitle.text = getString(R.string.txt_payment_via_qr)
        transactionData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        qrCodeData = arguments?.getString("KEY_BUNDLE_DATA_QR")
            ?: sharedPreferences.getTrimmedString("KEY_QR_CODE_FROM_WEB")
        AppState.bankResponse = null
        bindData()
        // When the back stack changes while this screen is shown, any open confirmation sheet is
        // dismissed so it does not stay over another screen.
        activity?.supportFragmentManager?.addOnBackStackChangedListener {
            if (!isVisible) return@addOnBackStackChangedListener
            val current = confirmSheet
            if (current != null && current.isVisible) {
                current.dismiss()
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return ContactRequestBinding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onBackPressed(): Boolean {
        closeScreen()
        return true
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                // guard against double taps
                if (v?.isClickable == true) {
                    v.isClickable = false
                    if (v != null) {
                        v!!.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }
                closeScreen()
            }

            R.id.btnContinueQR -> {
                // guard against double taps
                if (v?.isClickable == true) {
                    v.isClickable = false
                    if (v != null) {
                        v!!.postDelayed({ v.isClickable = true }, 1000L)
                    }
                }
                showConfirmDialog(AppState.bankResponse, true, walletInfo)
            }

            R.id.ivPlusAmountQR -> changeQuantity(true)
            R.id.ivMinusAmountQR -> changeQuantity(false)
        }
    }

    override fun onDestroy() {
        // Dismissing a visible sheet here avoids leaving a dialog bound to a fragment that is
        // being destroyed.
        confirmSheet?.let {
            if (it.isVisible) {
                it.dismiss()
            }
        }
        super.onDestroy()
    }

    override fun initData() {
        super.initData()
        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.imvToolbarLeft,
            binding.btnContinueQR,
            binding.ivPlusAmountQR,
            binding.ivMinusAmountQR
        )
        viewModel.orderResult.observe(this) { handleCreateOrder(it) }
        viewModel.paymentResult.observe(this) { handlePayment(it) }
        viewModel.detailResult.observe(this) { handleDetail(it) }
        viewModel.transactionResult.observe(this) { handleTransaction(it) }
        viewModel.ticketsResult.observe(this) { handleTickets(it) }
        walletViewModel.promotionResponse.observe(this) { handlePromotion(it) }
    }

    override fun onPaymentReady() {
        // transactionData must be non-null by this point or this throws; it is re-sent with amount
        // 0.
        submitRequest(transactionData!!, 0L)
    }

    override fun onTransactionAuthorized(transRequest: TransactionRequest, credential: String?) {
        // The detail lookup uses the invoice id of the created order, which stays null until
        // handleCreateOrder has succeeded once.
        val extraInfo = relatedTransactionData?.invoiceId
        val request = ScanQrRequest(credential = credential, invoiceId = extraInfo)
        viewModel.loadDetail(request)
    }

    fun bindData() {
        transactionData?.let { data ->
            data.amount?.toLong()?.let { total ->
                binding.vlItemQrPrice.text = AppUtils.formatMoneyLong(requireBaseActivity(), total)
            }
            data.img?.let { avatar ->
                binding.imvQrAvatar.visibility = View.VISIBLE
                ImageLoader.load(avatar, binding.imvQrAvatar, false)
            }
            binding.vlItemProvider.text = data.merchantName ?: data.terminalName
            (data.numberAmount ?: 0L).takeIf { it > 0 }?.let { count ->
                binding.tvAmountQR.text = count.toString()
            }
            binding.vlItemQrTotal.text =
                AppUtils.formatMoneyLong(requireBaseActivity(), getTotalAmount())
            // The first order goes out with the scanned unit amount, not the quantity-multiplied
            // total.
            submitRequest(data, data.amount)
        }
    }

    // region Observers
    private fun handleCreateOrder(state: State<ScanQrResponse>) {
        when (state) {
            is Success -> {
                baseActivity?.hideProgress()
                relatedTransactionData = state.data
                requestCode = state.data.requestCode
                onRequestOrder(state.data)
            }

            is Failure -> {
                baseActivity?.hideProgress()
                baseActivity?.showErrorAlert(state.error)
            }

            Loading -> baseActivity?.showLoading()
        }
    }

    private fun handlePayment(event: Event<State<ScanQrResponse>>) {
        // Event outcomes are consumed once; a redelivered event, for example after a configuration
        // change, returns here without showing loading or errors again.
        val outcome = event.ifNotHandled ?: return
        when (outcome) {
            is Success -> {
                baseActivity?.hideProgress()
                adapterState(outcome.data)
            }

            is Failure -> {
                baseActivity?.hideProgress()
                baseActivity?.showErrorAlert(outcome.error, event.payload)
            }

            Loading -> baseActivity?.showLoading()
        }
    }

    private fun handleDetail(event: Event<State<CheckInfoResponse>>) {
        val outcome = event.ifNotHandled ?: return
        when (outcome) {
            is Success -> {
                baseActivity?.hideProgress()
                paymentState = outcome.data
                handleDataCheckInfo(
                    adPath = paymentState?.cdn,
                    cashOut = paymentState?.cashout,
                    miniCode = paymentState?.miniCode,
                    hasTicket = paymentState?.isDisplayTicket ?: true
                )
            }

            is Failure -> {
                baseActivity?.hideProgress()
                baseActivity?.showErrorAlert(outcome.error, event.payload)
            }

            Loading -> baseActivity?.showLoading()
        }
    }

    private fun handleTransaction(event: Event<State<TransactionInfo?>>) {
        val outcome = event.ifNotHandled ?: return
        when (outcome) {
            is Success -> {
                baseActivity?.hideProgress()
                // The payment-active flag is cleared only on success; a failure leaves it as it
                // was.
                AppState.isPaymentActive = false
                outcome.data?.let { navigateToTransactionResult(it) }
            }

            is Failure -> {
                baseActivity?.hideProgress()
                baseActivity?.showErrorAlert(outcome.error)
            }

            Loading -> baseActivity?.showLoading()
        }
    }

    private fun handleTickets(state: State<EcoResponse>) {
        when (state) {
            is Success -> {
                baseActivity?.hideProgress()
                // With no tickets the flow goes straight to the result screen, as it also does
                // when the ticket call fails, so a ticket error never blocks the payment result.
                if (!state.data.data.isNullOrEmpty()) {
                    val request = CheckTicketBottomSheet().also {
                        it.display(
                            activity = requireBaseActivity(),
                            handler = this,
                            data = state.data,
                            infoResponse = paymentState
                        )
                    }
                    request.show(childFragmentManager, "BUY_TICKET_BOTTOM")
                } else {
                    openTransactionResult()
                }
            }

            is Failure -> {
                baseActivity?.hideProgress()
                openTransactionResult()
            }

            Loading -> baseActivity?.showLoading()
        }
    }
    private fun handlePromotion(outcome: PromotionResponse) {
        walletInfo = outcome
        outcome.discount?.let { discount ->
            AppState.walletCurrency = discount
        }
        // Receiving a promotion resubmits the order, built from that promotion, so the order
        // reflects the chosen voucher.
        viewModel.submitOrder(findPaymentMethod(outcome))
    }

    private fun handleDataCheckInfo(
        adPath: String?,
        cashOut: String?,
        miniCode: String?,
        hasTicket: Boolean
    ) {
        if (hasTicket) {
            viewModel.getTicketFromServer(paymentState?.listCardBusinessCode)
        } else {
            openTransactionResult()
        }
    }
    //endregion

    private fun navigateToTransactionResult(info: TransactionInfo) {
        baseActivity?.showBalanceNotEnough(info)
    }

    private fun submitRequest(scanData: ScanQrResponse, fixedAmount: Long?) {
        val merchant = scanData.merchantCode
        val terminal = scanData.terminalCode
        mRequest = ScanQrRequest(
            terminalCode = terminal,
            merchantCode = merchant
        )
        // With a selected bank, both its payment type and link id go on the request; without one,
        // type 1 is used and no source id is set.
        AppState.bankResponse?.let { selectedBank ->
            mRequest.idPiType = selectedBank.idPiType
            mRequest.idPiFrom = selectedBank.bankLinkId
        } ?: mRequest.idPiType = 1
        scanData.orderId?.let { mRequest.setOrderId(it) }
        // A null amount leaves the request amount unset instead of sending zero.
        fixedAmount?.let { mRequest.setAmount(it) }
        // The promotion code is attached only after a promotion has been received, so the first
        // order from bindData carries none.
        walletInfo?.let { selected ->
            mRequest.promotionCode = selected.voucherId.toString()
        }
        viewModel.submitOrder(mRequest)
    }

    private fun closeScreen() {
        finishActivityIfNeeded()
        // Entry through a bank flow returns home and clears bankType; otherwise the screen is
        // popped or finished.
        if (AppState.bankType != null) {
            baseActivity?.openHome()
            AppState.bankType = null
        } else {
            popBackOrFinish()
        }
    }

    /**
     * Total is the unit amount times the shown quantity, e.g. amount 25000 with quantity 3 gives
     * 75000. A missing amount or unparsable quantity yields 0.
     */
    private fun getTotalAmount(): Long {
        val input = binding.tvAmountQR.text.toString()
        val count = input.toLongOrNull() ?: 0
        return (transactionData?.amount ?: 0L) * count
    }

    fun openTransactionResult() {
        baseActivity?.showBalanceNotEnough(
            TransactionInfo(
                isScanQRResult = true,
                requestDetail = transactionData,
                qrCode = qrCodeData
            )
        )
    }

    fun showConfirmDialog(
        profile: BankResponse?,
        useVoucher: Boolean,
        voucher: PromotionResponse?
    ) {
        visibleBaseActivity?.let { activity ->
            confirmSheet = BottomSheetConfirmTransaction(
                activity,
                profile,
                useVoucher,
                "myWallet",
                false,
                voucher,
                object : ActionHandler<TransactionRequest> {
                    override fun onActiveClick(data: TransactionRequest?, id: Int?) {
                        // requestCode from the created order is passed as the credential; it is
                        // null if no order has succeeded yet.
                        data?.let { onTransactionAuthorized(it, requestCode) }
                    }

                    override fun onCancelClick(data: TransactionRequest?, id: Int?) {
                        // On cancel the transaction callback receives a JSON flag with bioSupport
                        // 0.
                        data?.let { it.callback("{\"bioSupport\":0}") }
                    }
                }
            )
            confirmSheet!!.show(childFragmentManager, "CONFIRM_TRANSACTION")
        }
    }

    private fun changeQuantity(increase: Boolean) {
        // A blank or non-numeric quantity counts as 1 here, while getTotalAmount treats it as 0,
        // so the first tap on an empty field moves it to 2 or leaves it unchanged.
        val current = binding.tvAmountQR.text.toString().toLongOrNull() ?: 1L
        if (increase) {
            // Quantity is kept between 1 and 99 inclusive; taps beyond either end are ignored and
            // the total is not recomputed.
            if (current < 99L) updateAmount(current + 1L) // max 99 items
        } else {
            if (current > 1L) updateAmount(current - 1L)
        }
    }

    private fun updateAmount(amount: Long) {
        binding.tvAmountQR.text = amount.toString()
        binding.vlItemQrTotal.text =
            AppUtils.formatMoneyLong(requireBaseActivity(), getTotalAmount())

        timer.cancel()
        timer = Timer()
        // Debounces quantity changes: each tap cancels the pending task and restarts a 1500 ms
        // wait, so only the last value is handed to ResetAmountTask. A cancelled Timer cannot be
        // rescheduled, which is why a new one is created each time.
        timer.schedule(ResetAmountTask(this, amount), 1500L)
    }
}
