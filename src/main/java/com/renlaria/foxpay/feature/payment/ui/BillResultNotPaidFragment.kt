/*
 * Shows an unpaid bill's details and lets the user pick a money source and voucher, turn on
 * auto-pay and pay the bill. initView reads the arguments into fields, fills the detail rows,
 * wires the listeners, builds the money-source picker and sends a first check request through
 * submitBillPaymentRequest. The pay button goes through onPayClick, which checks the balance and
 * sends the payment request. Results come back on view model live data that initData hooks to four
 * BillResultObserver instances. Shared AppState values (cytaliaRequest, selectedBank,
 * billScreenFlag, backTwiceFlag) link this screen with others, and onDestroy clears some of them.
 * createContentView must assign binding and initView must assign uiSelectBankLink and
 * eventsBusSelectBank before the methods that read them run.
 */
package com.renlaria.foxpay.feature.payment.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.ui.binding.ToolbarBinding
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util2.AppState
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.transaction.BankResponse as BankLink
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.bill.BillResultAdapter
import app.bill.SearchBillItem
import app.payment.model.BillService
import app.payment.model.InvoiceRequest
import app.payment.model.CytaliaRequest
import app.payment.model.PaymentRequest
import app.payment.model.RecentBillResponse
import app.billing.BillResultObserver2 as BillResultObserver
import com.renlaria.foxpay.app.utils.AutoPaymentUtils
import com.renlaria.foxpay.common.view.BankLinkHost
import payment.viewmodel.PaymentViewModel
import views.ViewFinder
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.base.BaseActivity
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import app.ui.binding.LayoutBillResultNotPaidBinding
import io.reactivex.disposables.Disposable
import app.cardform.MoneySourceCallback
import app.payment.service.PromotionResponse
import app.qrscan.ScanQrResponse
import event.EventBus as RxBus
import app.model2.TransactionInfo
import app.util.ViewUtils
import app.voucher.viewmodel.VoucherViewModel

class BillResultNotPaidFragment : BaseTransactionFragment(), BackPressHandler, BankLinkHost {

