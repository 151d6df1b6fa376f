/*
 * Shows the money source picked for a payment (a linked bank, account or the wallet) along with
 * its fee, total and applied voucher, and reports the pick to whoever listens. initView binds the
 * views, takes MoneySourceCallback from the event bus and asks ServiceViewModel for the list of
 * links. initData observes that list, picks one, and passes it to fillBankLink or
 * fillWalletBankLink, which show it and post callback code 11. Voucher state lives in selectedBill
 * and is mirrored to the BankLinkHost through showSelectedBill and clearSelectedBank.
 * createContentView must run before initView, and bindBankInfoViews before any of the lateinit
 * bank views are touched.
 */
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
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import app.bankauth.BankAuthViewModel
import app.cardform.MoneySourceCallback
import app.util.gone
import app.util.visible
import app.payment.service.PromotionResponse
import event.EventBus as RxBus
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.ui.binding.ViewBankInfoBinding
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherFragment
import com.renlaria.foxpay.feature.zenvavan.ui.VoucherSelectListener
import app.util2.AppState
import app.util2.AppUtils
import app.util2.AppUtils2
import app.image.ImageLoader
import app.viewmodel.ServiceViewModel
import app.viewmodel2.RepositoryViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.makeramen.roundedimageview.RoundedImageView
import io.reactivex.disposables.Disposable
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.text.DecimalFormat

/**
 * The screen that hosts the bank picker and keeps the voucher chosen under it: told to redraw its
 * amounts when the voucher changes.
 */
interface BankLinkHost {
    /**
     * Written here both when a voucher is applied and when it is cleared, always just before
     * refreshView is called.
     */
    var selectedPromotion: PromotionResponse?
    fun refreshView()
}

/**
 * Each secondary constructor sets a different subset of the options; the no-argument one leaves
 * typeBank unassigned, so it must be set before initView reads it.
 */
class UISelectBankLink : BaseFragment{

    /**
     * Invoked with code 11 whenever a source is shown and with code 12 when a transfer's current
     * link is tapped; replaced by any MoneySourceCallback that arrives on the bus.
     */
    var callback: MoneySourceCallback? = null

    private lateinit var binding: ViewBankInfoBinding

    /**
     * Told about every voucher change so it can recompute its amounts; null means nobody is told.
     */
    var fragmentHolder: BankLinkHost? = null

    /**
     * Assigned together by bindBankInfoViews, either inside this fragment's own layout or inside
     * an external view passed to the constructor.
     */
    lateinit var absBankInfo: View
    lateinit var bankLogo: RoundedImageView
    lateinit var bankNameView: AppCompatTextView
    lateinit var bankNumberView: AppCompatTextView
    lateinit var imvArrow: AppCompatImageView
    lateinit var llBankLinkSelected: LinearLayout
    /**
     * Lazy Koin delegates: each view model is resolved the first time `.value` is read.
     */
    private val bankListViewModel = viewModel<ServiceViewModel>()

    private val voucherViewModel = viewModel<BankAuthViewModel>()
    /**
     * The voucher currently applied; null means none, and clearSelectedBank does nothing while it
     * is null.
     */
    private var selectedBill : PromotionResponse? = null

    val walletViewModel = viewModel<RepositoryViewModel>()
    var savedBankCode : String? = null
    var savedBankName : String? = null

    companion object {

        /**
         * Compared with the stored balance: a balance of 0 makes initView reload details when
         * checkVoucher is true.
         */
        const val DEFAULT_VALUE = 0

    }
    /**
     * Created in initView and disposed in onDestroyView.
     */
    private lateinit var eventsBusDisposable: Disposable

    lateinit var typeBank: String

    /**
     * Only the value 6 changes behaviour, switching the backgrounds to white in initView.
     */
    private var typeTransaction : Int? = null
    /**
     * With customBankInfo set and bankInfoView non-null, the bank row is read from that external
     * view and this fragment's own row is hidden.
     */
    private var customBankInfo = false
    /**
     * Gates the balance reload at the end of initView.
     */
    var checkVoucher = true

    private var bankInfoView : View? = null

    /**
     * The source last shown by fillBankLink or fillWalletBankLink.
     */
    var currentBankLink : BankResponse? = null
    constructor() : super()
    constructor(typeBank : String):super(){
        this.typeBank = typeBank
    }
    /**
     * Defaults to true, so constructors that do not take it still fetch the link list in initView.
     */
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

