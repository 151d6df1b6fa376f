/*
 * Drives a payment screen opened from a scanned QR. It reads the QR response from its arguments,
 * fills the merchant, amount, voucher, phone and bill views, and adds a money source picker. QR
 * types "01" to "04" take the merchant path on qrViewModel: submitOrder is answered in
 * handleOrder, submitPayment in handlePaymentCheck, which opens the PIN screen, and
 * onTransactionAuthorized then calls loadDetail with the credential. Other types take the transfer
 * path on transViewModel, ending in confirmSingleTransfer after the PIN. Shared fields carry state
 * between these callbacks: mRequest is built in sendPaymentRequest and completed on the continue
 * button, transStatus holds the last fee check, retryData and relatedTransactionData keep the
 * validated and created order, and notEnoughMoney redirects the continue button to the balance
 * screen.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.text.InputType
import app.util2.AppUtils2

import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import app.bankauth.BankAuthViewModel
import app.cardform.MoneySourceCallback
import app.transaction.TransResultResponse
import event.EventBus as RxBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherSelectListener
import app.util2.AppState
import app.util2.BackPressHandler
import app.util.gone
import app.util.setClickListeners
import app.util.visible
import app.image.ImageLoader
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.MoneySuggestionModel
import app.transaction.TransactionRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.service.PromotionResponse
import app.payment.model.QrInfo
import app.qrscan.ScanQrResponse
import app.ticket.TicketViewModel as QrPaymentViewModel
import app.payment.ScanQrRequest
import app.payment.VnPayQrItem
import adapter.MoneySuggestionAdapter
import adapter.OnMoneySuggestionClickListener
import app.model2.TransactionInfo
import app.model2.TransferRequest
import viewmodel.TransferViewModel as QrTransferViewModel
import app.ui.binding.PaymentViaQrBinding
import app.voucher.viewmodel.VoucherViewModel
import app.cardform.DebouncedTextWatcher
import app.billing.FragmentActionListener
import app.dialog.FragmentTouchListener
import java.text.DecimalFormat
import java.util.Locale

class PaymentViaQrFragment : BaseTransactionFragment(), View.OnClickListener, BackPressHandler {
    /**
     * The raw QR string. It is sent in the payment's QR info, passed to the balance screen, and
     * saved to AppState.lastQrCode when the balance is short.
     */
    var qrCode: String? = null
    /**
     * The last fee check that came back without an error. The continue button copies its
     * paymentFeeAmount onto the merchant payment and its feeAmount onto the transfer check.
     */
    var transStatus: CheckInfoResponse? = null
    var suggestionList: ArrayList<MoneySuggestionModel>? = null
    /**
     * Assigned only for a type "01" QR with no amount, so it must not be read in other cases.
     */
    lateinit var lstSuggestionDefault: ArrayList<MoneySuggestionModel>
    var suggestionAdapter: MoneySuggestionAdapter? = null

    lateinit var uiSelectBankLink: UISelectBankLink
    var paymentData: ScanQrResponse? = null

    var voucher: PromotionResponse? = null
    /**
     * The id handed to handleTransactionResult: the transaction id of a created transfer order, or
     * the invoice id of an authenticated merchant payment.
     */
    var lastInput: String? = null
    /**
     * Built only by sendPaymentRequest. The continue button and submitPayment reuse and extend
     * this same object, so sendPaymentRequest has to run before the merchant payment is submitted.
     */
    lateinit var mRequest: ScanQrRequest
    /**
     * The QR data of a payment already validated by handlePaymentCheck. While it is set, the
     * continue button reopens the PIN screen through sendRetryTransaction instead of submitting
     * the payment again. handleOrder clears it when a new order is created.
     */
    var retryData: ScanQrResponse? = null
    /** The merchant order made with the chosen source (its invoice and authentication method). */
    var relatedTransactionData: ScanQrResponse? = null

    /**
     * Set by the not_enough_money replies and cleared by showResultScreen. When it is set and the
     * chosen source has idPiType 1, the continue button opens the balance screen.
     */
    var notEnoughMoney = false
    lateinit var binding: PaymentViaQrBinding

    val transViewModel: QrTransferViewModel by viewModel()
    val qrViewModel: QrPaymentViewModel by viewModel()
    val voucherViewModel: BankAuthViewModel by viewModel()
    val linkedBankViewModel: VoucherViewModel by viewModel()

    /**
     * Attached to the amount field only for type "01" QRs.
     */
    val moneyTextWatcher = DebouncedTextWatcher(this)

    override fun initView() {
        getBaseActivity()?.hideProgress()
        binding.toolbar.titleText.text = getString(R.string.txt_payment_via_qr)
        paymentData = arguments?.getParcelable<ScanQrResponse>("KEY_BUNDLE_DATA")
        qrCode = arguments?.getString("KEY_BUNDLE_DATA_QR") ?: sharedPreferences.getTrimmedString("KEY_QR_CODE_FROM_WEB")
        // The bundle QR wins, then AppState.bankType, then the string stored under
        // KEY_QR_CODE_FROM_WEB. This assignment replaces the one on the line above.
        qrCode = arguments?.getString("KEY_BUNDLE_DATA_QR") ?: AppState.bankType ?: sharedPreferences.getTrimmedString("KEY_QR_CODE_FROM_WEB")
        arguments?.getString("KEY_BUNDLE_SCREEN")
        (binding.llPromotion.c as CardView).setBackgroundColor(
            resources.getColor(R.color.color_transparency)
        )
        AppUtils2.setChooseVoucherBackground(
            requireBaseActivity(),
            binding.llPromotion.g as AppCompatTextView
        )

        // Without QR data, none of the views below are filled and no money source picker is added.
        if (paymentData != null) {
            bindPaymentData()
        }
        // With a bankType set, the amount field gets InputType.TYPE_NULL, so the soft keyboard
        // does not edit it.
        if (AppState.bankType != null) {
            (binding.inputMoney.d as EdittextMoneyView).inputType = InputType.TYPE_NULL
        }
        // The stored web QR string has already been read above. It is overwritten here so that a
        // later opening does not pick it up again.
        sharedPreferences.saveString("KEY_QR_CODE_FROM_WEB", "")
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = PaymentViaQrBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    fun bindPaymentData() {

        AppUtils2.setChooseVoucherBackground(
            requireBaseActivity(),
            binding.inputMoney.c as LinearLayout
        )
        val data = paymentData
        if (data != null) {
            // A QR amount is written into the field. A missing amount leaves the field untouched.
            data.amount?.let {
                (binding.inputMoney.d as EdittextMoneyView).filters = arrayOf<InputFilter>(InputFilter.LengthFilter(100))
                (binding.inputMoney.d as EdittextMoneyView).value = it
            }

            data.img?.let {
                binding.imvAvatarMerchant.apply {
                    ImageLoader.load(it, this, false)
                }
            }
            // The terminal name is preferred, and the plain name is the fallback when the QR has
            // none.
            binding.quaternaryView.text = data.terminalName ?: data.name
            binding.quinaryView.text = data.merchantName

            // The voucher attached to the QR is shown by its code.
            val promotion = data.voucherCode
            if (promotion.isNullOrEmpty()) {
                (binding.llPromotion.f as AppCompatTextView).gone()
                (binding.llPromotion.d as ImageView).gone()
                (binding.llPromotion.g as AppCompatTextView).visible()
            } else {
                (binding.llPromotion.f as AppCompatTextView).visible()
                (binding.llPromotion.d as ImageView).visible()
                (binding.llPromotion.g as AppCompatTextView).gone()
                (binding.llPromotion.f as AppCompatTextView).text = data.voucherCode
                // A voucherId of -1 marks the QR's voucher code as unusable. A snackbar says so,
                // the selected voucher is cleared and the state icon changes, while the code
                // itself stays shown.
                if (paymentData?.voucherId == -1) {
                    getBaseActivity()?.showSnackBar(
                        getString(R.string.txt_voucher_unsuitable),
                        null
                    )
                    voucher = null
                    (binding.llPromotion.d as ImageView).setImageResource(R.mipmap.ic_fail_light)
                }
            }

            val phone = data.phoneNumber
            if (phone.isNullOrEmpty()) {
                binding.contentLayout.gone()
            } else {
                binding.contentLayout.visible()
                binding.contentLabel.text = data.phoneNumber
            }

            // The bill number of a dynamic QR, when it carries one.
            val content = data.billNumber
            if (content.isNullOrEmpty()) {
                binding.extraView.gone()
            } else {
                binding.extraView.visible()
                binding.extraContainer.text = content
            }

            // A dynamic QR locks the amount. For any other QR, every type except "01" shows the
            // footer with the QR description in it.
            if (data.qrcodeType == "dynamic") {
                (binding.inputMoney.d as EdittextMoneyView).isClickable = false
                (binding.inputMoney.d as EdittextMoneyView).isEnabled = false
            } else if (data.type != "01") {
                binding.footerView.visible()
                binding.auxiliaryView.setText(data.description)
            }
        }

        if (paymentData != null) {
            // A merchant name containing the substring, compared in lower case with the default
            // locale, gets the four-argument picker. Every other name passes customBankInfo by
            // name.
            uiSelectBankLink = if (paymentData?.merchantName?.lowercase(Locale.getDefault())?.contains("utop") == true) {
                UISelectBankLink(
                    "myWallet",
                    true,
                    true,
                    true
                )
            } else {
                UISelectBankLink(
                    "myWallet",
                    true,
                    customBankInfo = true
                )
            }
        }

        // This line is reached only through the paymentData check in initView, so uiSelectBankLink
        // has already been assigned above. A chosen money source (code 11) starts the payment
        // with it.
        uiSelectBankLink.callback = MoneySourceCallback { code, bank ->
            if (code == 11) startPaymentForBank(bank)
        }
        // Adds the picker. From here on, a chosen source reaches startPaymentForBank through the
        // callback set above.
        addBankLinkFragment(uiSelectBankLink)

        // Only type "01" gets the number keyboard, the amount touch handling, the suggestions and
        // the text watcher.
        if (paymentData?.type == "01") {
            (binding.inputMoney.d as EdittextMoneyView).requestFocus()

            bindNumberKeyboard(binding.myNumberKeyboard, binding.inputMoney.d as EdittextMoneyView)

            setupMoneyInputTouch(
                binding.layoutContainer,
                binding.auxiliaryView,
                binding.myNumberKeyboard,
                binding.inputMoney.d as EdittextMoneyView,
                binding.listPanel,
                binding.inputMoney.f as LinearLayout
            )
            // A missing amount counts as 0, so the suggestions are offered when the QR carries
            // either no amount or a zero one.
            val moneyQR = paymentData?.amount ?: 0L
            if (moneyQR == 0L) {
                // The suggestion list is shown at once only if the number keyboard is already up.
                if (binding.myNumberKeyboard.visibility == View.VISIBLE) {
                    binding.listPanel.visible()
                }
                suggestionList = ArrayList()
                lstSuggestionDefault = ArrayList()
                lstSuggestionDefault.add(MoneySuggestionModel("100.000", 100000L))
                lstSuggestionDefault.add(MoneySuggestionModel("200.000", 200000L))
                lstSuggestionDefault.add(MoneySuggestionModel("500.000", 500000L))
                // The adapter starts with an empty list and is filled by replaceData once it is
                // attached to the grid.
                suggestionAdapter =
                    MoneySuggestionAdapter(requireBaseActivity(), ArrayList(), OnMoneySuggestionClickListener { item ->
                        // A tapped suggestion becomes the amount; one without a value gives 0.
                        (binding.inputMoney.d as EdittextMoneyView).value = item.moneyValue ?: 0L
                    })
                // Three columns put the three default suggestions on a single row.
                val mLayoutManager = GridLayoutManager(requireBaseActivity(), 3)
                binding.listPanel.layoutManager = mLayoutManager
                binding.listPanel.adapter = suggestionAdapter
                suggestionAdapter?.replaceData(lstSuggestionDefault)
            }
            (binding.inputMoney.d as EdittextMoneyView).addTextChangedListener(moneyTextWatcher)

            // Touches on the description field and actions on the number keyboard are routed back
            // to this fragment through the two listener wrappers.
            binding.auxiliaryView.setOnTouchListener(FragmentTouchListener(this, 4))
            binding.myNumberKeyboard.setListener(FragmentActionListener(this, 6))
        }
    }

    /**
     * Rebuilds the PIN-screen request from the data kept by handlePaymentCheck. A missing order id
     * becomes an empty string, which onTransactionAuthorized later replaces with paymentData's
     * order id. A missing amount becomes "0".
     */
    fun sendRetryTransaction(data: ScanQrResponse) {
        val transferRequest = TransactionRequest(
            transactionId = data.transactionId,
            invoiceId = data.invoiceId,
            type = paymentData?.type,
            customerCode = data.customerCode,
            orderId = data.orderId ?: "",
            merchantCode = data.merchantCode,
            terminalCode = data.terminalCode,
            amount = (data.amount ?: 0L).toString()
        )

        val v = binding.btnContinuePayment
        // The retry reuses the earlier transaction id. The QR data is stored so the next screen
        // can return here.
        openTransactionScreen(transferRequest, 6, v)

        sharedPreferences.saveTransactionInfo(
            TransactionInfo(
                isQrCode = true,
                scanQrResponse = paymentData
            )
        )
    }

    /**
     * Creates the merchant order through qrViewModel.submitOrder, and the reply reaches
     * handleOrder. With the default amount the request amount is 0, while an explicit null leaves
     * it unset.
     */
    fun sendPaymentRequest(data: ScanQrResponse, amount: Long? = 0L, selectedBank: BankResponse? = null) {

        // An explicitly chosen source wins over the one currently shown in the picker.
        val gResp = selectedBank ?: uiSelectBankLink.currentBankLink
        // terminalCode and merchantCode fall back to terminalId and merchantId when the QR lacks
        // them.
        mRequest = ScanQrRequest(
            terminalCode = data.terminalCode ?: data.terminalId,
            merchantCode = data.merchantCode ?: data.merchantId,
            orderId = data.orderId,
            idPiType = gResp?.idPiType,
            idPiFrom = gResp?.bankLinkId
        )
        data.voucherCode?.let { code ->
            mRequest.promotionCode = code
        }
        amount?.let { value ->
            mRequest.amount = value
        }
        // The picked voucher's id wins over the QR's. For example, with no picked voucher and a QR
        // voucherId of -1 the id is "-1" and no promotion id is sent, while a QR voucherId of 57
        // sends "57". The literal text "null" is skipped too.
        val promotionId = voucher?.voucherId?.toString() ?: data.voucherId?.toString()
        if (promotionId.isNullOrEmpty() || promotionId == "-1" || promotionId == "null") {
            // Do nothing
        } else {
            mRequest.promotionId = promotionId
        }

        qrViewModel.submitOrder(mRequest)
    }

    fun openVoucherPicker() {
        // The current voucher goes into the bundle, and the picker is scoped by the terminal code,
        // or by the merchant id when that is missing.
        val bundle = Bundle()
        bundle.putParcelable("KEY_BUNDLE_DATA", voucher)
        // The picked voucher replaces the current one and the order is sent again with it.
        val fragment = VoucherFragment(
            null,
            VoucherSelectListener { picked ->
                voucher = picked
                (binding.llPromotion.f as AppCompatTextView).text = picked?.voucherName
                updateVoucherView()
                // Picking a voucher, or picking none, resends the order with the QR amount, so
                // handleOrder receives an order that carries the new choice.
                paymentData?.let { sendPaymentRequest(it, it.amount) }
            },
            paymentData?.terminalCode ?: paymentData?.merchantId
        )
        addFragment(fragment, bundle)
    }

    fun handleBackAction() {
        // finishActivityIfNeeded runs first in every case, before either way back is taken.
        finishActivityIfNeeded()

        // A non-null bankType means the screen was opened from a bank flow. It goes back home,
        // and bankType is cleared so the next opening starts fresh.
        if (AppState.bankType != null) {
            getBaseActivity()?.openHome(null)
            AppState.bankType = null
            return
        }

        popBackOrFinish()
    }

    /**
     * Routes a chosen source by QR type. For example, type "02" sends a merchant order. Type "01"
     * sends one only with an amount above 0, so "01" with 0 does nothing. Any other type, null
     * included, submits a transfer.
     */
    fun startPaymentForBank(selected: BankResponse?) {
        paymentData?.let {
            if (it.type == "02" || it.type == "03" || it.type == "04") {
                sendPaymentRequest(it, it.amount, selected)
            } else {
                if (it.type != "01") {
                    submitPaymentDetail(it, selected)
                } else if ((it.amount ?: 0L) > 0L && it.type == "01") {
                    sendPaymentRequest(it, it.amount, selected)
                }
            }
        }
    }

    /**
     * Transfers the QR amount to the QR's userId from the given source, or from the picker's
     * current one when none is given.
     */
    fun submitPaymentDetail(data: ScanQrResponse, selected: BankResponse?) {
        val transfer = TransferRequest()
        transfer.amount = data.amount
        transfer.idCustomerReceive = data.userId
        val selectedBank = selected ?: uiSelectBankLink.currentBankLink
        transfer.idPiType = selectedBank?.idPiType
        transfer.idPiFrom = selectedBank?.bankLinkId
        transViewModel.submitSingleTransfer(transfer)
    }

    /**
     * Reads the amount as it stands in the money field, which can differ from the QR amount.
     */
    fun getInputAmount(): Long = (binding.inputMoney.d as EdittextMoneyView).value

    /**
     * Clears notEnoughMoney before opening the balance screen with the QR data and the raw QR
     * string, so the next continue press runs the normal flow again.
     */
    fun showResultScreen() {
        notEnoughMoney = false

        getBaseActivity()?.let { activity ->
            activity.showBalanceNotEnough(
                TransactionInfo(
                    isQrCode = true,
                    scanQrResponse = paymentData,
                    qrString = qrCode
                )
            )
        }
    }

    /**
     * Shared by the transfer fee check observer and handlePaymentCheck, and a null reply is
     * ignored. A reply with no error code enables the button and shows the fee and total rows.
     */
    fun handleCheckInfo(info: CheckInfoResponse?) {
        if (info == null) return
        if (info.errorCode.isNullOrEmpty()) {
            binding.resultLayout.vlErrorMessage.gone()
            transStatus = info
            BaseFragment.setButtonEnabled(true, binding.btnContinuePayment)
            // A missing fee counts as 0 and shows the fee-free row instead.
            if ((info.feeAmount ?: 0L) > 0L) {
                binding.resultLayout.vlFeeFreeTransfer.gone()
                binding.resultLayout.vlTransFeeTransfer.visible()
                val feeText = info.feeAmount?.toString() ?: ""
                // Dots are stripped, the number is grouped, and commas are turned into dots. With
                // a comma grouping separator, a fee of 15000 gives 15,000 and then 15.000.
                val moneyFormat = DecimalFormat("#,###")
                binding.resultLayout.vlTransFeeTransfer.setMoneyText(
                    if (feeText.isNotEmpty()) {
                        moneyFormat.format(feeText.replace("\\.".toRegex(), "").toLong()).replace(",", ".")
                    } else {
                        feeText
                    }
                )
            } else {
                binding.resultLayout.vlFeeFreeTransfer.visible()
                binding.resultLayout.vlTransFeeTransfer.gone()
            }
            // A missing total counts as 0 and still shows the row, with empty text. Only a
            // negative total hides it.
            if ((info.totalAmount ?: 0L) >= 0L) {
                binding.resultLayout.vlMoneyTotalTransfer.visible()
                val totalText = info.totalAmount?.toString() ?: ""
                val moneyFormat = DecimalFormat("#,###")
                binding.resultLayout.vlMoneyTotalTransfer.setMoneyText(
                    if (totalText.isNotEmpty()) {
                        moneyFormat.format(totalText.replace("\\.".toRegex(), "").toLong()).replace(",", ".")
                    } else {
                        totalText
                    }
                )
            } else {
                binding.resultLayout.vlMoneyTotalTransfer.gone()
            }
        } else if (info.errorCode == "not_enough_money") {
            // Not enough money keeps the button enabled, and the continue press then decides
            // whether to open the balance screen.
            notEnoughMoney = true
            BaseFragment.setButtonEnabled(true, binding.btnContinuePayment)
        } else {
            // Error codes are matched in lower case by substring, so a code containing
            // limit_payee_amnt or limit_payer_amnt enables the button with no snackbar.
            val isPayeeLimit = info.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true
            if (!isPayeeLimit) {
                val isPayerLimit = info.errorCode?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true
                if (!isPayerLimit) {
                    getBaseActivity()?.showSnackBar(info.message, info.errorCode)
                    BaseFragment.setButtonEnabled(false, binding.btnContinuePayment)
                    return
                }
            }
            // Amount limit errors still allow continuing
            BaseFragment.setButtonEnabled(true, binding.btnContinuePayment)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvChoosePromotion,
            R.id.tvPromotionSelected -> {
                openVoucherPicker()
            }

            // Removing the voucher clears both the picked one and the QR's voucherId, so the
            // resent order carries no promotion id.
            R.id.ivPromotionState -> {
                voucher = null
                paymentData?.voucherId = null
                sendPaymentRequest(paymentData!!, paymentData?.amount)
                updateVoucherView()
            }

            R.id.imvToolbarLeft -> {
                handleBackAction()
            }

            R.id.btnContinuePayment -> {

                val item = paymentData
                val bankLink = uiSelectBankLink.currentBankLink

                // idPiType 1 is the only source type for which the not-enough-money flag opens the
                // balance screen here.
                val isTopUpUtop = bankLink?.idPiType == 1

                if (isTopUpUtop && notEnoughMoney) {
                    showResultScreen()
                    return
                }

                // Types "01" to "04" take the merchant payment path. Every other type, null
                // included, runs the transfer check.
                if (item?.type == "01" || item?.type == "02"
                    || item?.type == "03" || item?.type == "04") {

                    retryData?.let {
                        sendRetryTransaction(it)
                    } ?: run {
                        // Completes the request built by the last sendPaymentRequest. It adds the
                        // fee from the last successful check and the QR amount, which handleOrder
                        // may have replaced with the order's amount.
                        mRequest.paymentFeeAmount = transStatus?.paymentFeeAmount
                        mRequest.amount = item!!.amount

                        val promotionId = voucher?.voucherId?.toString() ?: item.voucherId?.toString()
                        if (promotionId.isNullOrEmpty() || promotionId == "-1" || promotionId == "null") {
                            // Do nothing
                        } else {
                            mRequest.promotionId = promotionId
                        }

                        // The raw QR travels as a single item with quantity "1".
                        if (qrCode != null) {
                            val itemList = ArrayList<VnPayQrItem>()
                            itemList.add(
                                VnPayQrItem(
                                    quantity = "1",
                                    qRInfor = qrCode
                                )
                            )
                            mRequest.qrInfo = QrInfo(listQr = itemList)
                        }
                        // The reply arrives in handlePaymentCheck through paymentResult.
                        qrViewModel.submitPayment(mRequest)
                    }

                } else {
                    trackEvent("qrmerchant_add_info")
                    // The receiver, amount and description come from the QR, the fee comes from
                    // the last successful check, and the source comes from the picker.
                    val request = TransferRequest()
                    request.idCustomerReceive = paymentData?.userId
                    request.amount = paymentData?.amount
                    request.feeAmount = transStatus?.feeAmount
                    request.description = paymentData?.description
                    request.idPiType = bankLink?.idPiType
                    request.idPiFrom = bankLink?.bankLinkId
                    transViewModel.checkTransfer(requireBaseActivity(), request)
                }
            }
        }
    }

    override fun onBackPressed() = when {
        // An open number keyboard is closed first, so one press hides it and a second press leaves
        // the screen.
        binding.myNumberKeyboard.visibility == View.VISIBLE -> {
            hideNumberKeyboard(binding.myNumberKeyboard, binding.listPanel)
            true
        }

        else -> {
            handleBackAction()
            true
        }
    }

    override fun initData() {
        super.initData()
        // Registers this fragment as the click handler for these views, and onClick dispatches by
        // view id.
        setClickListeners(
            this,
            binding.toolbar.leftIcon as AppCompatImageView,
            binding.btnContinuePayment,
            binding.llPromotion.g as AppCompatTextView,
            binding.llPromotion.d as ImageView,
            binding.llPromotion.f as AppCompatTextView
        )

        // Observers. A transfer QR (type other than "01" to "04"): the fee check, the created
        // order (confirmed with the PIN), the confirmed transfer.
        transViewModel.transferResult.observe(this) { handleCheckInfo(it as CheckInfoResponse?) }
        transViewModel.requestResult.observe(this) { handleTransferOrder(it as TransactionRequest?) }
        transViewModel.authResult.observe(this) { result ->
            (result as TransResultResponse?)?.let {
                handleTransactionResult(it, 3, binding.btnContinuePayment, lastInput)
            }
        }

        // A merchant QR: the order with the chosen source, its validation (fees, then the PIN),
        // the authenticated payment.
        qrViewModel.orderResult.observe(this) { handleOrder(it as ScanQrResponse?) }
        qrViewModel.paymentResult.observe(this) { handlePaymentCheck(it as CheckInfoResponse?) }
        qrViewModel.detailResult.observe(this) { result ->
            (result as TransResultResponse?)?.let {
                // The invoice id of the authenticated payment becomes lastInput before the result
                // is handled.
                lastInput = it.invoiceId
                handleTransactionResult(it, 6, binding.btnContinuePayment, lastInput)
            }
        }
    }

    /**
     * The order of a transfer QR is created: with no error the PIN screen opens for it; without
     * enough balance the balance screen is offered; any other error is shown.
     */
    fun handleTransferOrder(result: TransactionRequest?) {
        result ?: return
        val error = result.errorCode
        if (error.isNullOrEmpty()) {
            // Either id may be set. lastInput keeps it for the authResult handler.
            lastInput = result.idTransaction ?: result.idTxn
            openTransactionScreen(result, 3, binding.btnContinuePayment)
            sharedPreferences.saveTransactionInfo(
                TransactionInfo(isQrCode = true, scanQrResponse = paymentData)
            )
            trackEvent("qrmerchant_authenticate")
        } else if (error == "not_enough_money") {
            notEnoughMoney = true
            // The flag is set and then cleared again by showResultScreen, which opens the balance
            // screen at once.
            showResultScreen()
            BaseFragment.setButtonEnabled(true, binding.btnContinuePayment)
        } else if (!handleLimitError(result)) {
            getBaseActivity()?.showSnackBar(result.message, error)
        }
    }

    /**
     * The merchant order with the chosen source is ready: its order id goes on the payment, and
     * the payment can be continued. An error is shown and keeps the button disabled.
     */
    fun handleOrder(result: ScanQrResponse?) {
        result ?: return
        val error = result.errorCode
        if (error.isNullOrEmpty()) {
            // A new order invalidates any earlier validated payment, so the next continue press
            // submits a fresh payment.
            retryData = null
            // A reply without an order id keeps the existing one.
            paymentData?.orderId = result.orderId ?: paymentData?.orderId
            result.amount?.let { paymentData?.amount = it }
            // Kept for handlePaymentCheck, which takes its invoice id and authentication method.
            relatedTransactionData = result
            BaseFragment.setButtonEnabled(true, binding.btnContinuePayment)
        } else if (error == "not_enough_money") {
            notEnoughMoney = true
            // The raw QR is saved in AppState.lastQrCode along with the flag.
            AppState.lastQrCode = qrCode
            BaseFragment.setButtonEnabled(true, binding.btnContinuePayment)
        } else {
            getBaseActivity()?.showSnackBar(result.message, error)
            BaseFragment.setButtonEnabled(false, binding.btnContinuePayment)
        }
    }

    /**
     * The merchant payment was validated: the fees are shown, and with no error the PIN screen
     * opens for the order.
     */
    fun handlePaymentCheck(info: CheckInfoResponse?) {
        info ?: return
        // Runs the common fee display and button handling first.
        handleCheckInfo(info)
        if (info.errorCode.isNullOrEmpty()) {
            val data = paymentData ?: return
            // Each id prefers the validation reply and falls back to the QR data or the created
            // order. The amount prefers info.totalAmount, so a total of 101000 is used over a QR
            // amount of 100000.
            val request = TransactionRequest(
                transactionId = info.idTransaction ?: data.transactionId,
                invoiceId = info.invoiceId ?: relatedTransactionData?.invoiceId,
                type = data.type,
                customerCode = data.customerCode,
                orderId = info.orderId ?: data.orderId ?: "",
                merchantCode = data.merchantCode,
                terminalCode = data.terminalCode,
                amount = (info.totalAmount ?: data.amount ?: 0L).toString(),
                authenticationMethod = relatedTransactionData?.authenticationMethod
            )
            // From here on, the continue button reopens the PIN screen with this data instead of
            // validating again.
            retryData = data
            openTransactionScreen(request, 6, binding.btnContinuePayment)
            sharedPreferences.saveTransactionInfo(
                TransactionInfo(isQrCode = true, scanQrResponse = paymentData)
            )
        } else if (info.errorCode == "not_enough_money") {
            // handleCheckInfo has just set notEnoughMoney, and showResultScreen clears it while
            // opening the balance screen.
            showResultScreen()
        }
    }

    override fun onTransactionAuthorized(transRequest: TransactionRequest, token: String?) {
        // Types "01" to "04" authenticate the merchant payment of the order with the credential
        // from the PIN screen. Other types confirm the transfer with it.
        val isCard = paymentData?.type in listOf("01", "02", "03", "04")
        if (!isCard) {
            transViewModel.confirmSingleTransfer(
                TransferRequest(
                    idTransaction = transRequest.idTransaction ?: transRequest.transactionId,
                    credential = token
                )
            )
        } else {
            // An empty order id, as sendRetryTransaction sets for a missing one, falls back to
            // paymentData's order id.
            val requestData = ScanQrRequest(
                credential = token,
                invoiceId = transRequest.invoiceId,
                orderId = transRequest.orderId.ifEmpty { paymentData?.orderId }
            )
            // The reply arrives through detailResult, which stores its invoice id in lastInput.
            qrViewModel.loadDetail(requestData)
        }
    }

    /**
     * Submits the transfer with the picker's current source, because no source is passed.
     */
    override fun onPaymentReady() {
        paymentData?.let {
            submitPaymentDetail(it, null)
        }
    }

    /**
     * Shows the picked voucher or the choose prompt. Only voucher is checked, not the QR's
     * voucherCode.
     */
    fun updateVoucherView() {
        if (voucher == null) {
            (binding.llPromotion.f as AppCompatTextView).gone()
            (binding.llPromotion.d as ImageView).gone()
            (binding.llPromotion.g as AppCompatTextView).visible()
        } else {
            (binding.llPromotion.f as AppCompatTextView).visible()
            (binding.llPromotion.d as ImageView).visible()
            (binding.llPromotion.g as AppCompatTextView).gone()
        }
    }
    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): PaymentViaQrFragment {
            // The bundle keys read in initView are KEY_BUNDLE_DATA, KEY_BUNDLE_DATA_QR and
            // KEY_BUNDLE_SCREEN.
            return PaymentViaQrFragment().apply { arguments = data }
        }
    }
}