    companion object {
        /**
         * The bundle is stored as the arguments unchanged, and initView reads its keys. A null
         * bundle leaves every field at its default, so the list stays empty and no request is
         * sent.
         */
        @JvmStatic
        fun newInstance(data: Bundle?): BillResultNotPaidFragment {
            return BillResultNotPaidFragment().apply { arguments = data }
        }

            // Pay button: the view is made unclickable for one second, then the payment request is sent.
            @JvmStatic
            fun onPayClick(fragment: BillResultNotPaidFragment, view: View?) {
                    // A null view skips the lock. Otherwise the lock is set only while the view is
                    // clickable, and a runnable posted with a 1000 ms delay makes it clickable
                    // again.
                    if (!(view != null && !view.isClickable)) {
                        if (view != null) {
                            view.isClickable = false
                            view.postDelayed({ view.isClickable = true }, 1000L)
                        }
                    }
                    // Without transactionInfo nothing is sent and the button stays enabled.
                    if (fragment.transactionInfo != null) {
                        var bankLink: BankLink? = fragment.uiSelectBankLink.currentBankLink
                        // The balance check runs only when the chosen money source has idPiType 1.
                        // With no money source chosen, bankLink is null and the check is skipped.
                        if (bankLink?.idPiType == 1) {
                            // The total counts as 0 until checkInfo is set, so only notEnoughMoney
                            // can stop the payment then. Example: a total of 150000 against a
                            // balance of 100000 shows the not-enough-money screen and returns
                            // early.
                            var totalAmount: Long = fragment.checkInfo?.totalAmount ?: 0L
                            if (totalAmount > fragment.sharedPreferences.getBalance() || fragment.notEnoughMoney) {
                                fragment.showNotEnoughMoney()
                                return
                            }
                        }
                        // The button is disabled only after the balance check passes, so an early
                        // return leaves it usable.
                        fragment.binding.btnOK.isEnabled = false
                        var paymentRequest: PaymentRequest = PaymentRequest()
                        // This picks the serviceId by actionType in the same way as
                        // submitBillPaymentRequest, so a change to one needs the same change to
                        // the other. A null source leaves serviceId unset.
                        if (fragment.actionType == "KEY_ACTION_MY_BILL") {
                            var recentBillResponse: RecentBillResponse? = fragment.recentBill
                            if (recentBillResponse != null) {
                                paymentRequest.serviceId = recentBillResponse.getServiceId()
                            } 
                        } else if (fragment.actionType == "payment") {
                            var scanQrResponse: ScanQrResponse? = fragment.scanQrResponse
                            if (scanQrResponse != null) {
                                paymentRequest.serviceId = scanQrResponse.serviceId
                            } 
                        } else {
                            var info: TransactionInfo? = fragment.transactionInfo
                            if (info != null) {
                                paymentRequest.serviceId = info.providerId
                            } 
                        } 
                        var transactionInfo: TransactionInfo? = fragment.transactionInfo
                        if (transactionInfo != null) {
                            paymentRequest.contract = transactionInfo.contract
                            paymentRequest.amount = transactionInfo.amount
                            paymentRequest.name = transactionInfo.fullName
                            // Auto-pay is taken from the switch state at the moment of the click.
                            paymentRequest.autoPay = fragment.binding.cbAutoPay.isChecked
                            // The fees come from the last check result and stay null if no check
                            // result has been stored.
                            var checkInfo: CheckInfoResponse? = fragment.checkInfo
                            paymentRequest.cashinFeeAmount = checkInfo?.cashinFeeAmount
                            var checkInfo2: CheckInfoResponse? = fragment.checkInfo
                            paymentRequest.paymentFeeAmount = checkInfo2?.paymentFeeAmount
                        } 
                        var promotionResponse: PromotionResponse? = fragment.promotion
                        if (promotionResponse != null) {
                            var voucherId = promotionResponse.voucherId
                            if (voucherId != null) {
                                paymentRequest.voucher = voucherId.toString()
                            } 
                        } 
                        // With no money source chosen, both fields are null here. The check
                        // request instead falls back to idPiType 1.
                        paymentRequest.idPiType = bankLink?.idPiType
                        paymentRequest.idPiFrom = bankLink?.bankLinkId
                        // The transaction type is fixed at 6, the same value passed to the
                        // UISelectBankLink constructor.
                        paymentRequest.idTxnType = 6
                        // The account name comes from the shared cytaliaRequest, which onDestroy
                        // clears when resetOnDestroy is true.
                        var cytaliaRequest: CytaliaRequest? = AppState.cytaliaRequest
                        if (cytaliaRequest != null) {
                            var accountName: String? = cytaliaRequest.accountName
                            if (accountName != null) {
                                paymentRequest.accountName = accountName
                            } 
                        } 
                        // The result arrives on payResponse, which initData hooks to the
                        // BillResultObserver built with index 0.
                        fragment.paymentViewModel.submitPayment(paymentRequest)
                        fragment.trackEvent("billpayment_add_info")
                    } 
            }

    }

    /**
     * Resolved on first access through the paymentViewModel getter.
     */
    private val billViewModel: Lazy<PaymentViewModel> =
        viewModel<PaymentViewModel>()

    /**
     * Its promotionResponse is observed in initData by the observer built with index 3.
     */
    val walletViewModel: Lazy<VoucherViewModel> =
        viewModel<VoucherViewModel>()

    /**
     * The same list instance is given to the adapter. initView clears it and refills it before the
     * adapter is built.
     */
    private val billItems: ArrayList<SearchBillItem> = ArrayList()

    lateinit var adapter: BillResultAdapter

    /**
     * Read from KEY_BUNDLE_ACTION in initView.
     */
    var billService: BillService? = null

    var bankName: String? = null

    lateinit var binding: LayoutBillResultNotPaidBinding

    /**
     * onDestroy reads this without a check, so initView must have run to its end before the
     * fragment is destroyed.
     */
    lateinit var eventsBusSelectBank: Disposable

    /**
     * onPayClick reads the total and both fees from this value. While it is null, the total counts
     * as zero and the fees are sent as null.
     */
    var checkInfo: CheckInfoResponse? = null

