package com.renlaria.foxpay.common.view

import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import app.billing.FragmentHolder
import app.bankauth.BankAuthViewModel
import app.cardform.ActionCallback2
import app.util.gone
import app.util.visible
import app.payment.service.PromotionResponse
import event.EventBus as RxBus
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.ui.binding.NotificationBinding
import app.util2.AppState
import app.util2.AppUtils
import app.util2.AppUtils2
import app.viewmodel.ServiceViewModel
import app.viewmodel2.RepositoryViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DecimalFormat

class UISelectBankLink : BaseFragment{

    var callback: ActionCallback2? = null

    private lateinit var binding: NotificationBinding

    private var fragmentHolder: FragmentHolder? = null

    lateinit var absBankInfo: View
    lateinit var bankLogo: RoundedImageView
    lateinit var bankNameView: AppCompatTextView
    lateinit var bankNumberView: AppCompatTextView
    lateinit var imvArrow: AppCompatImageView
    lateinit var llBankLinkSelected: LinearLayout
    private val bankListViewModel = viewModel<ServiceViewModel>()

    private val voucherViewModel = viewModel<BankAuthViewModel>()
    private var selectedBill : PromotionResponse? = null

    val walletViewModel = viewModel<RepositoryViewModel>()
    var savedBankCode : String? = null
    var savedBankName : String? = null

    companion object {

        const val DEFAULT_VALUE = 0

    }
    private lateinit var eventsBusDisposable: Disposable

    lateinit var typeBank: String

    private var typeTransaction : Int? = null
    private var customBankInfo = false
    var checkVoucher = true

    private var bankInfoView : View? = null

    var currentBankLink : BankResponse? = null
    constructor() : super()
    /**
     * typeBank is lateinit; the no-argument constructor leaves it unset and initView would throw
     * on first access.
     */
    constructor(typeBank : String):super(){
        this.typeBank = typeBank
    }
    private var isCall = true
    constructor(typeBank : String, isCall: Boolean, customBankInfo : Boolean = false, bankInfoView : View? = null):super(){
        this.typeBank = typeBank
        this.isCall = isCall
        this.customBankInfo = customBankInfo
        this.bankInfoView = bankInfoView
    }
    constructor(typeBank : String, isCall: Boolean):super(){
        this.typeBank = typeBank
        this.isCall = isCall
    }
    constructor(typeBank : String, isCall: Boolean, typeTransaction : Int):super(){
        this.typeBank = typeBank
        this.isCall = isCall
        this.typeTransaction  = typeTransaction
    }

    constructor(typeBank : String, isCall: Boolean, bankResponseOld : BankResponse):super(){
        this.typeBank = typeBank
        this.isCall = isCall
        bankLinkOld = bankResponseOld
    }

    constructor(typeBank : String, bankLink : BankResponse?):super(){
        this.typeBank = typeBank
        this.bankLinkOld = bankLink
    }

    var bankLinkOld : BankResponse? = null

    private var isChangeBackground: Boolean = false

    var isPaymentNonGateway: Boolean? = null

    constructor(typeBank : String, isCall: Boolean, isChangeBackground : Boolean, isPayment : Boolean? = null):super() {
        this.typeBank = typeBank
        this.isCall = isCall
        this.isChangeBackground = isChangeBackground
        this.isPaymentNonGateway = isPayment
    }

    override fun createContentView(
        inflater: LayoutInflater,
        parent: ViewGroup?
    ): View {
        val view = inflater.inflate(R.layout.view_bank_info, parent, false)
        binding = NotificationBinding.bind(view)
        return binding.root
    }

