/*
 * Reads a scanned QR payload from the fragment arguments, parses it with Gson and builds a payment
 * order from its amount and items, which it submits through the view model. sendRequest runs at
 * startup and again on each onPaymentReady call, rebuilding mRequest every time from the bank in
 * AppState, the isVerified flag and any selected wallet promotion. Three view-model results are
 * observed through observer objects indexed 0 to 2. After authorization, an invoice request with
 * the invoice id, authentication method and password goes to payInvoice.
 */
package com.renlaria.foxpay.feature.scanqr.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.bill.BillResultAdapter
import app.payment.VnPayQrItem
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
import app.payment.model.QrInfo
import app.payment.service.PromotionResponse
import app.payment2.PaymentQrVnpayObserver
import app.payment2.VnpayClickListener
import app.qrscan.ScanQrResponse
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.transaction.action.FragmentActionHandler
import app.util2.AppState
import app.util2.BackPressHandler
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import app.ui.binding.UiPaymentViaQrVnpayBinding
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.brarador.qr.VnpayQRReturnEntity
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

class PaymentViaQrVnpayFragment : BaseTransactionFragment(), BackPressHandler {
    /**
     * Replaced by a fresh PaymentRequest on each sendRequest call; reading it before the first
     * call throws, since it is lateinit.
     */
    lateinit var mRequest: PaymentRequest

    var qrData: ScanQrResponse? = null

    /**
     * initView dereferences this for the toolbar and button, so createContentView has to run
     * first.
     */
    lateinit var binding: UiPaymentViaQrVnpayBinding

    companion object {

    }

    var mFragmentHelper: BillResultAdapter? = null

    var transactionId: String? = null

    var mTransactionListener: CheckInfoResponse? = null

    var qrReturnEntity: VnpayQRReturnEntity? = null

    var transactionRequest: TransactionRequest? = null

    var mSelectedWallet: PromotionResponse? = null

    var bundleStatus: String? = null

    var qrCode: String? = null

    var confirmTransactionSheet: BottomSheetConfirmTransaction? = null

    val itemList = arrayListOf<Any>()

    private val paymentViewModel: PaymentViewModel by viewModel()

    /**
     * Copied into mRequest.createTransaction on every sendRequest; it starts as false.
     */
    var isVerified: Boolean? = false

    fun getViewModel(): PaymentViewModel {
        return paymentViewModel
    }

    /**
     * The sheet is built and shown only when a visible base activity exists; otherwise
     * confirmTransactionSheet keeps its earlier value.
     */
    fun showConfirmDialog(cachedCard: BankResponse?, hasTPIN: Boolean, selectedPromotion: PromotionResponse?) {
        getVisibleBaseActivity()?.let {
            confirmTransactionSheet = BottomSheetConfirmTransaction(
                it,
                cachedCard,
                hasTPIN,
                "myWallet",
                selectedPromotion,
                FragmentActionHandler(this, 10)
            )
            confirmTransactionSheet!!.show(childFragmentManager, "CONFIRM_TRANSACTION")
        }
    }

    override fun initView() {
        baseActivity?.setLightStatusBar()
        binding.toolbar.imvBack.setOnClickListener(VnpayClickListener(this, 0))
        qrData = arguments?.getParcelable("KEY_BUNDLE_DATA_QR")
        // With the selected bank cleared, the first sendRequest falls into the idPiType 1 branch
        // and sets no source id.
        AppState.selectedBank = null
        binding.toolbar.tvTitle.text = getString(R.string.tt_payment_qr)
        bundleStatus = arguments?.getString("KEY_BUNDLE_STATUS")
        arguments?.let {
            val gson = baseActivity?.gson
            val data = it.getString("KEY_BUNDLE_DATA")
            // If the arguments hold no "KEY_BUNDLE_DATA" string, Gson returns null, so sendRequest
            // later uses amount 0 and no QR items.
            qrReturnEntity = gson?.fromJson(data, VnpayQRReturnEntity::class.java)

            // Any qrType other than "03", null included, closes the scan screen; the order request
            // is sent either way.
            if (qrReturnEntity?.qrType != "03") {
                baseActivity?.finishScanQr()
            }
            // The first order is sent only when arguments are present.
            sendRequest()
        }

        binding.btnConfirmTransaction.setOnClickListener(VnpayClickListener(this, 1))
    }

    override fun createContentView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?): View {
        binding = UiPaymentViaQrVnpayBinding.inflate(layoutInflater, viewGroup, false)
        return binding.root
    }

    /**
     * Back is always consumed: it closes the whole activity.
     */
    override fun onBackPressed(): Boolean {
        baseActivity?.finish()
        return true
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clear flag
        sharedPreferences.setFlowActive(false)
    }

    override fun onPaymentReady() {
        sendRequest()
    }

    override fun onTransactionAuthorized(transRequest: TransactionRequest, password: String?) {
        val listAddr = arrayListOf<String>()
        qrReturnEntity?.address?.address?.let {
            listAddr.add(it)
        }
        qrReturnEntity?.address?.districtName?.let {
            listAddr.add(it)
        }
        qrReturnEntity?.address?.cityName?.let {
            listAddr.add(it)
        }
        val request = InvoiceRequest(transRequest.invoiceId ?: "", transRequest.authenticationMethod, password)
        // Only for types other than "03" does the first item's note become the invoice
        // description.
        if (qrReturnEntity?.qrType != "03") {
            request.description = qrReturnEntity?.items?.get(0)?.note
        }
        getViewModel().payInvoice(request)
    }

    override fun initData() {
        super.initData()
        // The observer indices 0, 1 and 2 tell the shared observer class which of the three
        // results it handles.
        getViewModel().responseSlot12.observe(this, PaymentQrVnpayObserver(this, 0))
        getViewModel().responseSlot13.observe(this, PaymentQrVnpayObserver(this, 1))
        getViewModel().responseSlot14.observe(this, PaymentQrVnpayObserver(this, 2))
    }

    fun sendRequest() {
        // Any open confirmation sheet is flagged as not ready while the new order is built and
        // submitted.
        confirmTransactionSheet?.isReady = false
        mRequest = PaymentRequest()
        // An amount of "150000" gives 150000L; a missing amount, or one toLong cannot parse such
        // as "12.5", gives 0.
        val total = try {
            qrReturnEntity?.amount?.toLong() ?: 0L
        } catch (e: Exception) {
            0L
        }
        mRequest.amount = total
        // Each payload item keeps its quantity, QR info and note; when the payload has no items,
        // listQr is null.
        val listQr = qrReturnEntity?.items?.map {
            VnPayQrItem(
                quantity = it.quantity,
                qRInfor = it.qrInfor,
                note = it.note
            )
        }
        mRequest.qrInfo = QrInfo(
            listQr = listQr
        )

        // Without a selected bank only idPiType is set, to 1; with one, both idPiType and idPiFrom
        // come from that bank.
        if (AppState.selectedBank == null) {
            mRequest.idPiType = 1
        } else {
            AppState.selectedBank?.let {
                mRequest.idPiType = it.idPiType
                mRequest.idPiFrom = it.bankLinkId
            }
        }
        mRequest.createTransaction = isVerified
        // A promotion code is attached only when a wallet promotion has been chosen; otherwise the
        // new request carries none.
        mSelectedWallet?.let {
            mRequest.promotionCode = it.voucherId.toString()
        }
        getViewModel().createPaymentOrder2(mRequest)
    }
}
