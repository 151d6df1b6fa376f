/*
 * Cash-out entry screen: the user enters an amount on an in-app number keyboard or taps a preset,
 * picks a money source in an embedded bank selector fed by the event bus, then taps Continue.
 * Continue checks that both are set and sends a cash-out request through one view model, whose
 * responses reach observers registered in initData. onPaymentReady sends a cash-in/out request for
 * the same bank and amount through a second view model, and onTransactionAuthorized confirms the
 * cash-out with the transaction token and the entered code. initView must run before the click,
 * back and bus handlers, which use the binding and selector it sets up.
 */
package com.renlaria.foxpay.feature.cashout.ui

import action.BankLinkCallback
import app.transaction.action.CashOutObserver
import app.transaction.action.CashOutTouchListener
import app.transaction.action.CashOutViewModelProvider
import app.transaction.action.FragmentSupplier
import app.transaction.action.FragmentSupplierAlt
import app.transaction.action.SecondaryViewModelProvider
import adapter.MoneySuggestionAdapter
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.GridLayoutManager
import event.EventBus as RxBus
import app.viewmodel2.RepositoryViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.databinding.UiCashInBinding
import app.dispatch2.CallbackRunnable
import java.text.DecimalFormat
import app.base.KeyboardHideListener
import app.billing.FragmentActionListener
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.MoneySuggestionModel
import app.transaction.TransactionRequest
import app.util2.BackPressHandler
import app.model.request.CashInRequest
import app.cashout.model.CashOutRequest
import io.reactivex.disposables.Disposable
import app.viewmodel.ServiceViewModel
import app.model2.TransactionInfo
import app.util.invisible
import app.util.setOnClickListeners
import app.cardform.DebouncedTextWatcher

class CashOutFragment : BaseTransactionFragment(), View.OnClickListener, BackPressHandler {

    lateinit var binding: UiCashInBinding
    /**
     * Copied from the selector when Continue is tapped and reused later by onPaymentReady, so both
     * requests name the same source.
     */
    var selectedBank: BankResponse? = null

    /**
     * Made in initView and disposed in onDestroy, so bank picks stop reaching this fragment once
     * it is destroyed.
     */
    private lateinit var eventsBusDisposable: Disposable
    var suggestionAdapter: MoneySuggestionAdapter? = null
    lateinit var lstSuggestion: ArrayList<MoneySuggestionModel>
    lateinit var lstSuggestionDefault: ArrayList<MoneySuggestionModel>
    /**
     * Supplies the fee for the cash-out request; while it is null the fee is sent as null.
     */
    var selectedAccount: CheckInfoResponse? = null
    var transRequest: TransactionRequest? = null

