/*
 * Shows the user's money sources in three lists (banks, accounts with out-banks, and cards with
 * international out-cards) and hands back the one the user picks. The screen type comes from
 * setupMyWalletSelection or from the arguments read in initView. It decides the title, the fetch
 * type in loadBankList and what a pick does. initData's observer fills the three adapters from
 * typeListResponse. A pick is posted on EventBus, kept in selectedResponse and written to
 * AppState.selectedBank in onDestroyView, where a listener given by setupMyWalletSelection is also
 * called.
 */
package com.renlaria.foxpay.feature.profile.ui

import app.viewmodel.ServiceViewModel
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.postDelayed
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cashIn.ui.ChooseBankLinkFragment
import io.reactivex.disposables.Disposable
import com.renlaria.foxpay.databinding.UiPaymentBankFragmentBinding
import app.util2.AppEvent
import app.util2.AppState
import app.util2.AppUtils
import app.util2.BackPressHandler
import org.koin.androidx.viewmodel.ext.android.viewModel
import linkadapter.SelectedBankAdapter
import profileaction.BankLinkedListener
import app.util.ViewUtils
import app.transaction.action.FragmentActionHandler as BankSelectListener
import event.EventBus
import app.transaction.BankResponse
import java.text.DecimalFormat
import java.util.ArrayList

class BankLinkedFragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    /**
     * On the account payment screen a pick opens BankDetailFragment with that bank instead of
     * closing; every other type clears the locked selection, broadcasts the bank, keeps it as the
     * result and leaves.
     */
    fun onBankSelected(bankId: BankResponse) {
        if ("TYPE_SCREEN_ACCOUNT_PAYMENT" == this.screenType) {
            val bundle = Bundle()
            bundle.putParcelable("KEY_BUNDLE_DATA", bankId)
            addFragment(BankDetailFragment(), bundle)
        } else {
            AppState.lockedSelection = null
            EventBus.post(bankId)
            this.selectedResponse = bankId
            goBack()
        }
    }

    /**
     * context carries the request code; 10201 is the code passed with ChooseBankLinkFragment in
     * onClick, so a source linked there is handled like a tapped row. A missing extra leaves the
     * screen open.
     */
    override fun onActivityResult(context: Int, value2: Int, value3: Intent?) {
        super.onActivityResult(context, value2, value3)
        if (context == 10201 && value2 == Activity.RESULT_OK) {
            val bankResponse = value3?.getParcelableExtra<BankResponse>("KEY_BUNDLE_DATA")
            if (bankResponse != null) {
                AppState.lockedSelection = null
                EventBus.post(bankResponse)
                this.selectedResponse = bankResponse
                goBack()
            }
        }
    }

    private val viewModel: ServiceViewModel by viewModel()
    /**
     * The source reported when the view is destroyed; it starts as the argument or the value from
     * setupMyWalletSelection and is replaced by each pick.
     */
    private var selectedResponse: BankResponse? = null
    private lateinit var bankInAdapter: SelectedBankAdapter
    private var bankSelectListener: BankSelectListener? = null
    private lateinit var bankInOutAdapter: SelectedBankAdapter
    private lateinit var myWalletResponse: BankResponse
    private lateinit var internationalCardAdapter: SelectedBankAdapter
    /**
     * Stays empty until initView or setupMyWalletSelection sets it; an empty or unknown value
     * falls through to the cash-in title and the cash_in fetch.
     */
    private var screenType: String = ""
    /**
     * Only true has an effect: it selects the payment_non_gateway fetch and is forwarded to
     * ChooseBankLinkFragment.
     */
    private var isInitData: Boolean? = null
    /**
     * Set in initView and disposed in onDestroy, so it lives for the fragment, not the view.
     */
    private lateinit var eventsBusDisposable: Disposable

    override fun createContentView(
        layoutInflater: LayoutInflater, container: ViewGroup?
    ): View {
        val view = layoutInflater.inflate(R.layout.ui_payment_bank_fragment, container, false)
        binding = UiPaymentBankFragmentBinding.bind(view)
        return binding.containerLayout
    }

    override fun initView(): Unit = with(binding) {
        ViewUtils.setOnClickListeners(this@BankLinkedFragment, headerLayout, editInput.leftView, footerHolder.root)
        // Arguments are read only while screenType is empty, so a type set by
        // setupMyWalletSelection before the view exists wins over the bundle.
        if (screenType.isEmpty()) {
            screenType = arguments?.getString("KEY_BUNDLE_SCREEN").orEmpty()
            selectedResponse = arguments?.getParcelable("KEY_BUNDLE_DATA")
            isInitData = arguments?.getBoolean("KEY_BUNDLE_DATA_INIT")
        }
        when (screenType) {
            "TYPE_SCREEN_ACCOUNT_PAYMENT" -> {
                editInput.titleView.text = getString(R.string.title_account_payment)
                ViewUtils.visible(source.rootLayout)
                // The stored limit defaults to 0; with the comma grouping of a locale such as
                // English, 1234567 is formatted as "1,234,567" and then shown as "1.234.567".
                var transactionMoneyLimit: String? =
                    (sharedPreferences.prefs?.getLong("KEY_TRANSACTION_LIMIT", 0L) ?: 0L).toString()
                if (transactionMoneyLimit != null) {
                    val moneyFormat = DecimalFormat("#,###")
                    if (transactionMoneyLimit.isNotEmpty()) {
                        // Thousands are shown with dots
                        transactionMoneyLimit = moneyFormat.format(
                            transactionMoneyLimit.replace("\\.".toRegex(), "").toDouble()
                        ).replace(",", ".")
                    }
                } else {
                    transactionMoneyLimit = "0"
                }
                source.moneyView.setMoneyText(transactionMoneyLimit)
            }

            "myWallet", "transfer" -> {
                editInput.titleView.text = getString(R.string.txt_choose_source_money)
            }

            "cash_out" -> {
                editInput.titleView.text = getString(R.string.txt_choose_source_cash_out)
                ViewUtils.gone(headerLayout)
            }

            else -> {
                editInput.titleView.text = getString(R.string.txt_choose_source_cash_in)
            }
        }
        // The wallet's own row stands for the wallet as a money source, under its name and balance.
        myWalletResponse = BankResponse(name = getString(R.string.txt_foxpay_wallet), isWallet = true,
            cardNumber = AppUtils.formatMoney(requireBaseActivity(), sharedPreferences.getBalance().toString()))
        // The three adapters share one row listener and show the payment layout flag only on the
        // account payment screen; they start empty and are filled by initData's observer, so they
        // must exist before the first response arrives.
        bankInAdapter = SelectedBankAdapter(
            requireBaseActivity(),
            ArrayList(),
            BankLinkedListener(this@BankLinkedFragment, 0),
            screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT"
        )
        amountText.run {
            layoutManager = LinearLayoutManager(requireBaseActivity())
            adapter = bankInAdapter
        }
        bankInOutAdapter = SelectedBankAdapter(
            requireBaseActivity(),
            ArrayList(),
            BankLinkedListener(this@BankLinkedFragment, 0),
            screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT"
        )
        listView.run {
            layoutManager = LinearLayoutManager(requireBaseActivity())
            adapter = bankInOutAdapter
        }
        internationalCardAdapter = SelectedBankAdapter(
            requireBaseActivity(),
            ArrayList(),
            BankLinkedListener(this@BankLinkedFragment, 0),
            screenType == "TYPE_SCREEN_ACCOUNT_PAYMENT"
        )
        extraText.run {
            layoutManager = LinearLayoutManager(requireBaseActivity())
            adapter = internationalCardAdapter
        }
        // Fetches once now and again for every AppEvent on the bus, so the lists refresh while the
        // view is shown.
        loadBankList()
        eventsBusDisposable = EventBus.listen(AppEvent::class.java)
            .subscribe {
                loadBankList()
            }
    }

    /**
     * The back press is always consumed here, so the host does no default back handling of its
     * own.
     */
    override fun onBackPressed(): Boolean {
        goBack()
        return true
    }

    /**
     * Picks the fetch type from screenType, for example myWallet with isInitData true asks for
     * payment_non_gateway and otherwise for all.
     */
    private fun loadBankList() {
        when (screenType) {
            "TYPE_SCREEN_ACCOUNT_PAYMENT" -> {
                viewModel.fetchByType("all", true)
            }

            "myWallet" -> {
                if (isInitData == true) {
                    viewModel.fetchByType("payment_non_gateway", true)
                } else {
                    viewModel.fetchByType("all", true)
                }
            }

            "cash_out" -> {
                viewModel.fetchByType("cash_out", true)
            }

            "transfer" -> {
                viewModel.fetchByType("transfer", true)
            }
        }
        // This is the else case of the when above: each call makes exactly one fetch, and any type
        // outside the four listed asks for cash_in.
        if (screenType != "myWallet" &&
            screenType != "TYPE_SCREEN_ACCOUNT_PAYMENT" &&
            screenType != "cash_out" &&
            screenType != "transfer"
        ) {
            viewModel.fetchByType("cash_in", true)
        }
    }
    override fun initData() {
        // The observer is tied to this fragment's view lifecycle, so it stops receiving updates
        // once this view is gone.
        viewModel.typeListResponse.observe(viewLifecycleOwner) { response ->
            if (response == null) return@observe
            // Each section title is hidden when its lists are empty. Its list is then cleared as
            // well.
            if (response.banks.orEmpty().isNotEmpty()) {
                // The banks list goes to the list in amountText; the next block fills listView and
                // the last fills extraText.
                bankInAdapter.replaceData(response.banks)
                ViewUtils.visible(binding.titleBank)
            } else {
                bankInAdapter.replaceData(arrayListOf<BankResponse>())
                ViewUtils.gone(binding.titleBank)
            }
            if (response.accounts.orEmpty().isNotEmpty() || response.bankOutList.orEmpty().isNotEmpty()) {
                bankInOutAdapter.also { apt ->
                    apt.replaceData(arrayListOf<BankResponse>().apply {
                        if (response.accounts.orEmpty().isNotEmpty()) {
                            addAll(response.accounts.orEmpty())
                        }
                        if (response.bankOutList.orEmpty().isNotEmpty()) {
                            addAll(response.bankOutList.orEmpty())
                        }
                    })
                }
                ViewUtils.visible(binding.titleBankInOut)
            } else {
                bankInOutAdapter.replaceData(arrayListOf<BankResponse>())
                ViewUtils.gone(binding.titleBankInOut)
            }

            if (response.cards.orEmpty().isNotEmpty() || response.internationalCardOutList.orEmpty().isNotEmpty()) {
                internationalCardAdapter.also { apt ->
                    apt.replaceData(arrayListOf<BankResponse>().apply {
                        if (response.cards.orEmpty().isNotEmpty()) {
                            addAll(response.cards.orEmpty())
                        }
                        if (response.internationalCardOutList.orEmpty().isNotEmpty()) {
                            addAll(response.internationalCardOutList.orEmpty())
                        }
                    })
                }
                ViewUtils.visible(binding.titleBankInternationalCard)
            } else {
                internationalCardAdapter.replaceData(arrayListOf<BankResponse>())
                ViewUtils.gone(binding.titleBankInternationalCard)
            }
        }
    }
    override fun onClick(view: View?) {
        // A clickable view is made unclickable for 1000 ms, so a second tap in that window is not
        // delivered as a click.
        if (view == null || view.isClickable) {
            view?.isClickable = false
            view?.postDelayed(1000) {
                view?.isClickable = true
            }
        }
        when (view?.id) {
            R.id.imvToolbarLeft -> {
                goBack()
            }

            R.id.btnChooseBank -> {
                val bundle = Bundle()
                bundle.putString("KEY_BUNDLE_SCREEN", screenType)
                // The init flag is forwarded only when true; the chooser then sees the same absent
                // key as when it was false.
                if (isInitData == true) {
                    bundle.putBoolean(
                        "KEY_BUNDLE_DATA_INIT",
                        isInitData == true
                    )
                }
                addFragmentForResult(ChooseBankLinkFragment.newInstance().also {
                    it.arguments = bundle
                }, null, 10201)
            }

            // The wallet row is handled like a bank pick on a non-payment screen, with the balance
            // row built in initView as the result.
            R.id.llMyWalletInfo -> {
                AppState.lockedSelection = null
                EventBus.post(myWalletResponse)
                this.selectedResponse = myWalletResponse
                goBack()
            }
        }
    }

    private fun goBack() {
        // The account payment screen closes its whole activity; other types use popBackOrFinish.
        if ("TYPE_SCREEN_ACCOUNT_PAYMENT" == this.screenType) {
            getBaseActivity()?.finish()
        } else {
            popBackOrFinish()
        }
    }

    /**
     * To take effect it must run before initView, which then keeps the myWallet type and skips the
     * arguments; the listener is called from onDestroyView.
     */
    fun setupMyWalletSelection(
        walletResponse: BankResponse?,
        bankSelectListener: BankSelectListener
    ) {
        screenType = "myWallet"
        selectedResponse = walletResponse
        this.bankSelectListener = bankSelectListener
    }

    override fun onDestroy() {
        super.onDestroy()
        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // A non-null lockedSelection means the value already in AppState.selectedBank is kept.
        // Each pick clears lockedSelection first, so after picking bank X selectedBank becomes X.
        if (AppState.lockedSelection != null) {
            this.selectedResponse = AppState.selectedBank
        }
        AppState.selectedBank = this.selectedResponse
        // Callers are notified only when setupMyWalletSelection supplied a listener; a screen
        // opened from arguments alone ends here.
        // The handler shows that screen's confirmation again with the chosen source.
        val listener = bankSelectListener ?: return
        listener.onBankSelected(this.selectedResponse)
    }

    /**
     * Set in createContentView; initView and initData's observer read it.
     */
    private lateinit var binding: UiPaymentBankFragmentBinding

    companion object {
        /** A tap on a money source row (BankLinkedListener). */
        @JvmStatic
        fun onBankSelected(fragment: BankLinkedFragment, bank: BankResponse) {
            // Forwards a row tap to the instance method, so it follows the same account payment or
            // return path.
            fragment.onBankSelected(bank)
        }
    }
}