    var errorMessage: String = ""

    /**
     * When true, a payment from an idPiType 1 source is stopped whatever the amount.
     * showNotEnoughMoney sets it back to false.
     */
    var notEnoughMoney: Boolean = false

    /**
     * Backs selectedPromotion. Its voucherId is added to both the check request and the payment
     * request.
     */
    var promotion: PromotionResponse? = null

    /**
     * Read from KEY_BUNDLE_DATA_PAYMENT. It supplies the serviceId and the toolbar title when
     * actionType is KEY_ACTION_MY_BILL.
     */
    var recentBill: RecentBillResponse? = null

    /**
     * When true, onDestroy clears the shared cytaliaRequest; setting it to false keeps that state
     * for a following screen.
     */
    var resetOnDestroy: Boolean = true

    /**
     * Read from KEY_BUNDLE_DATA_QR. When set, it gives the serviceId in the payment flow, and a
     * back press finishes the whole activity.
     */
    var scanQrResponse: ScanQrResponse? = null

    /**
     * The value TYPE_SCREEN_BILL changes what showNotEnoughMoney passes on.
     */
    var screenTab: String? = null

    /**
     * Read from KEY_BUNDLE_DATA. Both requests, the detail rows and the auto-pay actions do
     * nothing while it is null.
     */
    var transactionInfo: TransactionInfo? = null

    /**
     * Assigned in initView. submitBillPaymentRequest and onPayClick read it, so calling either one
     * before initView would throw.
     */
    lateinit var uiSelectBankLink: UISelectBankLink

    /**
     * KEY_ACTION_MY_BILL, payment, or anything else (including the empty default) chooses where
     * the serviceId and toolbar title come from.
     */
    var actionType: String = ""

    /** The bank code of the created transaction, put on its result. */
    var savedBankCode: String? = null

    /** The invoice of the payment, handed back to a partner app with the result. */
    var idInvoice: String = ""

    /** The voucher chosen under the bank picker is the one the payment uses. */
    override var selectedPromotion: PromotionResponse?
        get() = promotion
        set(value) {
            // The setter only stores the value. The new voucher is used once refreshView or
            // another request runs.
            promotion = value
        }

    /** A voucher chosen or cleared checks the bill again, so the fee and total follow it. */
    override fun refreshView() {
        submitBillPaymentRequest()
    }

    /**
     * Accessing this creates the lazy Koin view model the first time.
     */
    private val paymentViewModel: PaymentViewModel
        get() = billViewModel.value

    /**
     * Sends the check request, whose result arrives on submitResponse (observer index 1). The
     * serviceId comes from the actionType branch, and contract, amount, money source, merchant fee
     * and voucher are added. Nothing is sent without transactionInfo. This runs from initView,
     * refreshView, onPaymentReady and the money-source callback.
     */
    fun submitBillPaymentRequest() {
        var paymentRequest: PaymentRequest = PaymentRequest()
        if (actionType == "KEY_ACTION_MY_BILL") {
            var recentBillResponse: RecentBillResponse? = recentBill
            if (recentBillResponse != null) {
                paymentRequest.serviceId = recentBillResponse.getServiceId()
            } 
        } else if (actionType == "payment") {
            var qrResponse: ScanQrResponse? = scanQrResponse
            if (qrResponse != null) {
                paymentRequest.serviceId = qrResponse.serviceId
            } 
        } else {
            var info: TransactionInfo? = transactionInfo
            if (info != null) {
                paymentRequest.serviceId = info.providerId
            } 
        } 
        var info: TransactionInfo? = transactionInfo
        if (info != null) {
            paymentRequest.contract = info.contract
            paymentRequest.amount = info.amount
            var bankLink: BankLink? = uiSelectBankLink.currentBankLink
            if (bankLink != null) {
                // Each check with a chosen money source also stores it in the shared
                // AppState.selectedBank.
                AppState.selectedBank = bankLink
                paymentRequest.idPiType = bankLink.idPiType
                paymentRequest.idPiFrom = bankLink.bankLinkId
            } else {
                // Without a chosen money source, the check uses idPiType 1 and no idPiFrom.
                paymentRequest.idPiType = 1
            }
            // The merchant fee is sent only with the check request, not with the payment request.
            paymentRequest.feeMerchant = info.feeMerchant
            var promotionResponse: PromotionResponse? = promotion
            if (promotionResponse != null) {
                var voucherId = promotionResponse.voucherId
                if (voucherId != null) {
                    paymentRequest.voucher = voucherId.toString()
                } 
            } 
            paymentViewModel.submitBillPayment(paymentRequest)
        } 
    }

