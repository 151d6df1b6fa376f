/*
 * Shows a bank's logo, name and link guide, then starts the link when the main button is pressed.
 * The guide comes from BankAuthViewModel, and the link order and its confirmed answer come from
 * ServiceViewModel. In initData each LiveData is paired with a MoneySourceLinkObserver kind, and
 * the observers call back into openFragment and onKycNotApproved. For a NAPAS bank, the order sent
 * by requestCashIn is confirmed through onTransactionAuthorized with the PIN, and the answer
 * carrying the bank's payment URL follows.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.UiMoneySourceLinkBinding
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.kyc.AuthentAccountActivity
import app.bank.PiTypeRequest
import app.bankauth.BankAuthViewModel
import app.base.LiveDataObserver
import callback.DialogCallback
import app.fragment.util.MoneySourceLinkObserver
import app.model.request.CashInRequest
import app.transaction.BankResponse
import app.transaction.TransactionRequest
import app.viewmodel.ServiceViewModel
import app.image.ImageLoader
import linkadapter.MoneySourceLinkAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.util.ViewUtils

/**
 * Guide for linking a bank as a money source: the server's steps and conditions for the bank
 * (KEY_BUNDLE_DATA), then the link itself. A NAPAS bank is linked through an order that is
 * confirmed with the PIN and finished on the bank's page; any other bank needs a verified account
 * and goes on to the card or account form.
 */
class MoneySourceLinkFragment : BaseTransactionFragment(), View.OnClickListener {

    lateinit var binding: UiMoneySourceLinkBinding

    val viewModel: ServiceViewModel by viewModel()

    /** Kept as the lazy itself: LiveDataObserver reads the view model through it. */
    val bankAuthViewModel: Lazy<BankAuthViewModel> = viewModel()

    var bankInfo: BankResponse? = null

    /** The link order, kept so the payment URL step can pass its transaction id on. */
    var transactionRequest: TransactionRequest? = null

    var linkAdapter: MoneySourceLinkAdapter? = null

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiMoneySourceLinkBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        // Without the argument, bankInfo stays null: the logo and name are left as laid out, and
        // the guide and link requests go out with a null pi type.
        bankInfo = arguments?.getParcelable("KEY_BUNDLE_DATA")
        binding.tvTitle.text = getString(R.string.txt_money_source_link)
        bankInfo?.let {
            ImageLoader.load(it.logo, binding.imvLogoBank, false)
            binding.vlBankName.text = it.name
        }
        linkAdapter = MoneySourceLinkAdapter(ArrayList())
        binding.rcvCondition.layoutManager = LinearLayoutManager(requireBaseActivity())
        binding.rcvCondition.adapter = linkAdapter
        // The guide is requested here but observed only in initData; LiveData hands a newly added
        // observer its current value, so an answer that arrives first is still shown.
        bankAuthViewModel.value.loadLinkGuide(bankInfo?.idPiType)
    }

    override fun initData() {
        super.initData()
        ViewUtils.setOnClickListeners(this, binding.imvToolbarLeft, binding.primaryButton)
        // The kinds pair each stream with its handler in MoneySourceLinkObserver: 0 the guide,
        // 1 the link order, 2 the payment URL of the confirmed order.
        bankAuthViewModel.value.linkGuideLiveData.observe(this, MoneySourceLinkObserver(this, 0))
        viewModel.cashInResponse.observe(this, MoneySourceLinkObserver(this, 1))
        viewModel.transactionResponse.observe(this, MoneySourceLinkObserver(this, 2))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.imvToolbarLeft -> popBackOrFinish()
            R.id.primaryButton -> {
                trackEvent("linkbank_select_bank")
                // A null bankInfo or a null isNapas flag counts as not NAPAS and takes the
                // verification branch.
                if (bankInfo?.isNapas == true) {
                    viewModel.requestCashIn(PiTypeRequest(bankInfo?.idPiType))
                } else {
                    // The account must be verified first; LiveDataObserver opens the link form
                    // or calls onKycNotApproved, then stops observing.
                    val vm = bankAuthViewModel.value
                    // The activity is the lifecycle owner here, and the observer is given the Lazy
                    // rather than the view model; each press adds a fresh observer before loadHome
                    // is sent.
                    vm.homeLiveData.observe(requireBaseActivity(), LiveDataObserver(this, bankAuthViewModel, 2))
                    vm.loadHome()
                }
            }
        }
    }

    /** Asks the user to verify the account; confirming opens account verification. */
    fun onKycNotApproved() {
        showConfirmDialog(
            getString(R.string.msg_link_need_kyc),
            getString(R.string.txt_notification),
            getString(R.string.btn_verify_account),
            getString(R.string.btn_ignore),
            DialogCallback { dialog: Dialog? ->
                getBaseActivity()?.openActivity(AuthentAccountActivity::class.java, null, false)
                // The dialog is dismissed after the verification screen is opened; only the
                // confirm button has a callback here.
                dialog?.dismiss()
            }
        )
    }

    /** Replaces this guide with the next screen of the link flow. */
    fun openFragment(fragment: com.renlaria.foxpay.feature.base.BaseFragment, bundle: Bundle?) {
        // Public so that the observers can move the flow on to the next screen with its bundle.
        replaceFragment(fragment, bundle)
    }

    override fun onPaymentReady() {
        // Sends the same link order request that the main button sends for a NAPAS bank.
        viewModel.requestCashIn(PiTypeRequest(bankInfo?.idPiType))
    }

    /** The PIN (or OTP) confirms the link order; the answer carries the bank's page. */
    override fun onTransactionAuthorized(transRequest: TransactionRequest, credential: String?) {
        // The confirmation reuses the order's transaction id, token and authentication type; its
        // answer reaches transactionResponse, which is handled by observer kind 2.
        viewModel.requestTransaction(
            CashInRequest(
                transactionId = transRequest.transactionId,
                token = transRequest.token,
                authenticationMethod = transRequest.authType,
                credential = credential
            )
        )
    }
}
