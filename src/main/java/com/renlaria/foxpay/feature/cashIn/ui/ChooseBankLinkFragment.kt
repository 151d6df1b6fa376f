/*
 * Lets the user pick a bank, card or the wallet as a money source, either returning the choice or
 * sending the user on to link a bank that is not yet linked. initView reads the screen type from
 * the arguments, builds three collapsible three-column grids (in-out banks, in-only banks,
 * international cards) with a shared search box, and asks the view model for a bank list whose
 * kind depends on that type. initData attaches observers to the view model's answers, and every
 * AppEvent on the bus repeats the fetch. A tapped grid item goes through handleBankSelected, which
 * either finishes with the bank or opens a linking screen through openBankLinkScreen.
 * finishWithResult hands the bank to the target fragment, then pops back or finishes the activity.
 */
package com.renlaria.foxpay.feature.cashIn.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager

import com.renlaria.foxpay.R
import com.renlaria.foxpay.databinding.UiChooseBankLinkFragmentBinding
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.profile.ui.BankDetailFragment
import com.renlaria.foxpay.feature.profile.ui.BankGuideFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankAccountBIDVFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankBIDVFragment
import com.renlaria.foxpay.feature.profile.ui.LinkBankWebviewFragment
import com.renlaria.foxpay.feature.profile.ui.LinkInternationalCardFragment
import com.renlaria.foxpay.feature.profile.ui.LinkedBankInfoFragment

import io.reactivex.disposables.Disposable

import org.koin.androidx.viewmodel.ext.android.viewModel

import app.util2.AppEvent
import app.util2.AppState
import app.util2.BackPressHandler

import app.viewmodel.ServiceViewModel

import app.transaction.BankResponse
import app.transaction.TransactionRequest
import app.transactionresult.ChooseBankLinkObserver

import app.model.request.CashInRequest
import app.model.request.CreateLinkStbRequest

import adapter.BankChooseAdapter

import app.util.ViewUtils
import app.util2.AppUtils

import event.EventBus

class ChooseBankLinkFragment : BaseTransactionFragment(), View.OnClickListener, BackPressHandler {
    lateinit var binding: UiChooseBankLinkFragmentBinding
    val viewModel: ServiceViewModel by viewModel()
    /**
     * Set from the KEY_BUNDLE_SCREEN argument in initView, or "" without it; it picks the list
     * fetched, the navigation on a tap, how the headers expand and how the screen closes.
     */
    var screenType = ""
    /**
     * Null only when the fragment has no arguments, since Bundle.getBoolean gives false for a
     * missing key.
     */
    var initDataFlag: Boolean? = null
    /**
     * Subscription to AppEvent on the EventBus, kept so onDestroy can dispose it.
     */
    var disposable2: Disposable? = null
    var transactionRequest: TransactionRequest? = null
    /**
     * Built fresh on each wallet-row tap; it is not read anywhere else.
     */
    private lateinit var myWalletResponse: BankResponse

    var bankList: ArrayList<BankResponse>? = null

    companion object {
        /**
         * Both factories return a fragment without arguments, so screenType stays "" and
         * initDataFlag null, and loadBankList then fetches "all".
         */
        fun createInstance(): ChooseBankLinkFragment {
            return ChooseBankLinkFragment()
        }

        fun newInstance(): ChooseBankLinkFragment {
            return ChooseBankLinkFragment()
        }

        /** A tap on a bank of one of the grids (ClickDispatcher's bank items). */
        @JvmStatic
        fun handleBankSelected(fragment: ChooseBankLinkFragment, bank: BankResponse, isInOut: Boolean) {
            fragment.handleBankSelected(bank, isInOut)
        }

        /**
         * Values of BankResponse.idPiType that handleBankSelected branches on.
         */
        private const val TYPE_TRANSFER = 8
        private const val TYPE_CARD_ATM = 5
        private const val TYPE_CARD_QUOC_TE = 7

    }

    /**
     * The transfer screen wins over the flag, for example screenType "transfer" with
     * KEY_BUNDLE_DATA_INIT true still fetches "transfer"; the answer reaches the type-0 observer
     * registered in initData.
     */
    fun loadBankList() {
        if (screenType == "transfer") {
            viewModel.fetchTypeStatus("transfer")
        } else if (initDataFlag == true) {
            viewModel.fetchTypeStatus("payment_non_gateway")
        } else {
            viewModel.fetchTypeStatus("all")
        }
    }