    /**
     * Always returns true, so the back press is consumed here and handleBackPress decides where to
     * go.
     */
    public override fun onBackPressed(): Boolean {
        handleBackPress()
        return true
    }

    fun showNotEnoughMoney() {
        notEnoughMoney = false
        // The bill is marked before the not-enough-money screen is shown.
        transactionInfo?.markBill()
        // On the bill tab, the shared billScreenFlag is set and a new TransactionInfo is passed.
        // It is built from the QR response with autoPay and isQrCode set to true, in place of
        // transactionInfo.
        if (screenTab == "TYPE_SCREEN_BILL") {
            AppState.billScreenFlag = true
            var baseActivity: BaseActivity? = getBaseActivity()
            if (baseActivity != null) {
                var info: TransactionInfo = TransactionInfo(
                    autoPay = true,
                    scanQrResponse = scanQrResponse,
                    typeScreen = screenTab,
                    isQrCode = true
                )
                baseActivity.showBalanceNotEnough(info)
            } 
        } else {
            var baseActivity: BaseActivity? = getBaseActivity()
            if (baseActivity != null) {
                // Here transactionInfo is passed as it is, which may be null.
                baseActivity.showBalanceNotEnough(transactionInfo)
            } 
        } 
    }

    /** Asks to confirm automatic payment of this bill's contract; [onAgree] runs on agreeing. */
    fun confirmAutoPay(onAgree: () -> Unit) {
        // The title is empty. Only the agree action is given here: it runs onAgree and then
        // dismisses the dialog.
        showConfirmDialog(
            getString(R.string.msg_confirm_auto_pay, transactionInfo?.contract ?: ""),
            "",
            getString(R.string.btn_agree),
            getString(R.string.btn_ignore)
        ) { dialog ->
            onAgree()
            dialog?.dismiss()
        }
    }

    /**
     * Does nothing when there is no activity or the activity is already finishing.
     */
    fun handleBackPress() {
        var baseActivity: BaseActivity? = getBaseActivity()
        if (baseActivity != null && !baseActivity.isFinishing) {
            // Some flows ask to leave two screens at once.
            if (AppState.backTwiceFlag) {
                // Both pops run in a row, and then the flag is reset so the double step happens
                // only once.
                popBackOrFinish()
                popBackOrFinish()
                AppState.backTwiceFlag = false
            } else {
                var info: TransactionInfo? = transactionInfo
                // A reminder bill or a bill reached from a QR scan finishes the whole activity
                // instead of popping one screen.
                if (info?.isRemind == true || scanQrResponse != null) {
                    getBaseActivity()?.finish()
                } else {
                    popBackOrFinish()
                }
            } 
        } 
    }

