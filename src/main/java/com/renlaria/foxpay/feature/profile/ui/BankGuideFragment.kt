/*
 * Shows a step-by-step guide for linking a payment source, then starts the matching link flow.
 * initView reads the BankResponse from the arguments and fills the step texts by its idPiType, and
 * initData wires the clicks and observes two view-model responses. Confirming opens a card or
 * bank-details screen, or for NAPAS banks requests a cash-in order that BankGuideObserver handles.
 * The authorized transaction then goes out from onTransactionAuthorized and returns through the
 * second observer. onClick relies on the bankInfo that initView set.
 */
package com.renlaria.foxpay.feature.profile.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.base.WebViewActivity
import com.renlaria.foxpay.databinding.UiBankGuideBinding
import app.util.hide
import app.util.setClickListeners
import app.util.show
import html.fromHtml
import image.loadSrc
import app.model.request.CashInRequest
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.bank.PiTypeRequest
import app.transaction.BankResponse
import app.transaction.TransactionRequest
import app.viewmodel.ServiceViewModel
import app.fragment.util.BankGuideObserver

class BankGuideFragment : BaseTransactionFragment(), View.OnClickListener {

    /**
     * Set only in initView. If the arguments hold no bank it stays null, and onClick then falls
     * through to its else branch and passes a null bank on.
     */
    private var bankInfo: BankResponse? = null
    var transactionRequest: TransactionRequest? = null

    lateinit var binding: UiBankGuideBinding

    private val serviceViewModel by viewModel<ServiceViewModel>()

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiBankGuideBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        // The key must match what the caller put into the bundle given to newInstance. Without it,
        // every text keeps its layout default.
        bankInfo = arguments?.getParcelable("KEY_BUNDLE_DATA")
        bankInfo?.let {
            val userInfo = sharedPreferences.getUserInfo()
            loadSrc(it.logo, binding.avatarImage, false)
            // Types 7 and 5 use fixed card-step strings and show the secondary view with an
            // immediate-link button. Every other type builds HTML steps from the bank name and the
            // stored user's name and full name, sets the footer and shows ignoreText.
            when (it.idPiType) {
                7 -> {
                    binding.buttonGroup.text = getString(R.string.msg_international_card_step_1)
                    binding.titleText.text = getString(R.string.msg_international_card_step_3)
                    binding.extraText.text = getString(R.string.msg_international_card_step_2)
                    binding.secondaryView.show()
                    binding.ignoreText.hide()
                    binding.extraView.title.text = getString(R.string.txt_link_condition)
                    binding.confirmButton.text = getString(R.string.txt_link_immediately)
                }
                5 -> {
                    binding.buttonGroup.text = getString(R.string.msg_atm_card_step_1)
                    binding.titleText.text = getString(R.string.msg_atm_card_step_2)
                    binding.extraText.text = getString(R.string.msg_atm_card_step_3)
                    binding.secondaryView.show()
                    binding.ignoreText.hide()
                    binding.extraView.title.text = getString(R.string.txt_link_condition)
                    binding.confirmButton.text = getString(R.string.txt_link_immediately)
                }
                else -> {
                    binding.buttonGroup.text =
                        baseActivity?.getString(R.string.msg_bank_guide_step_1, it.name).fromHtml()
                    binding.titleText.text =
                        baseActivity?.getString(R.string.msg_bank_guide_step_2, userInfo?.userName ?: "")
                            .fromHtml()
                    binding.extraText.text =
                        baseActivity?.getString(R.string.msg_bank_guide_step_3, userInfo?.userFullname ?: "")
                            .fromHtml()
                    binding.footerView.text =
                        baseActivity?.getString(R.string.msg_bank_guide_step_4, it.name).fromHtml()
                    binding.extraView.title.text = getString(R.string.txt_money_source_link)
                    binding.ignoreText.show()
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        setClickListeners(
            this,
            binding.extraView.imvToolbarLeft,
            binding.confirmButton,
            binding.ignoreText
        )

        // Kind 0: the NAPAS link order opens the PIN step; kind 1: its payment page opens.
        serviceViewModel.cashInResponse.observe(this, BankGuideObserver(this, 0))
        serviceViewModel.transactionResponse.observe(this, BankGuideObserver(this, 1))
    }

    override fun onClick(v: View?) {
        // Disable the view for a moment to avoid double taps
        if (!(v != null && !v.isClickable)) {
            v?.isClickable = false
            if (v != null) {
                v.postDelayed({ v.isClickable = true }, 1000L)
            }
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.btnUnderstand -> {
                val args = Bundle()
                // Branch order matters here. The type checks come before isNapas, so a NAPAS bank
                // with idPiType 5 opens LinkInternationalCardFragment and sends no cash-in
                // request.
                when {
                    bankInfo?.idPiType == 5 -> {
                        args.putParcelable("KEY_BUNDLE_BANK_CODE", bankInfo)
                        args.putString("KEY_BUNDLE_SCREEN", "linked")
                        addFragment(LinkInternationalCardFragment(), args)
                    }
                    bankInfo?.idPiType == 7 -> {
                        args.putParcelable("KEY_BUNDLE_BANK_CODE", bankInfo)
                        args.putString("KEY_BUNDLE_SCREEN", "linked")
                        addFragment(LinkInternationalCardFragment(), args)
                    }
                    bankInfo?.isNapas == true -> {
                        // The response arrives through the kind 0 observer registered in initData.
                        serviceViewModel.requestCashIn(PiTypeRequest(bankInfo?.idPiType))
                    }
                    else -> {
                        trackEvent("linkbank_select_bank")
                        // Hands the bank on under the same key this fragment reads its own bank
                        // from.
                        args.putParcelable("KEY_BUNDLE_DATA", bankInfo)
                        addFragment(LinkedBankInfoFragment(), args)
                    }
                }
            }
            R.id.btnTutorial -> {
                val args = Bundle()
                args.putString("KEY_BUNDLE_SCREEN", getString(R.string.txt_money_source_link))
                baseActivity?.openActivity(WebViewActivity::class.java, args, false)
            }
        }
    }

    override fun onPaymentReady() {

    }

    /**
     * Turns the authorized transaction and PIN into a CashInRequest. The result comes back through
     * the kind 1 transactionResponse observer.
     */
    override fun onTransactionAuthorized(transRequest: TransactionRequest, pinCode: String?) {
        serviceViewModel.requestTransaction(
            CashInRequest(
                transactionId = transRequest.transactionId,
                token = transRequest.token,
                authenticationMethod = transRequest.authType,
                credential = pinCode
            )
        )
    }

    companion object {
        /**
         * Callers put the BankResponse under KEY_BUNDLE_DATA, because initView reads it from these
         * arguments. A null bundle leaves the guide texts unset.
         */
        fun newInstance(bundle: Bundle?): BankGuideFragment {
            val fragment = BankGuideFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