    override fun initView() {
        // A caller-supplied bankInfoView replaces the built-in bank row, which is then hidden;
        // without one the built-in row is used.
        if (customBankInfo) {
            if (bankInfoView != null) {
                binding.secondView.c().gone()
                bindBankInfoViews(bankInfoView!!)
            }else{
                binding.secondView.c().visible()
                bindBankInfoViews(binding.secondView.c())
            }
        } else {
            binding.secondView.c().visible()
            bindBankInfoViews(binding.secondView.c())
        }
        // Any ActionCallback2 seen on the bus replaces the callback; the latest one wins and
        // events of other types are ignored.
        eventsBusDisposable = RxBus.listen(Any::class.java)
            .subscribe {
                if (it is ActionCallback2) {
                    this.callback = it
                }
            }
        if (isCall) {
            // "myWallet" has no type of its own on the server side of this call, so it requests
            // "all".
            if (typeBank == "myWallet") {
                bankListViewModel.value.fetchByType("all",true)
            } else
                bankListViewModel.value.fetchByType(typeBank,true)
        }
        // With authToken true the picker is disabled and its arrow hidden but kept in layout, so
        // row height does not change.
        if (AppState.authToken == true) {
            absBankInfo.isEnabled = false
            absBankInfo.isClickable = false
            imvArrow.visibility = View.INVISIBLE
        }
        // For "transfer" with a link already chosen, the tap is reported with code 12 instead of
        // opening the bank list.
        absBankInfo.setOnClickListener {
            if (currentBankLink != null && typeBank == "transfer"){
                callback?.invoke(12,currentBankLink)
            }else{
                fragmentHolder?.replaceFragment(UIListBankLinked(typeBank))
            }
        }
        if (typeBank == "myWallet" || typeBank == "transfer" ){
            setFeeVisible(false)
            binding.tenthView.gone()
            binding.fifthView.gone()
            binding.eighthView.gone()
        }else{
            if (typeBank != "cash_in"){
                setFeeVisible(true)
            }
        }
        if (typeBank == "cash_out"){
            binding.eighthView.text = "--"
            binding.thirdView.text = "--"
            binding.thirdView.visible()
            binding.ninthView.visible()
            binding.seventhView.gone()
            binding.sixthView.visibility = View.VISIBLE
            binding.sixthView.setOnClickListener {
                fragmentHolder?.replaceFragment(UIListBankLinked(typeBank))
            }
        }
        if (isChangeBackground){
            AppUtils2.setChooseVoucherBackground(requireBaseActivity(),llBankLinkSelected)
            binding.firstView.setBackgroundColor(requireBaseActivity().resources.getColor(R.color.color_transparency))
        }
        // isVisible is checked while the view is being set up, so the light theme applies only if
        // the fragment is already visible at that point.
        if (typeTransaction == 6 &&isVisible){
            applyLightTheme()
            llBankLinkSelected.setBackgroundColor(ContextCompat.getColor(requireBaseActivity(),R.color.color_white))
            binding.firstView.setBackgroundColor(requireBaseActivity().resources.getColor(R.color.color_white))
            binding.fourthView.j().setBackgroundColor(requireBaseActivity().resources.getColor(R.color.color_white))
        }

        // Voucher detail is loaded only when the balance, truncated to Int, is exactly zero.
        if (sharedPreferences.getBalance().toInt() == DEFAULT_VALUE && checkVoucher){
            voucherViewModel.value.loadDetail()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // eventsBusDisposable is lateinit and only assigned in initView, so tearing down a view
        // whose initView never ran throws.
        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }
    }

