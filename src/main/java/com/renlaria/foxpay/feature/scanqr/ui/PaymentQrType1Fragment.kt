/*
 * Pays a merchant from a scanned QR code: it shows the amount and merchant, lets the user pick a
 * quantity from 1 to 99, and then walks the payment through order, validation and authentication.
 * initView reads the scanned data and QR string from the arguments, and bindData fills the views
 * and sends the first order through submitRequest. The view model's order, payment and detail
 * results are observed in initData and routed to handleCreateOrder, handlePayment and
 * handleDetail. Those handlers share state: mRequest is built once and then mutated, requestCode
 * comes from the order, and paymentState carries the fees. A quantity change resends the order
 * only after 1.5 s without further changes.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.payment.ScanQrRequest
import app.payment.service.PromotionResponse
import app.qrscan.ScanQrResponse
import app.model2.TransactionInfo
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.transaction.TransResultResponse
import app.ticket.TicketViewModel
import app.ui.binding.PaymentQrType1Binding
import app.util2.AppState
import app.util2.AppUtils
import app.util2.BackPressHandler
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import app.image.ImageLoader
import app.util.ViewUtils
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.Timer
import java.util.TimerTask

class PaymentQrType1Fragment : BaseTransactionFragment(), View.OnClickListener, BackPressHandler {
    lateinit var binding: PaymentQrType1Binding

    val viewModel: TicketViewModel by viewModel()
    /**
     * Replaced on every quantity change, because a cancelled Timer cannot schedule again; it is
     * cancelled in onDestroy.
     */
    private var timer = Timer()

    var transactionData: ScanQrResponse? = null
    /**
     * The successful order response; its invoiceId and authenticationMethod fill the later payment
     * requests when the validation result lacks them.
     */
    var relatedTransactionData: ScanQrResponse? = null
    /**
     * The order's orderId, or its invoiceId when orderId is null; it overrides mRequest.orderId
     * when the payment is confirmed.
     */
    var requestCode: String? = null
    /**
     * The latest validation result; its fee amounts are copied into the next confirm request.
     */
    var paymentState: CheckInfoResponse? = null
    var walletInfo: PromotionResponse? = null
    /**
     * Built by submitRequest and then mutated by confirmPayment, which checks isInitialized before
     * using it.
     */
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
        AppState.bankResponse = null
        binding.toolbar.txtTitle.text = getString(R.string.txt_payment_via_qr)
        transactionData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        // When the arguments carry no QR string, the one stored from the web flow is used.
        qrCodeData = arguments?.getString("KEY_BUNDLE_DATA_QR")
            ?: sharedPreferences.getTrimmedString("KEY_QR_CODE_FROM_WEB")
        AppState.bankResponse = null
        // bankResponse is null here, so the first order built by bindData uses idPiType 1.
        bindData()
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View {
        return PaymentQrType1Binding.inflate(inflater, container, false).apply {
            binding = this
        }.root
    }

    override fun onBackPressed(): Boolean {
        closeScreen()
        // Returning true consumes the back press, so closeScreen alone decides where navigation
        // goes.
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
                confirmPayment()
            }

            R.id.ivPlusAmountQR -> changeQuantity(true)
            R.id.ivMinusAmountQR -> changeQuantity(false)
        }
    }

    override fun onDestroy() {
        // Cancels a pending resend, so it cannot run after the fragment is destroyed.
        timer.cancel()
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
        viewModel.orderResult.observe(this) { handleCreateOrder(it as ScanQrResponse?) }
        viewModel.paymentResult.observe(this) { handlePayment(it as CheckInfoResponse?) }
        viewModel.detailResult.observe(this) { handleDetail(it as TransResultResponse?) }
    }

    override fun onPaymentReady() {
        // transactionData must be non-null by this point or this throws; it is re-sent with the
        // total for the chosen quantity.
        submitRequest(transactionData!!, getTotalAmount())
    }

    override fun onTransactionAuthorized(transRequest: TransactionRequest, credential: String?) {
        // The payment is authenticated with the credential from the PIN screen, for the invoice
        // of the validated order.
        val extraInfo = transRequest.invoiceId ?: relatedTransactionData?.invoiceId
        // The payment is tied to requestCode, the order id kept from the successful order.
        val request = ScanQrRequest(credential = credential, invoiceId = extraInfo, orderId = requestCode)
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
            // The first order carries the unit amount rather than the quantity total; later
            // resends from updateAmount carry the total.
            submitRequest(data, data.amount)
        }
    }

    // region Observers
    /**
     * The order with the chosen source is ready: the payment can go on. An error is shown.
     */
    private fun handleCreateOrder(result: ScanQrResponse?) {
        // Null results are ignored, so an empty emission changes nothing.
        result ?: return
        baseActivity?.hideProgress()
        if (result.errorCode.isNullOrEmpty()) {
            relatedTransactionData = result
            requestCode = result.orderId ?: result.invoiceId
            // Continue becomes usable only after an order succeeds.
            binding.btnContinueQR.isEnabled = true
        } else {
            baseActivity?.showSnackBar(result.message, result.errorCode)
        }
    }

    /**
     * The payment of the order was validated: with no error the PIN screen opens for it; without
     * enough balance the balance screen is offered; any other error is shown.
     */
    private fun handlePayment(result: CheckInfoResponse?) {
        result ?: return
        baseActivity?.hideProgress()
        paymentState = result
        val error = result.errorCode
        if (error.isNullOrEmpty()) {
            val data = transactionData ?: return
            val request = TransactionRequest(
                transactionId = result.idTransaction,
                invoiceId = result.invoiceId ?: relatedTransactionData?.invoiceId,
                type = data.type,
                orderId = result.orderId ?: requestCode ?: "",
                merchantCode = data.merchantCode,
                terminalCode = data.terminalCode,
                amount = (result.totalAmount ?: getTotalAmount()).toString(),
                authenticationMethod = relatedTransactionData?.authenticationMethod
            )
            openTransactionScreen(request, 6, binding.btnContinueQR)
            // The QR data and scanned response are saved together with the transaction screen
            // opening.
            sharedPreferences.saveTransactionInfo(
                TransactionInfo(isQrCode = true, scanQrResponse = transactionData, qrString = qrCodeData)
            )
        } else if (error == "not_enough_money") {
            openTransactionResult()
        } else if (!handleLimitError(result)) {
            baseActivity?.showSnackBar(result.message, error)
        }
    }

    /** The authenticated payment: its result screen. */
    private fun handleDetail(result: TransResultResponse?) {
        result ?: return
        baseActivity?.hideProgress()
        // The payment-active flag is cleared once the payment is done.
        AppState.isPaymentActive = false
        handleTransactionResult(result, 6, binding.btnContinueQR, result.invoiceId)
    }
    //endregion


    private fun submitRequest(scanData: ScanQrResponse, fixedAmount: Long?) {
        val merchant = scanData.merchantCode
        val terminal = scanData.terminalCode
        mRequest = ScanQrRequest(
            terminalCode = terminal,
            merchantCode = merchant
        )
        // A selected bank supplies the payment type and source link; with none selected, the type
        // defaults to 1 and no source is set.
        AppState.bankResponse?.let { selectedBank ->
            mRequest.idPiType = selectedBank.idPiType
            mRequest.idPiFrom = selectedBank.bankLinkId
        } ?: run { mRequest.idPiType = 1 }
        // orderId is set only when the scan carries one, so it stays unset otherwise.
        scanData.orderId?.let { mRequest.orderId = it }
        fixedAmount?.let { mRequest.amount = it }
        walletInfo?.let { selected ->
            mRequest.promotionCode = selected.voucherId.toString()
        }
        viewModel.submitOrder(mRequest)
    }

    private fun closeScreen() {
        finishActivityIfNeeded()
        // When bankType is set, the screen goes home and clears bankType; otherwise it pops back
        // or finishes.
        if (AppState.bankType != null) {
            baseActivity?.openHome(null)
            AppState.bankType = null
        } else {
            popBackOrFinish()
        }
    }

    /**
     * The unit amount is multiplied by the shown quantity. For example, 50000 with the text "3"
     * gives 150000, and text that is not a number gives 0.
     */
    private fun getTotalAmount(): Long {
        val input = binding.tvAmountQR.text.toString()
        val count = input.toLongOrNull() ?: 0
        return (transactionData?.amount ?: 0L) * count
    }

    fun openTransactionResult() {
        baseActivity?.showBalanceNotEnough(
            TransactionInfo(
                isQrCode = true,
                scanQrResponse = transactionData,
                qrString = qrCodeData
            )
        )
    }

    /**
     * Validates the payment of the order for the total of the chosen quantity, with the selected
     * voucher; the answer opens the PIN screen.
     */
    fun confirmPayment() {
        val data = transactionData ?: return
        // If no order has been built yet, one is built and sent with the unit amount before the
        // confirm request is filled.
        if (!::mRequest.isInitialized) submitRequest(data, data.amount)
        // The order id from the successful order wins, and mRequest's own orderId is the fallback.
        mRequest.orderId = requestCode ?: mRequest.orderId
        // The confirm request always carries the quantity total, whatever amount the earlier order
        // carried.
        mRequest.amount = getTotalAmount()
        mRequest.cashinFeeAmount = paymentState?.cashinFeeAmount
        mRequest.paymentFeeAmount = paymentState?.paymentFeeAmount
        walletInfo?.voucherId?.let { mRequest.promotionId = it.toString() }
        viewModel.submitPayment(mRequest)
    }

    private fun changeQuantity(increase: Boolean) {
        // Text that does not parse counts as 1, so the quantity stays within 1 to 99.
        val current = binding.tvAmountQR.text.toString().toLongOrNull() ?: 1L
        if (increase) {
            if (current < 99L) updateAmount(current + 1L) // max 99 items
        } else {
            if (current > 1L) updateAmount(current - 1L)
        }
    }

    private fun updateAmount(amount: Long) {
        binding.tvAmountQR.text = amount.toString()
        binding.vlItemQrTotal.text =
            AppUtils.formatMoneyLong(requireBaseActivity(), getTotalAmount())

        // This debounces quantity changes. Taps at 0 s and 1 s cancel the first task, so the order
        // is sent only once, at 2.5 s.
        timer.cancel()
        timer = Timer()
        timer.schedule(object : TimerTask() {
            override fun run() {
                // The order is sent again for the settled quantity, on the main thread.
                activity?.runOnUiThread {
                    // The captured quantity times the unit amount is sent, for example 3 × 50000 =
                    // 150000.
                    transactionData?.let { submitRequest(it, (it.amount ?: 0L) * amount) }
                }
            }
        }, 1500L)
    }
}