    /**
     * Inflates the layout and looks up every child that the binding needs, nesting one lookup
     * inside the next. i always holds the last id looked up, so if a view is missing the exception
     * names it. Example: with card1 missing, i is R.id.card1 and the message gives that resource
     * name.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        val view: View = layoutInflater.inflate(R.layout.layout_bill_result_not_paid, container, false)
        var i: Int = R.id.btnOK
        var button: Button? = ViewFinder.findChildViewById(view, i)
        if (button != null) {
            i = R.id.card1
            var cardView: CardView? = ViewFinder.findChildViewById(view, i)
            if (cardView != null) {
                i = R.id.cbAutoPay
                var switch_: SwitchCompat? = ViewFinder.findChildViewById(view, i)
                if (switch_ != null) {
                    i = R.id.ivAutoPay
                    var imageView: ImageView? = ViewFinder.findChildViewById(view, i)
                    if (imageView != null) {
                        i = R.id.llAutoPay
                        var linearLayout: LinearLayout? = ViewFinder.findChildViewById(view, i)
                        if (linearLayout != null) {
                            i = R.id.llBottomView
                            var constraintLayout: ConstraintLayout? = ViewFinder.findChildViewById(view, i)
                            if (constraintLayout != null) {
                                i = R.id.llPCIDSS
                                var linearLayout2: LinearLayout? = ViewFinder.findChildViewById(view, i)
                                if (linearLayout2 != null) {
                                    i = R.id.prbLoadingBill
                                    var progressBar: ProgressBar? = ViewFinder.findChildViewById(view, i)
                                    if (progressBar != null) {
                                        i = R.id.rvResult
                                        var recyclerView: RecyclerView? = ViewFinder.findChildViewById(view, i)
                                        if (recyclerView != null) {
                                            i = R.id.toolbar
                                            var toolbarView: View? = ViewFinder.findChildViewById(view, i)
                                            if (toolbarView != null) {
                                                var toolbarBinding: ToolbarBinding = ToolbarBinding.bind(toolbarView)
                                                i = R.id.tvActionAutoPay
                                                var textView: TextView? = ViewFinder.findChildViewById(view, i)
                                                if (textView != null) {
                                                    i = R.id.tvStatusAutoPay
                                                    var textView2: TextView? = ViewFinder.findChildViewById(view, i)
                                                    if (textView2 != null) {
                                                        i = R.id.txtAutoPay
                                                        var textView3: TextView? = ViewFinder.findChildViewById(view, i)
                                                        if (textView3 != null) {
                                                            i = R.id.txtPCIDSS
                                                            var appCompatTextView: AppCompatTextView? = ViewFinder.findChildViewById(view, i)
                                                            if (appCompatTextView != null) {
                                                                i = R.id.viewBankLinked
                                                                var frameLayout: FrameLayout? = ViewFinder.findChildViewById(view, i)
                                                                if (frameLayout != null) {
                                                                    // The root view is cast to ConstraintLayout. The
                                                                    // binding assigned here is what initView and every
                                                                    // handler use.
                                                                    this.binding = LayoutBillResultNotPaidBinding(view as ConstraintLayout, button, cardView, switch_, imageView, linearLayout, constraintLayout, linearLayout2, progressBar, recyclerView, toolbarBinding, textView, textView2, textView3, appCompatTextView, frameLayout)
                                                                    return binding.root
                                                                } 
                                                            } 
                                                        } 
                                                    } 
                                                } 
                                            } 
                                        } 
                                    } 
                                } 
                            } 
                        } 
                    } 
                } 
            } 
        } 
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(i))
    }

    /**
     * super runs first. The flow-active flag is set to false on every destroy, whatever
     * resetOnDestroy holds.
     */
    public override fun onDestroy() {
        super.onDestroy()
        // The shared cytaliaRequest is cleared only when resetOnDestroy is true. The
        // pending-payment mark is cleared every time.
        if (resetOnDestroy) {
            AppState.cytaliaRequest = null
        } 
        sharedPreferences.setFlowActive(false)
        // The subscription is disposed only if it is not already disposed.
        if (!eventsBusSelectBank.isDisposed) {
            eventsBusSelectBank.dispose()
        } 
    }

    /**
     * Runs the check request again with the current money source and voucher.
     */
    override fun onPaymentReady() {
        submitBillPaymentRequest()
    }

    /**
     * Builds an InvoiceRequest by appending each value to an empty string. A null value therefore
     * becomes the text null, including a null modifiedQrData.
     */
    override fun onTransactionAuthorized(transRequest: TransactionRequest, modifiedQrData: String?) {
        var viewModel: PaymentViewModel = paymentViewModel
        var stringBuilder: StringBuilder = StringBuilder()
        var str: String = ""
        stringBuilder.append(str)
        stringBuilder.append(transRequest.invoiceId)
        var invoiceId: String = stringBuilder.toString()
        stringBuilder = StringBuilder()
        stringBuilder.append(str)
        stringBuilder.append(transRequest.authenticationMethod)
        var authenticationMethod: String = stringBuilder.toString()
        // The loaded bill arrives on billResponse, handled by the observer built with index 2.
        viewModel.loadBill(InvoiceRequest(invoiceId, authenticationMethod, str + modifiedQrData))
    }