    override fun initData() {
        bankListViewModel.value.typeListResponse.observe(requireBaseActivity(), Observer {
            if (it != null) {
                if (it.failed) {
                    requireBaseActivity().showErrorDialog(getString(R.string.app_name), it.errorMessage)
                } else {
                    // With a previously chosen link, the new list is searched by bankAccountId; if
                    // that account is no longer listed, the result is null and nothing is
                    // selected, even when a default exists.
                    val bankLink: BankResponse? = if (bankLinkOld != null && it.data != null) {
                        it.data.find { item ->
                            bankLinkOld!!.bankAccountId == item.bankAccountId
                        }
                    } else {
                        // This call only persists the default bank to preferences; its return
                        // value is not used, and the link shown here is the list's sole entry when
                        // it has exactly one item, otherwise null.
                        findSelectedBank(it.data)
                        if (it.data != null && it.data.size == 1){
                            it.data[0]
                        }else {
                            null
                        }
                    }
                    if (bankLink == null) {
                        if (typeBank == "myWallet"){
                            val item = BankResponse()
                            fillWalletBankLink(item)
                        }
                    } else {
                        // A link with a null or empty name is ignored, leaving the previous
                        // selection and views unchanged.
                        if (bankLink.name != null && bankLink.name!!.isNotEmpty()){
                            fillBankLink(bankLink)
                        }
                    }
                }
            }
        })
        // A successful wallet response always yields a default wallet entry built from the stored
        // balance.
        walletViewModel.value.response.observe(this, Observer {
            if (it != null){
                if (it.failed){
                    requireBaseActivity().showErrorDialog(getString(R.string.app_name), it.errorMessage)
                }else{
                    val item = BankResponse()
                    item.isDefault = true
                    fillWalletBankLink(item)
                }
            }
        })
        voucherViewModel.value.detailLiveData.observe(this, Observer {
            if (it != null){
                if (it.error == null){
                      // Bank code and name are kept only when the detail carries no error; an
                      // errored response leaves earlier values in place.
                      savedBankCode = it.useBankCode
                      savedBankName = it.useBankName
                }
            }
        })
    }

    /**
     * Returns the first bank whose isDefault is true and saves it as the selected bank; null or
     * empty lists, or lists with no default, return null and save nothing.
     */
    fun findSelectedBank(banks: ArrayList<BankResponse>?): BankResponse? {
        if (banks != null && banks.isNotEmpty()) {
            for (item in banks) {
                if (item.isDefault == true) {
                    sharedPreferences.saveSelectedBank(item)
                    return item
                }
            }
        }
        return null
    }

    /**
     * Must run before any use of the lateinit bank views; every branch of initView calls it
     * exactly once.
     */
    private fun bindBankInfoViews(v : View) {
        absBankInfo = v
        bankLogo = v.findViewById(R.id.imvLogoBanks)
        bankNameView = v.findViewById(R.id.vlBankName)
        bankNumberView = v.findViewById(R.id.vlBankNo)
        imvArrow = v.findViewById(R.id.imvArrow)
        llBankLinkSelected = v.findViewById(R.id.llBankInfo)
    }

    /**
     * Does nothing unless a promotion is selected; otherwise it resets the voucher label and icon
     * and clears the promotion on the holder's fragment, which is then refreshed.
     */
    fun clearSelectedBank(){
        if (selectedBill!= null){
            binding.fourthView.g.text = getString(R.string.txt_choose_code)
            selectedBill= null
            val holder = fragmentHolder
            if (holder != null) {
                val fragment = holder.fragment
                fragment.selectedPromotion = null
                fragment.refreshView()
            }
            binding.fourthView.c.setImageResource(R.drawable.ic_next_theme_light)
        }
    }