    lateinit var bankSupportInOutAdapter: BankChooseAdapter
    lateinit var bankSupportInAdapter: BankChooseAdapter
    lateinit var internationalCardAdapter: BankChooseAdapter

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiChooseBankLinkFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Reads the arguments before anything that depends on screenType, then sets up the search box,
     * the three grids, the first fetch and the bus subscription.
     */
    override fun initView() {
        screenType = arguments?.getString("KEY_BUNDLE_SCREEN") ?: ""
        initDataFlag = arguments?.getBoolean("KEY_BUNDLE_DATA_INIT")

        binding.toolbar.tvToolbarTitle.text = getString(R.string.txt_choose_bank)
        ViewUtils.setupKeyboardHiding(
            this,
            binding.llBankSupportInOut,
            binding.llBankSupportOnlyIn,
            binding.llInternationalCard,
            binding.toolbar.imvToolbarBack,
            binding.llMyWalletInfo.root,
            binding.toolbar.imvToolbarRight,
            binding.toolbar.imvClearText,
            binding.toolbar.imvLeft
        )

        binding.toolbar.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Each edit filters all three grids by the whole current text, so clearing the box (as
            // the search icon does) shows every item again.
            override fun afterTextChanged(s: Editable?) {
                val keyword = getSearchText()
                bankSupportInOutAdapter.filter.filter(keyword)
                bankSupportInAdapter.filter.filter(keyword)
                internationalCardAdapter.filter.filter(keyword)
            }
        })

        // All three adapters start empty and are filled through the observers; only the third grid
        // passes false as the adapter's boolean flag.
        bankSupportInOutAdapter = BankChooseAdapter(requireBaseActivity(), ArrayList(), true) {
            handleBankSelected(it, true)
        }
        binding.rcvBankSupportInOut.layoutManager =
            GridLayoutManager(requireBaseActivity(), 3)
        binding.rcvBankSupportInOut.adapter = bankSupportInOutAdapter

        bankSupportInAdapter = BankChooseAdapter(requireBaseActivity(), ArrayList(), true) {
            handleBankSelected(it, false)
        }
        binding.rcvBankSupportIn.layoutManager =
            GridLayoutManager(requireBaseActivity(), 3)
        binding.rcvBankSupportIn.adapter = bankSupportInAdapter


        // International cards are never treated as in-out, so a tap here follows the else branch
        // of handleBankSelected.
        internationalCardAdapter = BankChooseAdapter(requireBaseActivity(), ArrayList(), false) {
            handleBankSelected(it, false)
        }
        binding.rcvInternationalCard.layoutManager =
            GridLayoutManager(requireBaseActivity(), 3)
        binding.rcvInternationalCard.adapter = internationalCardAdapter
        loadBankList()

