/*
 * Shows a bill lookup that still has unpaid bills, lets the user pick extra bills and auto-pay,
 * and takes the payment through to its result. initView reads the bundle arguments, builds the
 * info rows and bill lists, and sums totalAmount. Tapping OK opens BottomSheetConfirmTransaction.
 * prepareBillPayment sends a check request, or an order for the TYPE_SCREEN_PAYMENT_ types;
 * confirming the sheet calls submitPaymentAction. The LiveData observers set in initData route
 * each answer to handleCheckInfo, updateEduRequest, handleTransactionResponse or
 * handleTransResult. State shared with other screens lives in AppState (bankResponse, serviceCode,
 * cytaliaRequest), and mRequestFptEdu must be built by prepareBillPayment before updateEduRequest
 * runs.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.bill.BillAdditionalAdapter
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import app.model2.TransactionInfo
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import app.ui.binding.LayoutBillResultNotPaidAdditionalBinding
import payment.viewmodel.EduPaymentViewModel
import java.text.DecimalFormat
import java.util.Locale
import app.payment.model.AdditionalBill
import app.payment.model.CreateInvoiceFptEduRequest as CreateInvoiceRequest
import app.payment.model.BillDetailHueResponse as EnvBillDetailResponse
import app.payment.model.ProviderEnvHueResponse as EnvProviderResponse
import app.payment.model.InvoiceRequest
import app.payment.model.PaymentRequest
import app.payment.model.RecentBillResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.payment.service.PromotionResponse
import app.qrscan.ScanQrResponse
import app.payment.ScanQrRequest
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.util2.AppState
import app.util2.BackPressHandler
import payment.viewmodel.BillPaymentViewModel
import app.util.ViewUtils
import app.voucher.viewmodel.VoucherViewModel
import app.dialog.ConfirmTransactionListener
import app.transaction.TransactionResultResponse
import app.payment.model.CytaliaResponse
import app.util2.AppUtils
import app.billing.BillResultObserver
import com.renlaria.foxpay.common.view.UIListBankLinked
import event.EventBus as RxBus
import io.reactivex.disposables.Disposable

/**
 * Acts as a back-press handler through handleBack and as the single click listener for the OK
 * button, the auto-pay text and switch, and the toolbar icon.
 */