    /**
     * Each observer gets an index that tells it which result it handles: 0 payment, 1 check, 2
     * bill, 3 promotion. All four use this fragment as their lifecycle owner.
     */
    public override fun initData() {
        super.initData()
        var binderConsumer: BillResultObserver = BillResultObserver(this, 0)
        var binderConsumer2: BillResultObserver = BillResultObserver(this, 1)
        var binderConsumer3: BillResultObserver = BillResultObserver(this, 2)
        var binderConsumer4: BillResultObserver = BillResultObserver(this, 3)
        paymentViewModel.payResponse.observe(this, binderConsumer)
        paymentViewModel.submitResponse.observe(this, binderConsumer2)
        paymentViewModel.billResponse.observe(this, binderConsumer3)
        walletViewModel.value.promotionResponse.observe(this, binderConsumer4)
    }

    public override fun initView() {
        var data_: Bundle? = arguments
        if (data_ != null) {
            // A missing action type becomes the empty string, which takes the last branch below.
            actionType = data_.getString("KEY_BUNDLE_TYPE_ACTION") ?: ""
            recentBill = data_.getParcelable("KEY_BUNDLE_DATA_PAYMENT")
            transactionInfo = data_.getParcelable("KEY_BUNDLE_DATA")
            billService = data_.getParcelable("KEY_BUNDLE_ACTION")
            scanQrResponse = data_.getParcelable("KEY_BUNDLE_DATA_QR")
            screenTab = data_.getString("KEY_BUNDLE_SCREEN_TAB")
            if (actionType == "KEY_ACTION_MY_BILL") {
                var recentBillResponse: RecentBillResponse? = recentBill
                if (recentBillResponse != null) {
                    binding.toolbar.titleText.text = recentBillResponse.getGroup()
                } 
            } else if (actionType == "payment") {
                var qrResponse: ScanQrResponse? = scanQrResponse
                if (qrResponse != null) {
                    var baseActivity: BaseActivity? = getBaseActivity()
                    if (baseActivity != null) {
                        // Coming from a QR scan, the scanner is finished and the toolbar shows the
                        // service group name.
                        baseActivity.finishScanQr()
                    } 
                    binding.toolbar.titleText.text = qrResponse.serviceGroupName
                } 
            } else {
                var info: TransactionInfo? = transactionInfo
                if (info != null) {
                    var textView: TextView = binding.toolbar.titleText
                    // The title falls back to the txt_payment text when the bill has no title.
                    textView.text = info.billTitle ?: getString(R.string.txt_payment)
                } 
            } 
            var info: TransactionInfo? = transactionInfo
            if (info != null) {
                billItems.clear()
                billItems.add(SearchBillItem(getString(R.string.bill_provider), info.provider))
                billItems.add(SearchBillItem(getString(R.string.bill_fullname), info.fullName))
                var groupId: Int? = info.groupId
                // The label of the contract row depends on groupId: license plates, phone for
                // either phone type, and contact for all other values.
                if (groupId == BillServiceFragment.TYPE_LICENSE_PLATES) {
                    billItems.add(SearchBillItem(getString(R.string.txt_license_plates), info.contract))
                } else if (groupId == BillServiceFragment.TYPE_PHONE_B || groupId == BillServiceFragment.TYPE_PHONE_A) {
                    billItems.add(SearchBillItem(getString(R.string.txt_phone), info.contract))
                } else {
                    billItems.add(SearchBillItem(getString(R.string.bill_contact), info.contract))
                } 
                var string: String = getString(R.string.bill_monney)
                // The amount is formatted for display; a null amount passes null to formatMoney.
                var formatMoney = AppUtils.formatMoney(requireBaseActivity(), info.amount?.toString())
                billItems.add(SearchBillItem(string, formatMoney))
                // The cycle row is added only when the cycle is neither null nor empty.
                if (!info.cycle.isNullOrEmpty()) {
                    billItems.add(SearchBillItem(getString(R.string.bill_cycle), info.cycle))
                } 
                // A null or false autoPay shows the register texts and dims the icon to 0.6 alpha.
                if (info.autoPay == true) {
                    binding.tvStatusAutoPay.text = getString(R.string.status_registered_autopay)
                    binding.tvActionAutoPay.text = getString(R.string.txt_view_detail)
                } else {
                    binding.tvStatusAutoPay.text = getString(R.string.status_register_autopay)
                    binding.tvActionAutoPay.text = getString(R.string.btn_register)
                    binding.ivAutoPay.alpha = 0.6f
                } 
                // Visibility changes only when autoPay is not null. The row is shown when auto-pay
                // is registered or the bill is paid, and hidden otherwise. A null autoPay keeps
                // the layout's own visibility.
                if (info.autoPay != null) {
                    if (info.autoPay == true) {
                        ViewUtils.show(binding.llAutoPay)
                    } else if (info.paid == true) {
                        ViewUtils.show(binding.llAutoPay)
                    } else {
                        ViewUtils.hide(binding.llAutoPay)
                    } 
                } 
            } 
        } 
        // The auto-pay action opens the automatic payment set-up: a registered one by its id, or
        // a new one built from the bill.
        binding.tvActionAutoPay.setOnClickListener {
            val info = transactionInfo
            if (info != null) {
                // A registered auto-pay opens by its idAutoPay. Otherwise the bundle is built from
                // the bill and the customer's full name.
                val bundle = if (info.autoPay == true) {
                    Bundle().apply { putString("KEY_BUNDLE_DATA_SECONDARY", info.idAutoPay) }
                } else {
                    AutoPaymentUtils.buildPaymentBundle(info, info.fullName)
                }
                addFragment(CreateAutoPaymentFragment(), bundle)
            }
        }
        binding.toolbar.leftIcon.setOnClickListener { handleBackPress() }
        // The adapter is built after billItems is filled, so the rows show without a change
        // notification.
        adapter = BillResultAdapter(billItems)
        var linearLayoutManager: LinearLayoutManager = LinearLayoutManager(getActivity())
        binding.rvResult.layoutManager = linearLayoutManager
        binding.rvResult.adapter = adapter
        var uISelectBankLink: UISelectBankLink = UISelectBankLink("myWallet", true, 6)
        this.uiSelectBankLink = uISelectBankLink
        // A chosen money source (code 11) checks the bill again with it.
        this.uiSelectBankLink.callback = MoneySourceCallback { code, _ -> if (code == 11) submitBillPaymentRequest() }
        // The first check can run before the picker holds a money source, in which case it falls
        // back to idPiType 1.
        submitBillPaymentRequest()
        addBankLinkFragment(this.uiSelectBankLink)
        // fragmentHolder is set after the picker fragment is added.
        this.uiSelectBankLink.fragmentHolder = this
        binding.btnOK.setOnClickListener { onPayClick(this, it) }
        // The label toggles the switch; turning auto-pay on asks the user to confirm it first.
        binding.txtAutoPay.setOnClickListener {
            // Turning auto-pay off through the label needs no confirmation.
            if (binding.cbAutoPay.isChecked) {
                binding.cbAutoPay.isChecked = false
            } else {
                confirmAutoPay { binding.cbAutoPay.isChecked = true }
            }
        }
        // Switching auto-pay on asks to confirm; declining turns it off again.
        binding.cbAutoPay.setOnClickListener {
            // The switch has already toggled when this listener runs. Turning it on is undone at
            // once and only comes back if the user agrees; turning it off stays off.
            if (binding.cbAutoPay.isChecked) {
                binding.cbAutoPay.isChecked = false
                confirmAutoPay { binding.cbAutoPay.isChecked = true }
            }
        }
        // This subscribes to every RxBus event type; the consumer filters them. It is disposed in
        // onDestroy.
        // Only events posted from now on count, not a kept pick of an earlier screen.
        eventsBusSelectBank = RxBus.bus.subscribe { event ->
            if (event is BankLink && isVisible) uiSelectBankLink.fillBankLink(event)
        }
    }

}
