/*
 * Runs the wallet cash-in screen, where the user enters an amount with an on-screen number
 * keyboard or a suggestion tile, picks a linked bank and taps continue to send a CashInRequest
 * through ServiceViewModel. Four LiveData streams of that view model are observed in initData,
 * each through a CashInObserver given this fragment and an index from 0 to 3. onPaymentReady,
 * onTransactionAuthorized and sendTransaction carry the flow on after those answers. They share
 * selectedBank, wallet and transRequest. initView must run before onClick or onDestroy, because it
 * assigns the lateinit fields those read.
 */
package com.renlaria.foxpay.feature.cashIn.ui

import app.billing.FragmentActionListener
import app.base.KeyboardHideListener
import app.dialog.FragmentTouchListener
import app.cardform.DebouncedTextWatcher
import app.dispatch2.CallbackRunnable
import app.model.request.CashInRequest
import app.model2.TransactionInfo
import app.observer.LottieContextCallback
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.MoneySuggestionModel
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.transactionresult.CashInObserver
import com.renlaria.foxpay.databinding.UiCashInBinding
import app.util2.BackPressHandler
import app.viewmodel.ServiceViewModel
import adapter.MoneySuggestionAdapter
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeActivity
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayActivity
import com.renlaria.foxpay.feature.moveek.ui.MoVeekActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanActivity
import com.renlaria.foxpay.feature.scanqr.ui.ScanLixiActivity
import com.renlaria.foxpay.feature.torvodor.ui.TorvoDorActivity
import io.reactivex.disposables.Disposable
import app.util.ViewUtils
import event.EventBus as RxBus
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DecimalFormat

class CashInFragment : BaseTransactionFragment(), View.OnClickListener, BackPressHandler {
    /**
     * Assigned in createContentView; every view access goes through it, so reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var binding: UiCashInBinding

    /**
     * Captured from uiSelectBankLink when continue is tapped, then reused by onPaymentReady and
     * stored as orderRef in sendTransaction.
     */
    var selectedBank: BankResponse? = null
    /**
     * The event-bus subscription made in initView and disposed in onDestroy.
     */
    lateinit var eventsBusDisposable: Disposable

    var suggestionAdapter: MoneySuggestionAdapter? = null

    lateinit var lstSuggestion: ArrayList<MoneySuggestionModel>
    /**
     * Holds the three fixed amounts shown as tiles when the screen opens.
     */
    lateinit var lstSuggestionDefault: ArrayList<MoneySuggestionModel>
    var selectedSuggestionIndex = 0

    /** Wrong PIN or OTP answers in a row; from the fifth the failed result is shown. */
    var index = 0

    /**
     * When set, it supplies feeAmount to the info request and to the result; while null, both fees
     * stay null.
     */
    var wallet: CheckInfoResponse? = null
    /**
     * Its transactionId goes into the result in sendTransaction; the onTransactionAuthorized
     * parameter of the same name shadows this field.
     */
    var transRequest: TransactionRequest? = null

    /**
     * Assigned in both branches at the end of initView; onClick reads its current selection.
     */
    lateinit var uiSelectBankLink: UISelectBankLink

    /**
     * Current amount in the field; the let falls back to 0, and 0 is treated as "no amount
     * entered" by the continue check.
     */
    val moneyValue: Long
        get() {
            binding.vInputMoney.edtMoney?.let {
                return it.value
            }
            return 0
        }

    val viewModel by viewModel<ServiceViewModel>()

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        binding = UiCashInBinding.inflate(layoutInflater, container, false)