        // Any AppEvent, whatever its content, triggers a full reload for the current screen type.
        disposable2 = EventBus.observe(AppEvent::class.java).subscribe {
            loadBankList()
        }
    }

    private fun getSearchText(): String {
        // Falls back to "" when the field has no text, so the filters always receive a string.
        return binding.toolbar.edtSearch?.text?.toString() ?: ""
    }

    /**
     * Three cases in order: an already linked bank, an unlinked in-out bank, then everything else.
     * On the account-payment screen a linked bank opens its details and any other non-in-out bank
     * opens a guide. Elsewhere idPiType decides: for example, an unlinked bank with idPiType 5
     * while AppState.isCardLinking is false is stored in AppState.selectedBank and opens the
     * card-linking screen, but with the flag set it is returned at once.
     */
    fun handleBankSelected(bank: BankResponse, isInOut: Boolean) {
        when {
            bank.bankLinkId != null -> {
                // Đã liên kết ngân hàng
                if (screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT") {
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_BUNDLE_DATA", bank)
                    addFragment(BankDetailFragment(), bundle)
                } else {
                    // A linked transfer bank (idPiType 8) still goes to the linking screens; any
                    // other linked bank is returned as the choice.
                    when (bank.idPiType) {
                        TYPE_TRANSFER -> {
                            openBankLinkScreen(bank)
                        }
                        else -> {
                            finishWithResult(bank)
                        }
                    }

                }
            }
            isInOut -> {
                // Ngân hàng chưa liên kết, kiểm tra xem có url webview hay không
                if (bankList != null) {
                    // With no link URL the native linking flow is used; otherwise the URL is
                    // loaded in a web view.
                    if (bank.linkUrl.isNullOrEmpty()) {
                        openBankLinkScreen(bank)
                    } else {
                        // Mở webview liên kết ngân hàng
                        val bundle = Bundle()
                        bundle.putString("KEY_URL", bank.linkUrl)
                        addFragment(LinkBankWebviewFragment(), bundle)
                    }
                }
            }
            else -> {

                if (screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT") {
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_BUNDLE_DATA", bank)
                    addFragment(BankGuideFragment.newInstance(bundle), null)
                } else {
                    when (bank.idPiType) {
                        TYPE_TRANSFER -> openBankLinkScreen(bank)
                        TYPE_CARD_ATM, TYPE_CARD_QUOC_TE -> {
                            if (AppState.isCardLinking) {
                                finishWithResult(bank)
                            } else {
                                val bundle = Bundle()
                                bundle.putParcelable("KEY_BUNDLE_BANK_CODE", bank)
                                AppState.selectedBank = bank
                                addFragment(LinkInternationalCardFragment(), bundle)
                            }
                        }
                        else -> {
                            finishWithResult(bank)
                        }
                    }
                }
            }
        }
    }

    /**
     * Sends the authorized cash-in transaction to the view model, carrying over the id, token and
     * auth type of the authorized request together with the credential.
     */
    override fun onTransactionAuthorized(transRequest: TransactionRequest, credential: String?) {
        viewModel.requestTransaction(
            CashInRequest(
                transactionId = transRequest.transactionId,
                token = transRequest.token,
                authenticationMethod = transRequest.authType,
                credential = credential
            )
        )
    }

    override fun onPaymentReady() {

    }

    /**
     * The result goes straight to the target fragment's onActivityResult with RESULT_OK and the
     * bank under KEY_BUNDLE_DATA; nothing is delivered when no target fragment is set.
     */
    fun finishWithResult(bank: BankResponse?) {
        val intent = Intent(requireBaseActivity(), ChooseBankLinkFragment::class.java)
        intent.putExtra("KEY_BUNDLE_DATA", bank)
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK, intent
        )
        // The account-payment screen closes its whole activity, as onBackPressed does; other
        // screens only pop this fragment.
        if (screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT") {
            getBaseActivity()?.finish()
        } else {
            popBackOrFinish()
        }
    }

    /**
     * idPiType 11 and 4 start server-side link creation, whose answers arrive at the type-3 and
     * type-4 observers. Other banks go by their account and card ids: both non-zero opens the
     * combined screen with KEY_BUNDLE_DATA_ID true, only the account id opens the account screen,
     * and only the card id opens the linked-info screen. With both ids 0 nothing happens.
     */
    fun openBankLinkScreen(bank: BankResponse) {
        val bundle = Bundle()
        // The screen type is passed on so the next screen can follow the same flow.
        bundle.putString("KEY_BUNDLE_SCREEN", screenType)
        bundle.putParcelable("KEY_BUNDLE_DATA", bank)
        when {
            bank.idPiType == 11 -> viewModel.createLinkVPB()
            bank.idPiType == 4 -> {
                viewModel.createLinkStb(CreateLinkStbRequest(bank.idPiType))
            }
            else -> {
                when {
                    bank.idPiTypeAccount != 0 -> {
                        when {
                            bank.idPiTypeCard != 0 -> {
                                bundle.putBoolean("KEY_BUNDLE_DATA_ID", true)
                                addFragment(LinkBankBIDVFragment(), bundle)
                            }
                            else -> {
                                addFragment(LinkBankAccountBIDVFragment(), bundle)
                            }
                        }
                    }
                    else -> {
                        if (bank.idPiTypeCard != 0) {
                            addFragment(LinkedBankInfoFragment(), bundle)
                        }
                    }
                }
            }
        }
    }

    override fun initData() {
        super.initData()
        // Observers are tied to the fragment's lifecycle, so they stop delivering once it is
        // destroyed.
        // One observer class serves the five answers; its type number picks the payload: 0 the
        // bank list, 1 the NAPAS link order, 2 its payment page, 3 the VPBank link, 4 the
        // Sacombank link.
        viewModel.typeStatusResponse.observe(this, ChooseBankLinkObserver(this, 0))
        viewModel.cashInResponse.observe(this, ChooseBankLinkObserver(this, 1))
        viewModel.transactionResponse.observe(this, ChooseBankLinkObserver(this, 2))
        viewModel.responseCreateLinkVPB.observe(this, ChooseBankLinkObserver(this, 3))
        viewModel.createLinkStbResponse.observe(this, ChooseBankLinkObserver(this, 4))
    }

    /**
     * Handles the section headers, toolbar buttons and wallet row.
     */
    override fun onClick(v: View?) {
        // mis-clicking prevention, the view is clickable again after 1000 ms
        if (v == null || v.isClickable) {
            // Disables the tapped view for a moment to block a double tap.
            v?.isClickable = false
            v?.postDelayed({ v.isClickable = true }, 1000)
        }
        when (v?.id) {
            // Outside the account-payment screen the headers act as an accordion: opening one grid
            // hides the other bank grid. There the header only toggles its own grid.
            R.id.llBankSupportInOut -> {
                binding.imvBankInOut.setImageResource(R.mipmap.ic_arrow_up)
                binding.imvBankOnlyIn.setImageResource(R.mipmap.ic_next_bank)

                // On cash_in and cash_out screens the international card grid is left as it is
                // when a bank header is tapped.
                if (screenType != "cash_out" && screenType != "cash_in") {
                    ViewUtils.gone(binding.rcvInternationalCard)
                    binding.imvInternationalCard.setImageResource(R.mipmap.ic_next_bank)
                }
                if (screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT") {
                    if (binding.rcvBankSupportInOut.visibility == View.VISIBLE) {
                        ViewUtils.gone(binding.rcvBankSupportInOut)
                    } else {
                        ViewUtils.visible(binding.rcvBankSupportInOut)
                    }
                } else {
                    ViewUtils.visible(binding.rcvBankSupportInOut)
                    ViewUtils.gone(binding.rcvBankSupportIn)
                }

            }
            R.id.llBankSupportOnlyIn -> {
                binding.imvBankOnlyIn.setImageResource(R.mipmap.ic_arrow_up)
                binding.imvBankInOut.setImageResource(R.mipmap.ic_next_bank)
                if (screenType != "cash_out" && screenType != "cash_in") {
                    ViewUtils.gone(binding.rcvInternationalCard)
                    binding.imvInternationalCard.setImageResource(R.mipmap.ic_next_bank)
                }
                if (screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT") {
                    if (binding.rcvBankSupportIn.visibility == View.VISIBLE) {
                        ViewUtils.gone(binding.rcvBankSupportIn)
                    } else {
                        ViewUtils.visible(binding.rcvBankSupportIn)
                    }
                } else {
                    ViewUtils.gone(binding.rcvBankSupportInOut)
                    ViewUtils.visible(binding.rcvBankSupportIn)
                }

            }
            R.id.llInternationalCard -> {
                binding.imvInternationalCard.setImageResource(R.mipmap.ic_arrow_up)
                binding.imvBankOnlyIn.setImageResource(R.mipmap.ic_next_bank)
                binding.imvBankInOut.setImageResource(R.mipmap.ic_next_bank)
                // Toggles only this grid on the account-payment screen; elsewhere it shows the
                // card grid and hides both bank grids.
                if (screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT") {
                    if (binding.rcvInternationalCard.visibility == View.VISIBLE) {
                        ViewUtils.gone(binding.rcvInternationalCard)
                    } else {
                        ViewUtils.visible(binding.rcvInternationalCard)
                    }
                } else {
                    ViewUtils.gone(binding.rcvBankSupportInOut)
                    ViewUtils.gone(binding.rcvBankSupportIn)
                    ViewUtils.visible(binding.rcvInternationalCard)
                }
            }
            R.id.imvToolbarBack -> popBackOrFinish()
            // Replaces the title and back button with the search field and left icon, and clears
            // the text, which shows all items again through the watcher.
            R.id.imvToolbarRight -> {
                ViewUtils.visible(binding.toolbar.layoutSearch)
                binding.toolbar.edtSearch.setText("")
                ViewUtils.gone(binding.toolbar.imvToolbarRight)
                ViewUtils.gone(binding.toolbar.tvToolbarTitle)
                ViewUtils.visible(binding.toolbar.imvLeft)
                ViewUtils.gone(binding.toolbar.imvToolbarBack)
                binding.toolbar.edtSearch.requestFocus()
                // The keyboard is hidden right after focusing, so the field has focus but no
                // keyboard opens.
                getBaseActivity()?.let { ViewUtils.hideKeyboard(it) }
            }
            R.id.imvClearText -> binding.toolbar.edtSearch.setText("")
            R.id.imvLeft -> popBackOrFinish()
            R.id.llMyWalletInfo -> {
                // The wallet row stands for the wallet as a money source, under its name and
                // balance.
                myWalletResponse = BankResponse(name = getString(R.string.txt_foxpay_wallet), isWallet = true,
                    cardNumber = AppUtils.formatMoney(requireBaseActivity(), sharedPreferences.getBalance().toString()))
                finishWithResult(myWalletResponse)
            }
        }
    }

    /**
     * Returns true in both cases, closing the activity on the account-payment screen and popping
     * or finishing elsewhere.
     */
    override fun onBackPressed(): Boolean {
        if (screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT") {
            getBaseActivity()?.finish()
        } else {
            popBackOrFinish()
        }

        return true
    }

    /**
     * Disposes the bus subscription so AppEvents after destruction no longer call loadBankList on
     * a dead view model.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (disposable2 != null && disposable2?.isDisposed == false) {
            disposable2?.dispose()
        }
    }
}