    /**
     * The link to reselect once the list arrives; it is matched by bankLinkId in initData.
     */
    constructor(typeBank : String, isCall: Boolean, bankResponseOld : BankResponse):super(){
        this.typeBank = typeBank
        this.isCall = isCall
        bankLinkOld = bankResponseOld
    }

    constructor(typeBank : String, bankLink : BankResponse?):super(){
        this.typeBank = typeBank
        this.bankLinkOld = bankLink
    }

    /**
     * Property initializers such as this null run before every secondary constructor body, so the
     * values those bodies assign are kept.
     */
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
        // Inflated without attaching; the binding is kept because the other methods reach every
        // row through it.
        val view = inflater.inflate(R.layout.view_bank_info, parent, false)
        binding = ViewBankInfoBinding.bind(view)
        return binding.root
    }

    override fun initView() {
        if (customBankInfo) {
            if (bankInfoView != null) {
                binding.layoutBankInfo.gone()
                bindBankInfoViews(bankInfoView!!)
            }else{
                binding.layoutBankInfo.visible()
                bindBankInfoViews(binding.layoutBankInfo)
            }
        } else {
            binding.layoutBankInfo.visible()
            bindBankInfoViews(binding.layoutBankInfo)
        }
        // Any MoneySourceCallback seen on the bus replaces the callback; the latest one wins and
        // events of other types are ignored.
        eventsBusDisposable = RxBus.listen(Any::class.java)
            .subscribe {
                if (it is MoneySourceCallback) {
                    this.callback = it
                }
            }
        // The wallet picker fetches the "all" list; every other type fetches its own name.
        if (isCall) {
            if (typeBank == "myWallet") {
                bankListViewModel.value.fetchByType("all",true)
            } else
                bankListViewModel.value.fetchByType(typeBank,true)
        }
        // When the auth token flag is true, the source row cannot be tapped and its arrow is
        // hidden, but its space stays reserved.
        if (AppState.authToken == true) {
            absBankInfo.isEnabled = false
            absBankInfo.isClickable = false
            imvArrow.visibility = View.INVISIBLE
        }
        absBankInfo.setOnClickListener {
            // A transfer that already shows a link hands it back with code 12; every other tap
            // opens the linked-bank list.
            if (currentBankLink != null && typeBank == "transfer"){
                callback?.invoke(12,currentBankLink)
            }else{
                requireBaseActivity().addFragment(UIListBankLinked(typeBank), null)
            }
        }
        // Wallet and transfer never show fee or total rows; for cash_in the total rows keep their
        // layout state here.
        if (typeBank == "myWallet" || typeBank == "transfer" ){
            setFeeVisible(false)
            binding.llFee.gone()
            binding.vlFeeMoney.gone()
            binding.vlFee.gone()
        }else{
            if (typeBank != "cash_in"){
                setFeeVisible(true)
            }
        }
        // Runs after the fee block, so the "--" placeholder shown here survives the
        // setFeeVisible(true) call above, which hides vlTotalEmpty.
        if (typeBank == "cash_out"){
            binding.vlFee.text = "--"
            binding.vlTotalEmpty.text = "--"
            binding.vlTotalEmpty.visible()
            binding.llTotal.visible()
            binding.vlTotalMoney.gone()
            binding.vlChangeBank.visibility = View.VISIBLE
            binding.vlChangeBank.setOnClickListener {
                requireBaseActivity().addFragment(UIListBankLinked(typeBank), null)
            }
        }
        if (isChangeBackground){
            AppUtils2.setChooseVoucherBackground(requireBaseActivity(),llBankLinkSelected)
            binding.root.setBackgroundColor(requireBaseActivity().resources.getColor(R.color.color_transparency))
        }
        // The white backgrounds apply only if the fragment is already visible when initView runs.
        if (typeTransaction == 6 &&isVisible){
            llBankLinkSelected.setBackgroundColor(ContextCompat.getColor(requireBaseActivity(),R.color.color_white))
            binding.root.setBackgroundColor(requireBaseActivity().resources.getColor(R.color.color_white))
            binding.layoutVoucher.setBackgroundColor(requireBaseActivity().resources.getColor(R.color.color_white))
        }

        // The reloaded detail is handled by the detailLiveData observer in initData.
        if (sharedPreferences.getBalance().toInt() == DEFAULT_VALUE && checkVoucher){
            voucherViewModel.value.loadDetail()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (!eventsBusDisposable.isDisposed) {
            eventsBusDisposable.dispose()
        }
    }

    override fun initData() {
        // This observer is tied to the view lifecycle, while the two below are tied to the
        // fragment itself.
        bankListViewModel.value.typeListResponse.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                if (!it.isSuccessful) {
                    requireBaseActivity().showSnackBar(it.errorMessage, null)
                } else {
                    // With a previously chosen link, the new list is searched by its link id (id_pi); if
                    // that account is no longer listed, the result is null and nothing is
                    // selected, even when a default exists.
                    val banks = it.banks?.plus(it.accounts.orEmpty())?.let(::ArrayList)
                    val bankLink: BankResponse? = if (bankLinkOld != null && banks != null) {
                        banks.find { item ->
                            bankLinkOld!!.bankLinkId == item.bankLinkId
                        }
                    } else {
                        // Cash in and out start from the list's default source (also kept in
                        // preferences), else its sole entry; the wallet picker keeps the sole
                        // entry only, and a transfer starts from the wallet, so none is chosen.
                        val chosen = findSelectedBank(banks)?.takeIf { typeBank != "myWallet" } ?: banks?.singleOrNull()
                        if (typeBank != "transfer"){
                            chosen
                        }else {
                            null
                        }
                    }
                    // A missing link shows the wallet entry only in the wallet picker; other types
                    // leave the row as it was.
                    if (bankLink == null) {
                        if (typeBank == "myWallet"){
                            val item = BankResponse()
                            fillWalletBankLink(item)
                        }
                    } else {
                        // A link with a null or empty name is never shown or reported.
                        if (bankLink.name != null && bankLink.name!!.isNotEmpty()){
                            fillBankLink(bankLink)
                        }
                    }
                }
            }
        })
        // A successful response shows the wallet marked as the default source.
        walletViewModel.value.response.observe(this, Observer {
            val res = it as? app.base.BaseResponse
            if (res != null){
                if (!res.isSuccessful){
                    requireBaseActivity().showSnackBar(res.errorMessage, null)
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
                    // The reloaded balance is kept, and a wallet entry already shown is refreshed
                    // with it; an errored response leaves the earlier balance in place.
                    sharedPreferences.saveBalance(it.getBalance())
                    // Refreshes the wallet row only when the wallet is already shown, or when the
                    // wallet picker has nothing shown yet.
                    if (currentBankLink?.isWallet == true || (typeBank == "myWallet" && currentBankLink == null)) {
                        fillWalletBankLink(currentBankLink ?: BankResponse())
                    }
                }
            }
        })
    }

    /**
     * Returns the first entry whose isDefault is true and saves it to preferences as a side
     * effect; a null or empty list, or one with no default, returns null without saving.
     */
    fun findSelectedBank(banks: ArrayList<BankResponse>?): BankResponse? {
        if (banks != null && banks.isNotEmpty()) {
            for (item in banks) {
                if (item.isDefault == true) {
                    sharedPreferences.saveBankLinked(item)
                    return item
                }
            }
        }
        return null
    }

    /**
     * requireViewById throws if the given view lacks any of these ids, so an external bankInfoView
     * must contain the same ids as the built-in row.
     */
    private fun bindBankInfoViews(v : View) {
        absBankInfo = v
        bankLogo = ViewCompat.requireViewById<RoundedImageView>(v, R.id.imvLogoBanks)
        bankNameView = ViewCompat.requireViewById<AppCompatTextView>(v, R.id.vlBankName)
        bankNumberView = ViewCompat.requireViewById<AppCompatTextView>(v, R.id.vlBankNo)
        imvArrow = ViewCompat.requireViewById<AppCompatImageView>(v, R.id.imvArrow)
        llBankLinkSelected = ViewCompat.requireViewById<LinearLayout>(v, R.id.llBankInfo)
    }

    /**
     * Resets the voucher label and icon, drops selectedBill and tells the host, in that order, so
     * the host recomputes without the voucher.
     */
    fun clearSelectedBank(){
        if (selectedBill!= null){
            binding.vlVoucher.text = getString(R.string.txt_choose_code)
            selectedBill= null
            val holder = fragmentHolder
            if (holder != null) {
                holder.selectedPromotion = null
                holder.refreshView()
            }
            binding.imvVoucherAction.setImageResource(R.drawable.ic_next_theme_light)
        }
    }

    /**
     * A null argument changes nothing. A fee of 15000 becomes "15000", then "15,000" via "#,###",
     * then "15.000" after swapping commas for dots.
     */
    fun bindTransactionFee(transFee: CheckInfoResponse?) {
        if (transFee != null) {
            binding.llFee.visible()
            // Any dots in the number string are stripped before parsing, so only whole amounts are
            // formatted.
            if ((transFee.feeAmount ?: 0L) > 0){
                binding.vlFee.gone()
                binding.vlFeeMoney.visible()
                val moneyFormat = DecimalFormat("#,###")
                val editText = (transFee.feeAmount?:"").toString()
                var money = ""
                if (editText.isNotEmpty()) {
                    money = moneyFormat.format(
                        java.lang.Double.valueOf(editText.replace("\\.".toRegex(), ""))
                    ).replace(",", ".")
                }
                binding.vlFeeMoney.setMoneyText(money)
            }else {
                // A fee of exactly -11 shows "--"; zero, null or any other non-positive fee shows
                // the free label.
                if (transFee.feeAmount == -11L){
                    binding.vlFee.visible()
                    binding.vlFeeMoney.gone()
                    binding.vlFee.text = "--"
                }else{
                    binding.vlFee.visible()
                    binding.vlFee.text = getString(R.string.vl_free)
                    binding.vlFeeMoney.gone()
                }
            }
            // For cash_in the total rows are always hidden; otherwise they show only for a
            // positive total.
            if (typeBank != "cash_in"){
                if ((transFee.totalAmount ?: 0L) > 0){
                    binding.vlTotalMoney.visible()
                    setFeeVisible(true)
                    val moneyFormat = DecimalFormat("#,###")
                    val editText = (transFee.totalAmount?:"").toString()
                    var money = ""
                    if (editText.isNotEmpty()) {
                        money = moneyFormat.format(
                            java.lang.Double.valueOf(editText.replace("\\.".toRegex(), ""))
                        ).replace(",", ".")
                    }
                    binding.vlTotalMoney.setMoneyText(money)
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
     * Each call reassigns both click listeners; a bill with no voucherId only reveals the voucher
     * row and leaves selectedBill and the host unchanged.
     */
    fun showSelectedBill(selected : String?, bill: PromotionResponse?){
        binding.layoutVoucher.visible()
        binding.vlVoucher.setOnClickListener{
            // The voucher picker lists the vouchers usable for this product; the one applied there
            // comes back here.
            requireBaseActivity().replaceFragment(VoucherFragment(selected, VoucherSelectListener { voucher ->
                if (voucher != null) {
                    // A voucher picked in VoucherFragment re-enters this method with the same
                    // selected value; a null result clears the current voucher.
                    showSelectedBill(selected, voucher)
                } else {
                    clearSelectedBank()
                }
            }), null)
        }
        binding.imvVoucherAction.setOnClickListener {
            clearSelectedBank()
        }

        if (bill?.voucherId != null) {
            binding.viewVoucherSelected.visible()
            binding.vlVoucher.text = bill.voucherName
            selectedBill = bill
            val holder = fragmentHolder
            if (holder != null) {
                holder.selectedPromotion = bill
                holder.refreshView()
            }
        }
    }

    /**
     * vlTotalEmpty is hidden in both branches, so any "--" total placeholder disappears whenever
     * this runs.
     */
    fun setFeeVisible(visible : Boolean){
        if (visible){
            binding.vlTotalMoney.visible()
            binding.llTotal.visible()
            binding.vlTotalEmpty.gone()
        }else{
            binding.vlTotalMoney.gone()
            binding.llTotal.gone()
            binding.vlTotalEmpty.gone()
        }
    }

    /** Shows the link as the chosen money source (name, number, logo) and reports it. */
    fun fillBankLink(bankLink: BankResponse) {
        // Set before the callback is posted, so code reading currentBankLink from the callback
        // sees this link.
        currentBankLink = bankLink
        bankNameView.text = bankLink.name
        bankNumberView.text = bankLink.cardNumber

        // Falls back to icon when logo is null.
        ImageLoader.load(requireContext(), bankLogo, bankLink.logo ?: bankLink.icon)
        notifyBankLinkSelected(bankLink)
    }

    /**
     * A null link is ignored. The post defers the callback to a later main-thread pass, and
     * callback is read only then, so a callback swapped in meanwhile receives it.
     */
    fun notifyBankLinkSelected(it: BankResponse?) {
        if (it != null) {
            Handler(Looper.getMainLooper()).post {
                callback?.invoke(11, it)
            }
        }
    }

    /**
     * Mutates the passed object in place, filling the wallet name and the balance formatted as its
     * number; nothing happens while baseActivity is null.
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
            currentBankLink = bankLink
            bankNameView.text = bankLink?.name
            bankNumberView.text = bankLink?.cardNumber
            notifyBankLinkSelected(bankLink)
        }
    }


}