        return binding.root
    }

    override fun initView() {
        visibleBaseActivity?.setLightStatusBar()
        binding.toolbar.tvTitle.text = getString(R.string.txt_cash_in_wallet)

        ViewUtils.hideKeyboardOnTouch(
            this,
            binding.toolbar.imvToolbarLeft,
            binding.btnCashInContinue,
            binding.vInputMoney.llEditTextMoney,
            binding.vInputMoney.edtMoney
        )

        binding.vInputMoney.edtMoney.addTextChangedListener(DebouncedTextWatcher(this))
        binding.vlBankMoney.setOnTouchListener(FragmentTouchListener(this, 2))

        val keyboard = binding.myNumberKeyboard
        keyboard.setListener(FragmentActionListener(this, 3))
        binding.vInputMoney.edtMoney.requestFocus()

        ViewUtils.hide(binding.llPCIDSS)
        ViewUtils.show(binding.llBankLinked)

        // Dots are stripped before parsing so already grouped text still parses; e.g. 1500000
        // becomes "1,500,000" under a comma-grouping locale, then "1.500.000" after commas are
        // swapped for dots.
        var amountText: String? = sharedPreferences.getBalance().toString()
        if (amountText != null) {
            val moneyFormat = DecimalFormat("#,###")
            if (amountText.isNotEmpty()) {
                amountText = moneyFormat.format(
                    amountText.replace("\\.".toRegex(), "").toDouble()
                ).replace(",", ".")
            }
        } else {
            amountText = "0"
        }
        // Both labels show the same formatted balance.
        binding.vlBankNo.setMoneyText(amountText)
        binding.tvLimitMoney.setMoneyText(amountText)

        // The source row always shows the wallet's own logo and name, not a bank's.
        binding.imvLogoBanks.setImageResource(R.mipmap.ic_foxpay_wallet)

        binding.vlBankName.text = getString(R.string.txt_foxpay_wallet)

        bindNumberKeyboard(keyboard, binding.vInputMoney.edtMoney)


        val cashInView = binding.cashInView
        val bottomView = binding.rcvSuggestion
        val keyBoard = keyboard
        val activity = this

        // The touch listener is only attached when cashInView is not an EditText; a null view is
        // skipped by the safe call.
        if (cashInView !is EditText) {
            cashInView?.setOnTouchListener(
                KeyboardHideListener(
                    keyBoard,
                    bottomView,
                    activity,
                    3
                )
            )
        }

        // Opens the keyboard at start; onClick calls this again only once the keyboard is GONE.
        setupMoneyKeyboard(
            binding.vInputMoney.edtMoney,
            keyboard,
            binding.rcvSuggestion,
            binding.vInputMoney.llEditTextMoney
        )

        lstSuggestion = ArrayList()
        lstSuggestionDefault = ArrayList()
        // Labels use dot grouping to match the balance text; values are the raw amounts put into
        // the field when tapped.
        lstSuggestionDefault.add(MoneySuggestionModel("100.000", 100000))
        lstSuggestionDefault.add(MoneySuggestionModel("200.000", 200000))
        lstSuggestionDefault.add(MoneySuggestionModel("500.000", 500000))

        // The adapter starts empty and gets the defaults through replaceData below.
        suggestionAdapter = MoneySuggestionAdapter(requireBaseActivity(), ArrayList()) {
                // A tapped suggestion fills the amount field; one with no amount fills 0.
                binding.vInputMoney.edtMoney.value = it.moneyValue ?: 0L
            }
        // Three columns, so the three defaults fill one row.
        binding.rcvSuggestion.layoutManager = GridLayoutManager(requireBaseActivity(), 3)
        binding.rcvSuggestion.adapter = suggestionAdapter

        if (suggestionAdapter != null) {
            suggestionAdapter!!.replaceData(lstSuggestionDefault)
        }

        // Listens for every event type (Any) and passes each to LottieContextCallback; onDestroy
        // ends the subscription.
        eventsBusDisposable = RxBus.listen(Any::class.java)
            .subscribe(LottieContextCallback(28, this))


        // With a TransactionInfo argument, the bank picker is seeded with its bankLinkOld and a
        // callback runs 200 ms later on the main thread; without one, the picker starts with no
        // preset.
        arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA")?.let { transInfo ->
            uiSelectBankLink = UISelectBankLink("cash_in", transInfo.bankLinkOld)
            addBankLinkFragment(uiSelectBankLink)

            Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(14, this, transInfo), 200)

        } ?: run {
            uiSelectBankLink = UISelectBankLink("cash_in")
            addBankLinkFragment(uiSelectBankLink)
        }
    }

    override fun onPaymentReady() {
        // Resends using the bank captured on the last continue tap, not the picker's current
        // selection.
        submitCashIn(selectedBank)
    }

    override fun onTransactionAuthorized(transRequest: TransactionRequest, credential: String?) {
        // Builds the confirmation from the request's id, token and auth type; credential is passed
        // on as given, null included.
        viewModel.confirmTransaction(
            CashInRequest(
                transactionId = transRequest.transactionId,
                token = transRequest.token,
                authenticationMethod = transRequest.authType,
                credential = credential
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()

        // The check avoids disposing twice; the flow-active flag is cleared after the parent
        // teardown.
        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }

        sharedPreferences.setFlowActive(false)
    }

    override fun onClick(view: View?) {
        // Briefly disables the view against double taps; the click is still handled below
        if (!(view != null && !view.isClickable)) {
            view?.isClickable = false
            if (view != null) {
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        }

        when (view?.id) {
            R.id.imvToolbarLeft -> {
                // The toolbar back arrow leaves the screen the same way as a back press with the
                // keyboard hidden.
                handleContinueNavigation()
            }

            R.id.btnCashInContinue -> {
                // The button is disabled before validation and is re-enabled on the early
                // return below.
                binding.btnCashInContinue.isEnabled = false
                val keyBoard = binding.myNumberKeyboard
                val bottomView = binding.rcvSuggestion
                hideNumberKeyboard(keyBoard, bottomView)

                // The bank is read at tap time, so a later change in the picker does not alter
                // this request.
                selectedBank = uiSelectBankLink.currentBankLink

                var isValid = true

                // The amount is checked first, so with neither amount nor bank only the amount
                // message appears.
                if (moneyValue == 0L) {
                    visibleBaseActivity?.showMessageDialog(
                        getString(R.string.txt_notification),
                        getString(R.string.msg_not_input_money)
                    )
                    isValid = false
                } else if (selectedBank == null) {
                    visibleBaseActivity?.showMessageDialog(
                        getString(R.string.txt_notification),
                        getString(R.string.msg_not_selected_bank)
                    )
                    isValid = false
                }

                if (!isValid) {
                    binding.btnCashInContinue.isEnabled = true
                    return
                }

                // Tracked only after both checks pass.
                trackEvent("cashin_add_info")

                // Creates the cash-in order (its answer starts the auth); onPaymentReady only
                // checks the fee again via submitCashIn, using the bank captured here.
                viewModel.checkCashInInfo(
                    CashInRequest(
                        bankLinkId = selectedBank?.bankLinkId,
                        idPiType = selectedBank?.idPiType,
                        amount = moneyValue,
                        feeAmount = wallet?.feeAmount
                    )
                )
            }

            // Tapping the field refocuses it and reopens the keyboard only if hidden, so an open
            // keyboard is not set up twice.
            R.id.llEditTextMoney, R.id.edtMoney -> {
                binding.vInputMoney.edtMoney.requestFocus()
                val keyBoard = binding.myNumberKeyboard
                val bottomView = binding.rcvSuggestion
                val editText = binding.vInputMoney.edtMoney
                val llEditMoney = binding.vInputMoney.llEditTextMoney
                if (keyBoard.visibility == View.GONE) setupMoneyKeyboard(
                    editText,
                    keyBoard,
                    bottomView,
                    llEditMoney
                )
            }
        }
    }


    override fun initData() {
        super.initData()

        // Observed with this fragment as lifecycle owner, so updates stop when it is destroyed.
        viewModel.accountResponse.observe(this, CashInObserver(this, 0))
        viewModel.walletResponse.observe(this, CashInObserver(this, 1))
        viewModel.profileResponse.observe(this, CashInObserver(this, 2))
        viewModel.cashInOrOutResponse.observe(this, CashInObserver(this, 3))
    }

    override fun onBackPressed(): Boolean {
        val keyBoard = binding.myNumberKeyboard
        val bottomView = binding.rcvSuggestion
        // First back press hides an open keyboard; the next leaves the screen. Returning true
        // always consumes the press.
        if (keyBoard.visibility == View.GONE) {
            handleContinueNavigation()
        } else {
            hideNumberKeyboard(keyBoard, bottomView)
        }

        return true
    }

    fun submitCashIn(bank: BankResponse?) {
        // Unlike the continue-tap request, this one carries no feeAmount; a null bank sends null
        // bank fields.
        viewModel.requestCashInOrOut(
            CashInRequest(
                bankLinkId = bank?.bankLinkId,
                idPiType = bank?.idPiType,
                amount = moneyValue
            ), "cash_in"
        )
    }

    fun sendTransaction(transResult: TransResultResponse, des: String?) {
        // The PIN dialog is closed before the result screen is added.
        visibleBaseActivity?.dismissPin()

        transResult.amount = moneyValue

        // A non-null des marks the result failed (status -1) with that text; null keeps the
        // incoming status.
        des?.let {
            transResult.status = -1
            transResult.description = des
        }

        transResult.foxpayFee = wallet?.feeAmount
        transResult.transactionId = transRequest?.transactionId
        transResult.orderRef = selectedBank

        // The result is tagged type 1 and shown by pushing TransactionResultFragment with it under
        // KEY_BUNDLE_DATA.
        transResult.type = 1

        val bundle = Bundle()
        bundle.putParcelable("KEY_BUNDLE_DATA", transResult)
        addFragment(TransactionResultFragment.newInstance(bundle), null)
    }

    fun handleContinueNavigation() {
        // Picks where to go from the saved TransactionInfo; flags are tested in order and the
        // first match wins, so an entry that is both FptPlay and bill opens FptPlayActivity.
        val tranData = sharedPreferences.getTransactionInfo()
        val bundle = Bundle()
        if (tranData != null && tranData.isFptPlay){
            bundle.putParcelable("KEY_BUNDLE_DATA", tranData)
            baseActivity?.openActivity(FptPlayActivity::class.java,
                bundle, true)
        }else if (tranData != null && tranData.isAdditionalBill){
            // Additional bill: a set typeScreen other than the VNU education one gives the bill
            // screen; null or VNU gives the not-paid-additional screen.
            if (tranData.typeScreen != null && tranData.typeScreen != "TYPE_SCREEN_PAYMENT_VNU_EDUCATION"){
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_BILL")
            } else{
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_NOT_PAID_ADDITIONAL")
            }
            bundle.putParcelable("KEY_BUNDLE_DATA", tranData)
            baseActivity?.openActivity(PaymentActivity::class.java,
                bundle, true)
        }else if (tranData != null && tranData.isBill){
            // Plain bill: any typeScreen value gives the bill screen, only null gives not-paid.
            if (tranData.typeScreen != null) {
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_BILL")
            } else {
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_NOT_PAID")
            }
            bundle.putParcelable("KEY_BUNDLE_DATA", tranData)
            baseActivity?.openActivity(PaymentActivity::class.java,
                    bundle, true)
        }else if (tranData != null && tranData.isPurchaseCard){
            bundle.putParcelable("KEY_BUNDLE_DATA", tranData)
            baseActivity?.openActivity(CardCodeActivity::class.java,
                bundle, true)
        }else if (tranData?.mobile?.isNotEmpty() == true){
            bundle.putParcelable("KEY_BUNDLE_DATA", tranData)
            baseActivity?.openActivity(ZenvaVanActivity::class.java,
                bundle, true)
        }else if (tranData != null && tranData.isQrCode == true){
            val scanData = tranData.scanQrResponse
            // The two QR branches swap keys: payoo puts the QR string under KEY_BUNDLE_DATA and
            // the scan response under KEY_BUNDLE_DATA_QR, the other branch the reverse.
            if (scanData?.action == "payment_payoo"){
                bundle.putString("KEY_BUNDLE_DATA", tranData.qrString)
                bundle.putParcelable("KEY_BUNDLE_DATA_QR", tranData.scanQrResponse)
                bundle.putParcelable("KEY_BUNDLE_DATA_PAYMENT", tranData.transactionPayoo)
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYOO")
            }
            else
            {
                bundle.putString("KEY_BUNDLE_DATA_QR", tranData.qrString)
                bundle.putParcelable("KEY_BUNDLE_DATA", tranData.scanQrResponse)
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYMENT_VIA_QR")
            }
            baseActivity?.openActivity(PaymentActivity::class.java,
                bundle, true)
        }else if (tranData != null && tranData.isLuckyBest){
            bundle.putParcelable("KEY_BUNDLE_DATA", tranData)
            bundle.putString("KEY_BUNDLE_DATA_ID", "access-token")
            // LuckyBest only pops the back stack rather than opening an activity.
            baseActivity?.supportFragmentManager?.popBackStack()
        }else if (tranData != null && tranData.isTorvoDor == true){
            bundle.putParcelable("KEY_BUNDLE_DATA", tranData)
            baseActivity?.openActivity(TorvoDorActivity::class.java,
                bundle, true)
        }else if (tranData != null && tranData.isMoveek == true){
            bundle.putParcelable("KEY_BUNDLE_DATA", tranData)
            baseActivity?.openActivity(MoVeekActivity::class.java,
                bundle, true)
        }else if (tranData != null && tranData.isScanLixi == true){
            // ScanLixi opens with an empty bundle.
            baseActivity?.openActivity(ScanLixiActivity::class.java,
                bundle, true)
        }
        else{
            // With no saved entry or no matching flag, linked bank and account are cleared before
            // the activity is finished.
            sharedPreferences.saveBankLinked(null)
            sharedPreferences.saveAccountLinked(null)
            finishActivityIfNeeded()
        }

        // Cleared on every path, so a second call finds no entry and takes the final branch.
        sharedPreferences.saveTransactionInfo(null)
    }

    companion object {
        /** The cash-in screen with [bundle] as its arguments (a TransactionInfo under KEY_BUNDLE_DATA). */
        fun newInstance(bundle: Bundle?): CashInFragment {
            val fragment = CashInFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