    /**
     * Built on first access without locking (LazyThreadSafetyMode.NONE), so it must only be
     * reached from one thread, here the main thread through initData and the click handler.
     */
    val cashOutViewModel: RepositoryViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        CashOutViewModelProvider(this, null, FragmentSupplier(this), null, null)
    )

    private val transactionViewModel: ServiceViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        SecondaryViewModelProvider(this, null, FragmentSupplierAlt(this), null, null)
    )
    lateinit var uiSelectBankLink: UISelectBankLink

    companion object {
        @JvmStatic
        fun newInstance() = CashOutFragment()
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiCashInBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        baseActivity?.setLightStatusBar()
        val clicks = arrayOf<View>(binding.toolbar.imvToolbarLeft, binding.btnCashInContinue, binding.vInputMoney.llEditTextMoney)
        setOnClickListeners(this, *clicks)
        binding.vInputMoney.edtMoney.addTextChangedListener(DebouncedTextWatcher(this))
        binding.vlBankMoney.setOnTouchListener(CashOutTouchListener(this, 0))
        binding.srvCashIn.setOnTouchListener(CashOutTouchListener(this, 1))
        binding.myNumberKeyboard.setListener(FragmentActionListener(this, 4))
        binding.llPCIDSS.invisible()
        binding.toolbar.tvTitle.text = getString(R.string.btn_cash_out)
        // Balance text in the "#,###" money format, "0" when missing
        var moneyText: String? = sharedPreferences.getBalance().toString()
        if (moneyText != null) {
            val moneyFormat = DecimalFormat("#,###")
            if (moneyText.length > 0) {
                // Dots are stripped before parsing and the grouping commas become dots, so a
                // balance text of "1500000" shows as "1.500.000".
                moneyText = moneyFormat.format(
                    moneyText.replace("\\.".toRegex(), "").toDouble()
                ).replace(",", ".")
            }
        } else {
            moneyText = "0"
        }
        binding.tvLimitMoney.setMoneyText(moneyText)
        binding.vInputMoney.edtMoney.requestFocus()
        bindNumberKeyboard(
            binding.myNumberKeyboard,
            binding.vInputMoney.edtMoney
        )
        // Touches on the content layout are handed to the number keyboard listener
        val contentView: View = binding.cashInView
        if (contentView !is EditText) {
            contentView.setOnTouchListener(
                KeyboardHideListener(binding.myNumberKeyboard, binding.rcvSuggestion, this, 3)
            )
        }
        setupMoneyKeyboard(
            binding.vInputMoney.edtMoney, binding.myNumberKeyboard, binding.rcvSuggestion,
            binding.vInputMoney.llEditTextMoney
        )
        lstSuggestion = ArrayList()
        lstSuggestionDefault = ArrayList()
        // Labels use dot grouping to match the amount display; 100000 shows as "100.000".
        lstSuggestionDefault.add(MoneySuggestionModel("100.000", 100000L))
        lstSuggestionDefault.add(MoneySuggestionModel("200.000", 200000L))
        lstSuggestionDefault.add(MoneySuggestionModel("500.000", 500000L))
        suggestionAdapter =
            MoneySuggestionAdapter(requireBaseActivity(), ArrayList()) {
                // A tapped suggestion fills the amount field; one with no amount fills 0.
                binding.vInputMoney.edtMoney.value = it.moneyValue ?: 0L
            }
        // Three columns, so the three default presets fill one row.
        binding.rcvSuggestion.layoutManager = GridLayoutManager(requireBaseActivity(), 3)
        binding.rcvSuggestion.adapter = suggestionAdapter
        suggestionAdapter?.replaceData(lstSuggestionDefault)

        eventsBusDisposable = RxBus.bus
            .subscribe { event ->
                // A money source picked on the bank list comes back on the bus; it fills the
                // selector, which then checks the fee (BankLinkCallback). Only picks posted from
                // now on count, not a kept one of an earlier screen.
                if (event is BankResponse && isVisible) uiSelectBankLink.fillBankLink(event)
            }
        // When bill data was passed in, its bankLinkOld is given to the selector as well.
        val billInfo = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA")
        uiSelectBankLink = if (billInfo == null) {
            UISelectBankLink(
                "cash_out"
            )
        } else {
            UISelectBankLink(
                "cash_out", billInfo.bankLinkOld
            )
        }
        uiSelectBankLink.callback = BankLinkCallback(this, 0)
        addBankLinkFragment(uiSelectBankLink)
        if (billInfo != null) {
            // Runs only with bill data, 200 ms later on the main looper, after the selector
            // fragment has been added.
            Handler(Looper.getMainLooper()).postDelayed(CallbackRunnable(17, this, billInfo), 200)
        }
    }

    override fun initData() {
        super.initData()
        // Each observer is tied to this fragment's lifecycle and told apart by its second
        // argument; the third watches the second view model's combined cash-in/out response.
        cashOutViewModel.cashOutResponse.observe(this, CashOutObserver(this, 0))
        cashOutViewModel.confirmResponse.observe(this, CashOutObserver(this, 1))
        transactionViewModel.cashInOrOutResponse.observe(this, CashOutObserver(this, 2))
    }

    /**
     * Zero means no amount was entered; Continue treats it that way.
     */
    fun getMoneyValue(): Long {
        return binding.vInputMoney.edtMoney.value
    }

    /**
     * A null bank sends null ids, with the amount still read from the field at call time.
     */
    fun fillWalletBankLink(selectedBank: BankResponse?) {
        val cashOutRequest = CashInRequest(
            selectedBank?.bankLinkId,
            selectedBank?.idPiType,
            getMoneyValue()
        )
        transactionViewModel.requestCashInOrOut(cashOutRequest, "cash_out")
    }

    /**
     * Always returns true, so back is consumed here: the first press closes an open keyboard and
     * only a press with the keyboard GONE closes the screen.
     */
    override fun handleBackPressed(): Boolean {
        if (binding.myNumberKeyboard.visibility == View.GONE) {
            finishActivityIfNeeded()
        } else {
            hideNumberKeyboard(
                binding.myNumberKeyboard,
                binding.rcvSuggestion
            )
        }
        return true
    }


    override fun onClick(view: View?) {
        // Disable the view to ignore repeated taps
        if (view == null || view.isClickable) {
            view?.isClickable = false
            if (view != null) {
                // The view becomes clickable again 1000 ms later, so a double tap sends at most
                // one action.
                view.postDelayed({ view.isClickable = true }, 1000L)
            }
        }
        when (view?.id) {
            R.id.imvToolbarLeft -> finishActivityIfNeeded()

            R.id.btnCashInContinue -> {
                hideNumberKeyboard(
                    binding.myNumberKeyboard,
                    binding.rcvSuggestion
                )
                selectedBank = uiSelectBankLink.currentBankLink
                var status = true
                // The amount is checked before the bank, so with neither set only the
                // missing-amount message appears.
                if (getMoneyValue() == 0L) {
                    baseActivity?.showMessageDialog(
                        getString(R.string.txt_notification),
                        getString(R.string.msg_not_input_money)
                    )
                    status = false
                } else if (selectedBank == null) {
                    baseActivity?.showMessageDialog(
                        getString(R.string.txt_notification),
                        getString(R.string.msg_not_selected_bank)
                    )
                    status = false
                }
                if (status) {
                    // Disabled before the request so Continue cannot send it twice; nothing in
                    // this method turns it back on.
                    binding.btnCashInContinue.isEnabled = false
                    // The ids come from the selected bank and the fee from selectedAccount; only
                    // the amount was checked above.
                    val request = CashOutRequest(
                        selectedBank?.bankLinkId,
                        selectedBank?.idPiType,
                        getMoneyValue(),
                        selectedAccount?.feeAmount
                    )
                    cashOutViewModel.cashOut(requireBaseActivity(), request)
                    trackEvent("cashout_add_info")
                }
            }

            R.id.llEditTextMoney -> {
                binding.vInputMoney.edtMoney.requestFocus()
                // Only a hidden keyboard is set up again; an open one is left as it is.
                if (binding.myNumberKeyboard.visibility == View.GONE) {
                    setupMoneyKeyboard(binding.vInputMoney.edtMoney, binding.myNumberKeyboard, binding.rcvSuggestion,
                        binding.vInputMoney.llEditTextMoney)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the flow flag in shared preferences before the bus subscription is released.
        sharedPreferences.setFlowActive(false)
        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }
    }

    override fun onPaymentReady() {
        // Uses the bank stored when Continue was tapped, not the selector's current pick.
        fillWalletBankLink(selectedBank)
    }

    override fun onTransactionAuthorized(transRequest: TransactionRequest, code: String?) {
        // Only the transaction id, token and authentication method from the authorized request are
        // copied; the entered code goes in as the credential and every other field keeps its
        // default.
        val cashInRequest2 = CashOutRequest(
            transactionId = transRequest.transactionId,
            token = transRequest.token,
            authenticationMethod = transRequest.authenticationMethod,
            credentical = code
        )
        cashOutViewModel.confirmCashOut(cashInRequest2)
    }
}