class BillResultNotPaidAdditionalFragment :
    BaseTransactionFragment(),
    BackPressHandler,
    View.OnClickListener {

    /**
     * The bill being paid, read from KEY_BUNDLE_DATA. When it is null, prepareBillPayment and
     * submitPaymentAction send nothing, and initView builds no rows from it.
     */
    private var billData: TransactionInfo? = null
    /**
     * Gives serviceId and the toolbar title when actionType is "KEY_ACTION_MY_BILL".
     */
    private var paymentData: RecentBillResponse? = null
    /**
     * Gives serviceId when actionType is "payment". While it is non-null, handleBack finishes the
     * activity instead of popping.
     */
    private var qrData: ScanQrResponse? = null
    private val billViewModel: BillPaymentViewModel by viewModel()
    private val walletViewModel: VoucherViewModel by viewModel()
    /**
     * Carries the order, payment and confirm calls used for the TYPE_SCREEN_PAYMENT_ action types
     * in place of billViewModel.
     */
    private val requestViewModel: EduPaymentViewModel by viewModel()
    /**
     * The chosen voucher, which can come from the bundle or from the confirm sheet. Its voucherId
     * goes on every request as a string. handleCheckInfo clears it on any error that is not a
     * limit error.
     */
    var actionData: PromotionResponse? = null
    /**
     * Rows shown in rvResult. They are rebuilt from scratch each time by clearing before adding.
     */
    private val resultItems = arrayListOf<SearchBillItem>()
    /**
     * Starting backing list for both bill adapters. initView replaces their items with the bill's
     * own list.
     */
    private val billItems = arrayListOf<AdditionalBill>()
    private lateinit var adapter: BillResultAdapter
    private lateinit var adapterBill: BillAdditionalAdapter

    /** The bank code of the chosen money source, put on the payment's result. */
    private var savedBankCode: String? = null

    /** Hears the money source chosen from the linked list opened by the confirm sheet. */
    private var eventsBusSelectBank: Disposable? = null
    /**
     * Fees from the last successful check. They are copied onto payment requests and stay null
     * until handleCheckInfo succeeds.
     */
    private var confirmData: CheckInfoResponse? = null

    /**
     * Set after a not_enough_money answer. With idPiType 1 it makes submitPaymentAction reopen the
     * balance screen instead of paying.
     */
    var notEnoughMoney = false
    /**
     * Holds the invoice id from handleTransResult. returnToPartnerApp hands it back as idInvoice.
     */
    private var errorMessage: String = ""
    private var extraInfo: String? = null
    private var transactionId: String? = null

    /**
     * When true, onDestroy clears AppState.cytaliaRequest. handleTransResult sets it false on a
     * partner-app success so the request outlives this screen.
     */
    private var resetOnDestroy = true

    /**
     * Sum shown on screen and sent as the payment amount. submitPaymentAction compares it with
     * billData.amount to tell whether extra bills were added.
     */
    var totalAmount = 0L

    /**
     * Kept so the response handlers can update or dismiss the open sheet, and so onDestroy can
     * dismiss it.
     */
    private var confirmSheet: BottomSheetConfirmTransaction? = null

    lateinit var binding: LayoutBillResultNotPaidAdditionalBinding

    /**
     * Read from KEY_BUNDLE_TYPE_ACTION, with "" when missing. It is forced to the VNU type when
     * billData.typeScreen says so. It picks the serviceId source, the title, the rows and the
     * route each request takes.
     */
    private var actionType: String = ""

    /**
     * Only the value "TYPE_SCREEN_BILL" changes behavior: it makes navigateToResult build a fresh
     * TransactionInfo from qrData.
     */
    private var screenTab: String? = null
    /**
     * Sent as the invoice id when onTransactionAuthorized confirms the payment.
     */
    private var dataId: String? = null
    /**
     * Set for the FPT_EDU action type. It makes initView use listBills instead of
     * listAdditionalBill, and it is passed on to the bill adapter.
     */
    private var isEduBill = false

    /**
     * Present only when the bundle carries KEY_BUNDLE_DATA_HUE. It drives the extra block in
     * initView that adds its extendData sum to totalAmount.
     */
    private var envBillDetail: EnvBillDetailResponse? = null
    private var updateData: EnvProviderResponse? = null
    private lateinit var adapterBillHue: BillResultAdapter
    /**
     * Set only for the VNU type. Bills keep their received selection instead of being all
     * preselected, and the flag is passed on to the bill adapter.
     */
    var hasFixedFields = false

    /**
     * Built by prepareBillPayment and then filled further by updateEduRequest on the same object,
     * so a promotion code set in the first call carries over into the second.
     */
    private lateinit var mRequestFptEdu: ScanQrRequest
    private var lastQrData: ScanQrResponse? = null

    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): BillResultNotPaidAdditionalFragment {
            return BillResultNotPaidAdditionalFragment().apply { arguments = data }
        }


        @JvmStatic
        fun submitCreateInvoice(fragment: BillResultNotPaidAdditionalFragment) {
            val request = CreateInvoiceRequest().apply {
                fragment.billData?.let {
                    serviceCode = AppState.serviceCode
                    merchantCode = it.merchantCode
                    contract = it.contract
                    terminalCode = it.terminalCode
                    // Keeps only ticked bills. For example, three bills with two ticked send a
                    // list of two, and a null listBills sends null.
                    listBills = it.listBills
                        ?.filter { item -> item.isSelected }
                        ?.let { selected -> ArrayList(selected) }
                }
            }

            fragment.billViewModel.submitServiceRequest(request)
        }

        @JvmStatic
        fun submitPaymentAction(fragment: BillResultNotPaidAdditionalFragment) {
            fragment.billData?.let {
                val bankResponse = AppState.bankResponse
                // True only when the chosen source has idPiType 1 and an earlier answer said the
                // balance was short. The balance screen is then shown again and no payment is
                // sent.
                val shouldNavigate = bankResponse?.idPiType == 1 && fragment.notEnoughMoney

                if (shouldNavigate) {
                    fragment.navigateToResult()
                } else {
                    // serviceId comes from paymentData, qrData or billData.providerId depending on
                    // actionType. It is left unset when the chosen source is null.
                    val paymentRequest = PaymentRequest().apply {
                        when (fragment.actionType) {
                            "KEY_ACTION_MY_BILL" -> {
                                fragment.paymentData?.let { bill -> serviceId = bill.getServiceId() }
                            }

                            "payment" -> {
                                fragment.qrData?.let { qr -> serviceId = qr.serviceId }
                            }

                            else -> {
                                fragment.billData?.let { info -> serviceId = info.providerId }
                            }
                        }
                    }
                    val amount = fragment.totalAmount
                    // totalAmount exceeds billData.amount once selected extra bills are added. For
                    // example, a bill of 100000 plus a ticked 50000 gives 150000, which takes this
                    // branch and attaches the ticked bills; with nothing extra ticked, the amounts
                    // match and the else branch runs.
                    if (amount != it.amount) {
                        val selectedBills = ArrayList<AdditionalBill>()
                        // Checks the size first so the !! below never runs on a null list.
                        if ((it.listAdditionalBill?.size ?: 0) > 0) {
                            it.listAdditionalBill!!.forEach { bill ->
                                if (bill.isSelected) {
                                    selectedBills.add(bill)
                                }
                            }
                        }
                        fragment.billData?.apply {
                            paymentRequest.contract = contract
                            paymentRequest.amount = fragment.totalAmount
                            paymentRequest.name = fullName
                            paymentRequest.autoPay = fragment.binding.swAutoPay.isChecked
                            paymentRequest.additionalBill = true
                            paymentRequest.cashinFeeAmount = fragment.confirmData?.cashinFeeAmount
                            paymentRequest.paymentFeeAmount =
                                fragment.confirmData?.paymentFeeAmount
                            paymentRequest.listAdditionalBill = selectedBills
                        }
                        fragment.actionData?.voucherId?.let { voucherId ->
                            paymentRequest.voucher = voucherId.toString()
                        }

                        paymentRequest.idPiType = bankResponse?.idPiType
                        paymentRequest.idPiFrom = bankResponse?.bankLinkId
                        // Transaction type 6, the same type that handleTransResult passes to
                        // handleTransactionResult.
                        paymentRequest.idTxnType = 6
                        AppState.cytaliaRequest?.accountName?.let { accountName ->
                            paymentRequest.accountName = accountName
                        }
                        if (fragment.actionType == "TYPE_SCREEN_PAYMENT_FPT_EDU") {
                            paymentRequest.serviceCode = AppState.serviceCode
                        }

                        // The VNU type is matched through either actionType or
                        // billData.typeScreen. It also needs merchant, terminal and service codes,
                        // and it goes through loadTransactions instead of submitPayment.
                        if (fragment.actionType == "TYPE_SCREEN_PAYMENT_VNU_EDUCATION" ||
                            fragment.billData?.typeScreen ==
                            "TYPE_SCREEN_PAYMENT_VNU_EDUCATION"
                        ) {
                            paymentRequest.merchantCode = it.merchantCode
                            paymentRequest.terminalCode = it.terminalCode
                            paymentRequest.serviceCode = AppState.serviceCode
                            fragment.billViewModel.loadTransactions(paymentRequest)
                        } else {
                            fragment.billViewModel.submitPayment(paymentRequest)
                        }

                        fragment.trackEvent("billpayment_add_info")
                    } else {
                        // Same request as above, but without listAdditionalBill and without the
                        // analytics event.
                        fragment.billData?.apply {
                            paymentRequest.contract = contract
                            paymentRequest.amount = fragment.totalAmount
                            paymentRequest.name = fullName
                            paymentRequest.autoPay = fragment.binding.swAutoPay.isChecked
                            paymentRequest.additionalBill = true
                            paymentRequest.cashinFeeAmount = fragment.confirmData?.cashinFeeAmount
                            paymentRequest.paymentFeeAmount =
                                fragment.confirmData?.paymentFeeAmount
                        }
                        fragment.actionData?.voucherId?.let { voucherId ->
                            paymentRequest.voucher = voucherId.toString()
                        }

                        paymentRequest.idPiType = bankResponse?.idPiType
                        paymentRequest.idPiFrom = bankResponse?.bankLinkId
                        paymentRequest.idTxnType = 6
                        AppState.cytaliaRequest?.accountName?.let { accountName ->
                            paymentRequest.accountName = accountName
                        }

                        if (fragment.actionType == "TYPE_SCREEN_PAYMENT_VNU_EDUCATION" ||
                            fragment.billData?.typeScreen ==
                            "TYPE_SCREEN_PAYMENT_VNU_EDUCATION"
                        ) {
                            paymentRequest.merchantCode = it.merchantCode
                            paymentRequest.terminalCode = it.terminalCode
                            paymentRequest.serviceCode = AppState.serviceCode
                            fragment.billViewModel.loadTransactions(paymentRequest)
                        } else {
                            fragment.billViewModel.submitPayment(paymentRequest)
                        }
                    }
                }
            }
        }
    }

    /**
     * Resets notEnoughMoney to false. Callers that handle not_enough_money set it back to true
     * after this call, so those two steps must stay in that order. Both branches mark the payment
     * as in progress and open the balance screen.
     */
    fun navigateToResult() {
        val shouldNavigate: Boolean
        notEnoughMoney = false

        billData?.apply {
            isAdditionalBill = true
        }

        AppState.isPaymentInProgress = true
        // From the bill tab, a new TransactionInfo built from qrData is shown. Otherwise billData
        // itself is shown, with its typeScreen set to actionType.
        shouldNavigate = screenTab == "TYPE_SCREEN_BILL"

        if (shouldNavigate) {
            AppState.isPaymentInProgress = true
            getBaseActivity()?.showBalanceNotEnough(
                TransactionInfo(scanQrResponse = qrData, typeScreen = screenTab, isAdditionalBill = true)
            )
        } else {
            billData?.apply {
                typeScreen = actionType
            }

            getBaseActivity()?.showBalanceNotEnough(billData)
        }
    }

    /**
     * Runs from onPaymentReady, from a voucher change on the sheet and from a new money source.
     * Each run sends a fresh check for the current totalAmount.
     */
    fun prepareBillPayment() {
        val paymentRequest = PaymentRequest().apply {
            when (actionType) {
                "KEY_ACTION_MY_BILL" -> {
                    paymentData?.let { bill -> serviceId = bill.getServiceId() }
                }

                "payment" -> {
                    qrData?.let { qr -> serviceId = qr.serviceId }
                }

                else -> {
                    billData?.let { info -> serviceId = info.providerId }
                }
            }
        }
        billData?.let {
            paymentRequest.contract = it.contract
            // amount is the full total, while promotionAmount is only the bill's own amount. For
            // example, a 100000 bill with 50000 of extras sends 150000 and 100000. The FPT_EDU
            // type gets no promotionAmount.
            paymentRequest.amount = totalAmount
            if (actionType != "TYPE_SCREEN_PAYMENT_FPT_EDU") {
                paymentRequest.promotionAmount = it.amount
            }

            val bankResponse = AppState.bankResponse
            // With no source chosen, the check uses idPiType 1 and no idPiFrom.
            if (bankResponse == null) {
                paymentRequest.idPiType = 1
            } else {
                AppState.bankResponse = bankResponse
                paymentRequest.idPiType = bankResponse.idPiType
                paymentRequest.idPiFrom = bankResponse.bankLinkId
            }
            paymentRequest.feeMerchant = it.feeMerchant

            actionData?.voucherId?.let { voucherId ->
                paymentRequest.voucher = voucherId.toString()
            }

            // These types go through requestViewModel's order flow. orderLiveData, observed in
            // initData, feeds updateEduRequest, which reuses the request built here.
            if (actionType == "TYPE_SCREEN_PAYMENT_FPT_EDU" ||
                actionType == "TYPE_SCREEN_PAYMENT_ENV_HUE" ||
                actionType ==
                "TYPE_SCREEN_PAYMENT_VNU_EDUCATION" ||
                billData?.typeScreen ==
                "TYPE_SCREEN_PAYMENT_VNU_EDUCATION"
            ) {
                val currentBank = AppState.bankResponse
                val merchantCode = billData?.merchantCode
                val terminalCode = billData?.terminalCode
                mRequestFptEdu = ScanQrRequest(
                    terminalCode = terminalCode,
                    merchantCode = merchantCode,
                    idPiType = currentBank?.idPiType,
                    idPiFrom = currentBank?.bankLinkId
                ).apply {
                    amount = totalAmount
                }

                // Falls back to the bill's group id when no voucher is selected
                var promotionCode = actionData?.voucherId?.toString()
                if (promotionCode == null) {
                    promotionCode = billData?.groupId?.toString()
                }

                // Drops empty values and the strings "-1" and "null". For example, no voucher and
                // a groupId of -1 give "-1", so no promotion code is sent.
                if (!promotionCode.isNullOrEmpty() &&
                    promotionCode != "-1" && promotionCode != "null"
                ) {
                    mRequestFptEdu.promotionCode = promotionCode
                }
                requestViewModel.submitOrder(mRequestFptEdu)
            } else {
                billViewModel.submitBillPayment(paymentRequest)
            }
        }
    }

    /**
     * Needs mRequestFptEdu to be built first by prepareBillPayment; otherwise the lateinit read
     * throws. It adds the order id, the contract as description, the fees and any voucher, then
     * submits the payment.
     */
    fun updateEduRequest(data: TransactionRequest) {
        mRequestFptEdu.orderId = data.orderId
        mRequestFptEdu.description = billData?.contract
        mRequestFptEdu.cashinFeeAmount = confirmData?.cashinFeeAmount
        mRequestFptEdu.paymentFeeAmount = confirmData?.paymentFeeAmount

        val promotionCode = actionData?.voucherId?.toString()
        // With no voucher, this leaves any code from prepareBillPayment on the request, including
        // the groupId fallback.
        if (!promotionCode.isNullOrEmpty() &&
            promotionCode != "-1" && promotionCode != "null"
        ) {
            mRequestFptEdu.promotionCode = promotionCode
        }

        requestViewModel.submitPayment(mRequestFptEdu)
    }

    /**
     * Gets results from both transResultLiveData and confirmLiveData. Outside a partner-app flow,
     * the result goes straight to the shared result handling with transaction type 6.
     */
    fun handleTransResult(data: TransResultResponse) {
        val cytaliaRequest = AppState.cytaliaRequest

        // Only in a payment begun from a partner app are error codes and invoice ids checked
        // before the normal result handling.
        if (cytaliaRequest != null) {
            when {
                // The PIN screen is dismissed and the OK button is re-enabled only while a visible
                // activity exists.
                !data.errorCode.isNullOrEmpty() -> {
                    getVisibleBaseActivity()?.let { baseActivity ->
                        baseActivity.dismissPin()
                        baseActivity.showSnackBar(data.message, null)
                        binding.btnOK.isEnabled = true
                    }
                }

                // The invoice id is kept for returnToPartnerApp, which the promotionResponse
                // observer calls once fetchPromotions answers.
                !data.invoiceId.isNullOrEmpty() -> {
                    errorMessage = data.invoiceId.orEmpty()
                    walletViewModel.fetchPromotions(data.invoiceId, null)
                }

                else -> {
                    // Keeps cytaliaRequest alive past onDestroy, because the result screen
                    // still needs it.
                    resetOnDestroy = false
                    data.bankCode = savedBankCode
                    handleTransactionResult(data, 6, binding.btnOK, savedBankCode)
                }
            }
        } else {
            data.bankCode = savedBankCode
            handleTransactionResult(data, 6, binding.btnOK, savedBankCode)
        }
    }

    /**
     * Answers from both payment LiveData streams end here. On success, the bank code is saved for
     * the result and the authentication screen opens; on failure, the OK button is re-enabled.
     */
    fun handleTransactionResponse(data: TransactionRequest) {
        confirmSheet?.dismiss()

        when {
            data.errorCode.isNullOrEmpty() -> {
                savedBankCode = AppState.bankResponse?.bankCode

                openTransactionScreen(data, 6, binding.btnOK)
                // billData is updated and saved after openTransactionScreen, so what is saved
                // carries the auto-pay choice, the additional-bill flag and the action type.
                billData?.autoPay = binding.swAutoPay.isChecked

                billData?.apply {
                    isAdditionalBill = true
                    typeScreen = actionType
                }

                // Kept for the screen the payment comes back to (a gateway page included).
                sharedPreferences.saveTransactionInfo(billData)

                trackEvent("billpayment_authenticate")
                if (binding.swAutoPay.isChecked) {
                    trackEvent("autopay_add_bill")
                }
            }

            else -> {
                binding.btnOK.isEnabled = true

                // When handleLimitError reports the error as handled, none of the cases below run.
                if (!handleLimitError(data)) {

                    when (data.errorCode) {
                        "soft_otp_required_basic", "soft_otp_required_advanced" -> {
                            confirmSheet?.dismiss()
                            showRetryLanteTixDialog()
                        }

                        "not_enough_money" -> {
                            // navigateToResult clears the flag, so it is set back to true
                            // afterwards. This makes a later confirm go to the balance screen.
                            navigateToResult()
                            notEnoughMoney = true
                            setButtonEnabled(true, binding.btnOK)
                        }

                        "pin_required" -> {
                            confirmSheet?.dismiss()
                            showActiveLanteTixDialog()
                        }

                        else -> {
                            getBaseActivity()?.showSnackBar(data.message, data.errorCode)
                        }
                    }
                }
            }
        }
    }

    /**
     * Answers to the check sent by prepareBillPayment. On success, the fees are stored and the
     * open sheet shows the new amounts.
     */
    fun handleCheckInfo(data: CheckInfoResponse) {
        when {

            data.errorCode.isNullOrEmpty() -> {
                confirmData = data
                setButtonEnabled(true, binding.btnOK)
                confirmSheet?.updateAmounts(data)
                transactionId = data.reference
            }

            data.errorCode == "not_enough_money" -> {
                navigateToResult()
                notEnoughMoney = true
                setButtonEnabled(true, binding.btnOK)
            }

            else -> {
                // Limit errors are matched case-insensitively as substrings. For example,
                // "LIMIT_PAYER_AMNT_DAY" only re-enables the button and keeps the sheet and
                // voucher. Any other error shows a message, drops the voucher and closes the
                // sheet.
                if (data.errorCode?.lowercase(Locale.getDefault())
                        ?.contains("limit_payee_amnt") != true &&
                    data.errorCode?.lowercase(Locale.getDefault())
                        ?.contains("limit_payer_amnt") != true
                ) {
                    getBaseActivity()?.showSnackBar(data.message, data.errorCode)
                    actionData = null
                    setButtonEnabled(true, binding.btnOK)
                    confirmSheet?.dismiss()
                } else {
                    setButtonEnabled(true, binding.btnOK)
                }
            }
        }
    }

    /**
     * Does nothing once the activity is finishing. It is reached from the back key, the toolbar
     * icon and the imvToolbarLeft click.
     */
    fun handleBack() {
        val baseActivity = getBaseActivity()
        if (baseActivity != null && !baseActivity.isFinishing) {
            // Leaves two screens at once when flagged
            if (AppState.isBackTwice) {
                popBackOrFinish()
                popBackOrFinish()
                // Cleared so that the next back press acts normally.
                AppState.isBackTwice = false
                return
            }
            // Screens opened from a QR scan, or from a bill reminder, close the whole activity
            // instead of popping.
            if (billData?.isRemind != true && qrData == null) {
                popBackOrFinish()
            } else {
                getBaseActivity()?.finish()
            }
        }
    }

    /**
     * Formats totalAmount with grouping, then swaps commas for dots. For example, 1500000 becomes
     * "1,500,000" and then "1.500.000".
     */
    fun updateTotalMoney() {
        val value = "$totalAmount"
        val formatter = DecimalFormat("#,###")
        val replace = value.replace("\\.".toRegex(), "")
        val formattedValue: String = if (value.isNotEmpty()) {
            formatter.format(
                replace.toLong()
            ).replace(",".toRegex(), ".")
        } else {
            value
        }

        binding.smMoneyTotal.setMoneyText(formattedValue)
    }

    /**
     * Opens only while a visible activity exists. The sheet is kept in confirmSheet, and
     * "myWallet" is passed both to it and to the linked-source list.
     */
    fun openConfirmSheet(
        bankInfo: BankResponse?,
        isAmountEditable: Boolean,
        action: PromotionResponse?
    ) {
        getVisibleBaseActivity()?.let {
            confirmSheet = BottomSheetConfirmTransaction(
                it,
                bankInfo,
                isAmountEditable,
                "myWallet",
                action,
                object : ConfirmTransactionListener {
                    // A voucher chosen or removed on the sheet checks the bill again with it.
                    override fun setTransactionData(promotion: PromotionResponse?) {
                        actionData = promotion
                        prepareBillPayment()
                    }

                    override fun onCancel() {
                        setButtonEnabled(true, binding.btnOK)
                    }

                    override fun onChooseMoneySource() {
                        // Added on top, so this screen stays to hear the choice and shows again.
                        requireBaseActivity().addFragment(UIListBankLinked("myWallet"), null)
                    }

                    override fun submitPaymentRequest() {
                        submitPaymentAction(this@BillResultNotPaidAdditionalFragment)
                    }
                }
            )
            confirmSheet!!.show(childFragmentManager, "CONFIRM_TRANSACTION")
        }
    }

    /**
     * Hands the outcome of the invoice [errorMessage] back to the partner app that asked for the
     * payment, then closes the activity. An empty message means success.
     */
    fun returnToPartnerApp(result: TransactionResultResponse) {
        val cytaliaResponse = CytaliaResponse()
        if (result.message.isNullOrEmpty()) {
            cytaliaResponse.amount = result.amount
            cytaliaResponse.status = result.status
            cytaliaResponse.message = result.statusName
            cytaliaResponse.paidAt = result.createdAt
            cytaliaResponse.idInvoice = errorMessage
            result.receiver?.let {
                cytaliaResponse.contract = it.name
                cytaliaResponse.accountName = it.accountName
                cytaliaResponse.signature = it.signature
            }
        } else {
            // Status -1 marks a failed result for the partner app.
            cytaliaResponse.status = -1
            cytaliaResponse.message = result.message
        }
        // Cleared first, so a later result is not handed back again.
        AppState.cytaliaRequest = null
        getBaseActivity()?.dismissPin()
        getVisibleBaseActivity()?.openCytalia(cytaliaResponse)
        getBaseActivity()?.finish()
    }

    override fun initView() {
        // Starts with no chosen source, so checks use idPiType 1 until a source is picked.
        AppState.bankResponse = null

        ViewUtils.setClickListeners(
            this,
            binding.btnOK,
            binding.tvAutoBill,
            binding.toolbar.leftIcon,
            binding.swAutoPay
        )

        // A money source chosen from the linked list becomes the payment's source, and the bill
        // is checked again with it; a kept pick of an earlier screen is not one.
        eventsBusSelectBank = RxBus.bus.subscribe { event ->
            if (event is BankResponse && isVisible) {
                AppState.bankResponse = event
                prepareBillPayment()
            }
        }

        setButtonEnabled(true, binding.btnOK)

        // With no arguments, nothing below runs, and neither the rows nor the adapters are set up.
        arguments?.let {
            billData = it.getParcelable("KEY_BUNDLE_DATA")
            paymentData = it.getParcelable("KEY_BUNDLE_DATA_PAYMENT")
            it.getString("KEY_BUNDLE_SCREEN")
            actionType = it.getString("KEY_BUNDLE_TYPE_ACTION") ?: ""
            qrData = it.getParcelable("KEY_BUNDLE_DATA_QR")
            screenTab = it.getString("KEY_BUNDLE_SCREEN_TAB")
            dataId = it.getString("KEY_BUNDLE_DATA_ID")
            actionData = arguments?.getParcelable("KEY_BUNDLE_ACTION")
            envBillDetail = it.getParcelable("KEY_BUNDLE_DATA_HUE")
            updateData = arguments?.getParcelable("KEY_BUNDLE_UPDATE")

            // The override comes before every later check, so all actionType branches treat this
            // bill as the VNU type.
            if (billData?.typeScreen == "TYPE_SCREEN_PAYMENT_VNU_EDUCATION") {
                actionType = "TYPE_SCREEN_PAYMENT_VNU_EDUCATION"
            }

            when (actionType) {
                "KEY_ACTION_MY_BILL" -> {
                    ViewUtils.hideView(binding.txtAutoPay)
                    ViewUtils.hideView(binding.swAutoPay)
                    paymentData?.let { paymentData ->
                        binding.toolbar.titleText.text = paymentData.getGroup()
                    }
                }

                "payment" -> {
                    qrData?.let { qrData ->
                        getBaseActivity()?.finishScanQr()
                        binding.toolbar.titleText.text = qrData.merchantName
                    }
                }

                "TYPE_SCREEN_PAYMENT_ENV_HUE" -> {
                    binding.txtBill.text = getString(R.string.tt_no_payment_env_hue)
                    binding.toolbar.titleText.text = getString(R.string.tt_payment_env_hue)
                }

                else -> {
                    billData?.let { billData ->
                        binding.toolbar.titleText.text =
                            billData.billTitle ?: getString(
                                R.string.txt_payment
                            )
                    }
                }
            }
            if (actionType == "TYPE_SCREEN_PAYMENT_FPT_EDU") {
                binding.txtBill.text = getString(R.string.tt_student_type_fe)
                isEduBill = true
            }

            envBillDetail?.let { detail ->
                ViewUtils.hideView(binding.llPCIDSS)
                // The auto-pay block shows when auto-pay is registered or the bill is paid. A null
                // autoPay leaves its visibility unchanged.
                if (detail.getAutoPay() != null) {
                    if (detail.getAutoPay() == true) {
                        ViewUtils.showView(binding.llAutoPay)
                    } else if (detail.getPaid() == true) {
                        ViewUtils.showView(binding.llAutoPay)
                    } else {
                        ViewUtils.hideView(binding.llAutoPay)
                    }
                }

                adapterBillHue =
                    BillResultAdapter(
                        requireBaseActivity(),
                        billItems,
                        { }
                    )

                binding.rvAdditional.apply {
                    layoutManager = LinearLayoutManager(activity)
                    adapter = adapterBillHue
                }

                // When billData is also present, its block below clears these rows and sets
                // rvAdditional's adapter again.
                resultItems.clear()
                resultItems.add(
                    SearchBillItem(
                        getString(R.string.bill_provider),
                        updateData?.merchantShortName
                    )
                )
                resultItems.add(
                    SearchBillItem(getString(R.string.bill_fullname), envBillDetail?.getFullName())
                )
                resultItems.add(
                    SearchBillItem(
                        getString(R.string.txt_customer_code),
                        envBillDetail?.getContract()
                    )
                )

                // Every extended bill is preselected, so all of them count toward the total.
                if (!detail.getExtendData().isNullOrEmpty()) {
                    ViewUtils.showView(binding.llAdditionalBill)
                    detail.getExtendData()!!.forEach { billDetail ->
                        billDetail.isSelected = true
                    }
                    adapterBillHue.items = detail.getExtendData()
                    adapterBillHue.notifyDataSetChanged()
                } else {
                    ViewUtils.hideView(binding.llAdditionalBill)
                }

                // Adds every extendData amount as an Int. For example, 30000 and 20000 add 50000
                // to totalAmount, and a null amount counts as 0.
                totalAmount += detail.getExtendData()?.sumOf { bill ->
                    bill.amount?.toInt() ?: 0
                } ?: 0

                updateTotalMoney()
            }

            billData?.run {
                if (groupId != null && groupId!! > 0) {
                    PromotionResponse(groupId, voucherName)
                }

                // Same visibility rule as the extended-detail block above, this time taken from
                // billData.
                if (autoPay != null) {
                    if (autoPay == true) {
                        ViewUtils.showView(binding.llAutoPay)
                    } else if (paid == true) {
                        ViewUtils.showView(binding.llAutoPay)
                    } else {
                        ViewUtils.hideView(binding.llAutoPay)
                    }
                }

                resultItems.clear()
                resultItems.add(
                    SearchBillItem(
                        getString(R.string.bill_provider),
                        provider
                    )
                )

                // The VNU bill shows name and ID rows, hides the additional-bill label and
                // auto-pay, and sets hasFixedFields, which changes the bill list and selection
                // below.
                if (actionType == "TYPE_SCREEN_PAYMENT_VNU_EDUCATION" ||
                    billData?.typeScreen ==
                    "TYPE_SCREEN_PAYMENT_VNU_EDUCATION"
                ) {
                    binding.txtBill.text = getString(R.string.txt_code_advance)
                    ViewUtils.hideView(binding.txtAdditional)
                    ViewUtils.hideView(binding.llAutoPay)

                    fullName?.let { name ->
                        resultItems.add(
                            SearchBillItem(
                                getString(R.string.txt_your_name),
                                name
                            )
                        )
                    }

                    contract?.let { code ->
                        resultItems.add(
                            SearchBillItem(
                                getString(R.string.cmnd_cccd),
                                code
                            )
                        )
                    }

                    hasFixedFields = true
                } else if (actionType == "TYPE_SCREEN_PAYMENT_FPT_EDU") {
                    resultItems.add(
                        SearchBillItem(
                            getString(R.string.tt_edu),
                            address
                        )
                    )
                    resultItems.add(
                        SearchBillItem(
                            getString(R.string.txt_your_name),
                            fullName
                        )
                    )
                    resultItems.add(
                        SearchBillItem(
                            getString(R.string.tt_student_code),
                            contract
                        )
                    )
                } else if (actionType == "TYPE_SCREEN_PAYMENT_ENV_HUE") {
                    resultItems.add(
                        SearchBillItem(
                            getString(R.string.bill_provider),
                            provider
                        )
                    )
                    resultItems.add(
                        SearchBillItem(
                            getString(R.string.bill_fullname),
                            fullName
                        )
                    )
                    resultItems.add(
                        SearchBillItem(
                            getString(R.string.txt_customer_code),
                            contract
                        )
                    )
                } else {
                    resultItems.add(
                        SearchBillItem(
                            getString(R.string.bill_fullname),
                            fullName
                        )
                    )

                    // groupId picks the label for the contract value: licence plate, phone number
                    // or contract.
                    if (groupId == BillServiceFragment.TYPE_CODE_SEVEN) {
                        resultItems.add(
                            SearchBillItem(
                                getString(R.string.txt_license_plates),
                                contract
                            )
                        )
                    } else if (groupId == BillServiceFragment.TYPE_CODE_FOUR ||
                        groupId == BillServiceFragment.TYPE_PHONE_A
                    ) {
                        resultItems.add(
                            SearchBillItem(
                                getString(R.string.txt_phone),
                                contract
                            )
                        )
                    } else {
                        resultItems.add(
                            SearchBillItem(
                                getString(R.string.bill_contact),
                                contract
                            )
                        )
                    }

                    // A positive amount shows the money. Zero or null shows the paid-stage row
                    // instead, built with the extra argument 1.
                    if ((amount ?: 0L) > 0L) {
                        resultItems.add(
                            SearchBillItem(
                                getString(R.string.bill_monney),
                                AppUtils.formatMoney(
                                    requireBaseActivity(),
                                    amount?.toString()
                                )
                            )
                        )
                    } else {
                        resultItems.add(
                            SearchBillItem(
                                getString(R.string.bill_stage),
                                getString(R.string.bill_stage_paid), 1
                            )
                        )
                    }

                    if (!cycle.isNullOrEmpty()) {
                        resultItems.add(SearchBillItem(getString(R.string.bill_cycle), cycle))
                    }
                }

                // Gets isEduBill and hasFixedFields, and a BillResultObserver built on this
                // fragment.
                adapterBill = BillAdditionalAdapter(
                    requireBaseActivity(),
                    billItems,
                    BillResultObserver(this@BillResultNotPaidAdditionalFragment),
                    isEduBill,
                    hasFixedFields
                )

                binding.rvAdditional.apply {
                    layoutManager = LinearLayoutManager(activity)
                    adapter = adapterBill
                }

                // Ordinary bills list listAdditionalBill. Edu, ENV_HUE and VNU bills list
                // listBills.
                if (!isEduBill &&
                    actionType != "TYPE_SCREEN_PAYMENT_ENV_HUE" &&
                    !hasFixedFields
                ) {
                    if (!listAdditionalBill.isNullOrEmpty()) {
                        ViewUtils.showView(binding.llAdditionalBill)
                        if (!hasFixedFields) {
                            listAdditionalBill!!.forEach { billDetail ->
                                billDetail.isSelected = true
                            }
                        }

                        adapterBill.items = listAdditionalBill
                        adapterBill.notifyDataSetChanged()
                    } else {
                        ViewUtils.hideView(binding.llAdditionalBill)
                    }
                } else {
                    if (!listBills.isNullOrEmpty()) {
                        ViewUtils.showView(binding.llAdditionalBill)
                        // VNU bills keep the selection they arrived with. Other types have every
                        // bill ticked.
                        if (!hasFixedFields) {
                            listBills!!.forEach { billDetail ->
                                billDetail.isSelected = true
                            }
                        }
                        adapterBill.items = listBills
                        adapterBill.notifyDataSetChanged()
                    } else {
                        ViewUtils.hideView(binding.llAdditionalBill)
                    }
                }

                if (autoPay == true) {
                    binding.swAutoPay.isChecked = true
                }

                // Uses the same list choice as above, so the sum matches what the adapter shows.
                val selectedAmount = if (!isEduBill &&
                    actionType != "TYPE_SCREEN_PAYMENT_ENV_HUE" &&
                    !hasFixedFields
                ) {
                    listAdditionalBill?.filter { bill -> bill.isSelected }?.sumOf { bill ->
                        bill.amount?.toInt() ?: 0
                    }
                } else {
                    listBills?.filter { bill -> bill.isSelected }?.sumOf { bill ->
                        bill.amount?.toInt() ?: 0
                    }
                }
                // Example: an amount of 200000 with ticked bills of 30000 and 20000 adds 250000 to
                // whatever the extended-detail block already summed.
                totalAmount = totalAmount + (amount ?: 0L) + (selectedAmount ?: 0)

                updateTotalMoney()

                // Unregistered auto-pay gets the register texts and a dimmed icon.
                if (autoPay == true) {
                    binding.tvStatusAutoPay.text = getString(R.string.status_registered_autopay)
                    binding.tvActionAutoPay.text = getString(R.string.txt_view_detail)
                } else {
                    binding.tvStatusAutoPay.text = getString(R.string.status_register_autopay)
                    binding.tvActionAutoPay.text = getString(R.string.btn_register)
                    binding.ivAutoPay.alpha = 0.6F
                }

                binding.tvActionAutoPay.setOnClickListener { }

                binding.toolbar.leftIcon.setOnClickListener { handleBack() }

                // rvResult gets its adapter only here, after the rows are built.
                adapter = BillResultAdapter(resultItems)

                binding.rvResult.apply {
                    layoutManager = LinearLayoutManager(activity)
                    adapter = this@BillResultNotPaidAdditionalFragment.adapter
                }
            }
        }
    }

    /**
     * The sheet is dismissed only while it is visible. The bus subscription is disposed so that no
     * bank choice reaches a destroyed screen.
     */
    override fun onDestroy() {
        if (confirmSheet?.isVisible == true) confirmSheet?.dismiss()
        super.onDestroy()
        if (resetOnDestroy) {
            AppState.cytaliaRequest = null
        }
        eventsBusSelectBank?.dispose()
        sharedPreferences.setFlowActive(false)
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = LayoutBillResultNotPaidAdditionalBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Returns true so the activity takes no back action of its own.
     */
    override fun onBackPressed(): Boolean {
        handleBack()
        return true
    }

    override fun onClick(view: View?) {
        // Makes the view unclickable for 1000 ms, which blocks repeated taps.
        if (view?.isClickable == true) {
            view.isClickable = false
            view.postDelayed({ view.isClickable = true }, 1000L)
        }

        when (view?.id) {
            // The sheet opens with the current source and voucher, and with the amount editable.
            R.id.btnOK -> {
                openConfirmSheet(AppState.bankResponse, true, actionData)
            }

            // Turning auto-pay off is immediate. Turning it on waits for the user to agree in the
            // dialog.
            R.id.tvAutoBill -> {
                if (binding.swAutoPay.isChecked) {
                    binding.swAutoPay.isChecked = false
                } else {
                    showConfirmDialog(
                        getString(
                            R.string.msg_confirm_auto_pay,
                            billData?.contract ?: ""
                        ),
                        "",
                        getString(R.string.btn_agree),
                        getString(R.string.btn_ignore),
                        { binding.swAutoPay.isChecked = true }
                    )
                }
            }

            // By the time this runs, the switch has already flipped on. One dialog choice only
            // closes the dialog, and the other turns the switch back off.
            R.id.swAutoPay -> {
                if (binding.swAutoPay.isChecked) {
                    getBaseActivity()?.let {
                        it.showDialogWithButtons(
                            getString(
                                R.string.msg_confirm_auto_pay,
                                billData?.contract ?: ""
                            ),
                            getString(R.string.btn_agree),
                            getString(R.string.btn_ignore),
                            { dialog -> dialog?.dismiss() },
                            { dialog ->
                                binding.swAutoPay.isChecked = false
                                dialog?.dismiss()
                            },
                            true
                        )
                    }
                }
            }

            R.id.imvToolbarLeft -> {
                handleBack()
            }
        }
    }

    /**
     * Hook from the base class. It sends the check for the current total.
     */
    override fun onPaymentReady() {
        prepareBillPayment()
    }

    /**
     * For the three listed types, the confirmation goes to requestViewModel with dataId as the
     * invoice id, and its answer reaches handleTransResult through confirmLiveData. Every other
     * type goes through billViewModel.loadBill.
     */
    override fun onTransactionAuthorized(transRequest: TransactionRequest, qrContent: String?) {
        when (actionType) {
            "TYPE_SCREEN_PAYMENT_VNU_EDUCATION",
            "TYPE_SCREEN_PAYMENT_ENV_HUE",
            "TYPE_SCREEN_PAYMENT_FPT_EDU" -> {
                val customerCode = lastQrData?.customerCode
                val invoiceRequest = InvoiceRequest(
                    invoice_id = dataId.orEmpty(),
                    authenticationMethod = transRequest.authenticationMethod,
                    credential = qrContent,
                    customerCode = customerCode
                )
                requestViewModel.confirmPayment(invoiceRequest)
            }

            else -> {
                // String templates turn null values into the text "null" instead of leaving them
                // null.
                val billRequest = InvoiceRequest(
                    "${transRequest.invoiceId}",
                    "${transRequest.authenticationMethod}",
                    "$qrContent",
                    "$dataId"
                )

                billViewModel.loadBill(billRequest)
            }
        }
    }

    /**
     * Links each ViewModel stream to its handler. Streams with empty lambdas are observed but do
     * nothing here.
     */
    override fun initData() {
        super.initData()
        billViewModel.fetchBillsLiveData.observe(this) { }

        billViewModel.transResultLiveData.observe(this) {
            handleTransResult(it)
        }

        billViewModel.checkInfoLiveData.observe(this) {
            handleCheckInfo(it)
        }

        requestViewModel.paymentLiveData.observe(this) {
            handleTransactionResponse(it)
        }

        billViewModel.paymentLiveData.observe(this) {
            handleTransactionResponse(it)
        }

        billViewModel.invoiceLiveData.observe(this) { }

        billViewModel.invoiceStatusLiveData.observe(this) { }

        billViewModel.createInvoiceLiveData.observe(this) { }

        billViewModel.errorLiveData.observe(this) { }

        billViewModel.walletErrorLiveData.observe(this) { }

        // The outcome of a payment begun from a partner app goes back to that app.
        walletViewModel.promotionResponse.observe(this) { result ->
            result?.let { returnToPartnerApp(it) }
        }

        billViewModel.cardValidationLiveData.observe(this) { }

        requestViewModel.orderLiveData.observe(this) {
            updateEduRequest(it)
        }

        requestViewModel.confirmLiveData.observe(this) {
            handleTransResult(it)
        }
    }
}