    fun bindTransactionFee(transFee: CheckInfoResponse?) {
        if (transFee != null) {
            binding.tenthView.visible()
            if ((transFee.feeAmount ?: 0L) > 0){
                binding.eighthView.gone()
                binding.fifthView.visible()
                // Fee is formatted with grouping and the commas swapped for dots, e.g. feeAmount
                // 15000 becomes "15.000"; dots are stripped before parsing so the Long's string
                // form parses as a whole number.
                val moneyFormat = DecimalFormat("#,###")
                val editText = (transFee.feeAmount?:"").toString()
                var money = ""
                if (editText.isNotEmpty()) {
                    money = moneyFormat.format(
                        java.lang.Double.valueOf(editText.replace("\\.".toRegex(), ""))
                    ).replace(",", ".")
                }
                binding.fifthView.setMoneyText(money)
            }else {
                // The sentinel -11 shows "--" instead of the free label; any other non-positive
                // fee, including a null fee, counts as free.
                if (transFee.feeAmount == -11L){
                    binding.eighthView.visible()
                    binding.fifthView.gone()
                    binding.eighthView.text = "--"
                }else{
                    binding.eighthView.visible()
                    binding.eighthView.text = getString(R.string.vl_free)
                    binding.fifthView.gone()
                }
            }
            if (typeBank != "cash_in"){
                // The total row appears only for a positive total and never for "cash_in",
                // whatever the fee was.
                if ((transFee.totalAmount ?: 0L) > 0){
                    binding.seventhView.visible()
                    setFeeVisible(true)
                    val moneyFormat = DecimalFormat("#,###")
                    val editText = (transFee.totalAmount?:"").toString()
                    var money = ""
                    if (editText.isNotEmpty()) {
                        money = moneyFormat.format(
                            java.lang.Double.valueOf(editText.replace("\\.".toRegex(), ""))
                        ).replace(",", ".")
                    }
                    binding.seventhView.setMoneyText(money)
                }else{
                    setFeeVisible(false)
                }
            }else{
                setFeeVisible(false)
            }
        }
    }

    // true hides the bank info view, false shows it
    fun setAbsBankInfoVisible(hide: Boolean) {
        if (hide)
            absBankInfo.gone()
        else
            absBankInfo.visible()
    }

    /**
     * Listeners are rebound on every call; a bill without a voucherId shows the voucher row but
     * leaves the label and holder fragment unchanged.
     */
    fun showSelectedBill(selected : String?, bill: PromotionResponse?){
        binding.fourthView.j().visible()
        binding.fourthView.g.setOnClickListener{
            fragmentHolder?.replaceFragment(UIChooseVoucher(selected))
        }
        binding.fourthView.c.setOnClickListener {
            clearSelectedBank()
        }

        if (bill?.voucherId != null) {
            binding.fourthView.e.visible()
            binding.fourthView.g.text = bill.voucherName
            val holder = fragmentHolder
            if (holder != null) {
                val fragment = holder.fragment
                fragment.selectedPromotion = bill
                fragment.refreshView()
            }
        }
    }

    /**
     * thirdView is hidden in both branches; only "cash_out" setup shows it.
     */
    fun setFeeVisible(visible : Boolean){
        if (visible){
            binding.seventhView.visible()
            binding.ninthView.visible()
            binding.thirdView.gone()
        }else{
            binding.seventhView.gone()
            binding.ninthView.gone()
            binding.thirdView.gone()
        }
    }

    /** Shows the link as the chosen money source (name, number, logo) and reports it. */
    fun fillBankLink(bankLink: BankResponse) {
        currentBankLink = bankLink
        bankNameView.text = bankLink.name
        bankNumberView.text = bankLink.cardNumber

        AppUtils.displayBankLogo(bankLogo, bankLink)
        notifyBankLinkSelected(bankLink)
    }

    fun notifyBankLinkSelected(it: BankResponse?) {
        if (it != null) {
            // The callback is posted to the main looper rather than invoked directly, so it runs
            // after the current work; callback is read when the post runs, so one assigned through
            // RxBus in the meantime still receives code 11.
            Handler(Looper.getMainLooper()).post {
                callback?.invoke(11, it)
            }
        }
    }

    /**
     * Without an attached activity nothing is filled or reported; a null bankLink is still
     * reported as nothing, since notifyBankLinkSelected skips null.
     */
    fun fillWalletBankLink(bankLink: BankResponse?) {
        val activity = baseActivity
        if (activity != null) {
            bankLink?.name = activity.getString(R.string.txt_foxpay_wallet)
            bankLink?.cardNumber = AppUtils.formatMoney(
                activity,
                activity.sharedPreferences.getBalance().toString()
            )
            bankLink?.isWallet = true
            notifyBankLinkSelected(bankLink)
        }
    }


}
