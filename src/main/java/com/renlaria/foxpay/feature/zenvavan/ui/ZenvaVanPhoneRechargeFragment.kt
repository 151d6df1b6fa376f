/*
 * Phone top-up screen. initView restores the saved recent providers and contacts, prefills the
 * number and asks for providers. Picking a provider asks for its amounts. A delayed text check
 * validates the number, provider and amount to enable the button, which opens the confirmation
 * sheet. Eight LiveData streams feed PhoneRechargeObserver by index. submitRecharge either fetches
 * products or submits an order. createInvoice asks for the invoice config only after payOnCheck is
 * set, and onTransactionAuthorized asks for user info with the invoice id. The recent-provider
 * list is written to shared preferences once, by saveProviders or in onDestroy.
 */
package com.renlaria.foxpay.feature.zenvavan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import app.ui.binding.PhoneRechargeBinding
import app.network.RequestViewModel
import app.repository3.ViewModelRepository
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.constraintlayout.widget.ConstraintLayout
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.cardform.Activatable
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppState
import app.util2.BackPressHandler
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.friend2.UserInfoListener
import app.payment.model.InvoiceRequest
import kotlin.LazyThreadSafetyMode
import kotlin.text.isBlank
import order.model.GetProductRequest
import order.model.GetProductResponse
import order.model.Product
import app.zenvavan.MoneySelectionListener
import app.zenvavan.PhoneRechargeObserver
import app.payment.service.PromotionResponse
import app.recharge.adapter.ProviderAdapter
import app.recharge.adapter.RecentRechargeAdapter
import app.recharge.adapter.RoundedTextAdapter
import app.topup.model.PaymentRequest
import app.payment.model.PaymentRequest as InvoicePaymentRequest
import app.topup.model.ProviderRecentRecharge
import app.topup.model.ProviderResponse
import app.topup.model.TopupResponse
import app.transaction.action.FragmentActionHandler
import app.model2.TransactionInfo
import app.model4.UserInfo
import views.ViewFinder
import app.util.hideView
import app.util.setOnClickListeners
import app.util.showView
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest

/**
 * Back presses come in through BackPressHandler, and contacts picked in the friend list come in
 * through UserInfoListener.
 */
class ZenvaVanPhoneRechargeFragment : BaseTransactionFragment(), BackPressHandler, View.OnClickListener,
    UserInfoListener {
    /**
     * Sends the product, order, invoice config and user info requests, and supplies five of the
     * eight observed streams.
     */
    val transactionViewModel: RequestViewModel by viewModel()

    /**
     * Sends the provider and amount list requests; its three result streams are observed as
     * indexes 0, 6 and 7.
     */
    private val zenvaVanViewModel: ViewModelRepository by viewModel()

    /**
     * Kept so that a back-stack change can dismiss it; showConfirmDialog replaces it each time.
     */
    var confirmTransactionSheet: BottomSheetConfirmTransaction? = null

    lateinit var viewBinding: PhoneRechargeBinding

    /**
     * Set only by the delayed phone check, trimmed. getPhoneNumber reads the field directly
     * instead.
     */
    var phoneNumber: String? = null

    var isRequesting = false
    /**
     * Set by the sheet's pay button: the next fee check goes on to the invoice; the check run as
     * the sheet opens only shows the total.
     */
    var payOnCheck = false

    /** The invoice of the payment under way, for its result. */
    var invoiceId: String? = null

    /**
     * Set only by selectProvider, when the tapped item is a ProviderResponse. validateInput,
     * submitRecharge and updateSelectedMoney all need it.
     */
    var selectedProvider: ProviderResponse? = null
    /**
     * Reset to null on each provider pick, and sent as foxFeeOld by submitTransaction.
     */
    var selectedWallet: CheckInfoResponse? = null
    var isProviderSaved = false
    /**
     * Promotion from KEY_BUNDLE_ACTION. Its voucherId becomes the order's promotionCode, and it is
     * passed to the confirmation sheet.
     */
    var bundleAction: PromotionResponse? = null

    /**
     * The last amount for each provider, restored from KEY_PROVIDER_RECHARGE. updateSelectedMoney
     * edits it and saveProviders writes it back.
     */
    var providerList: ArrayList<ProviderRecentRecharge>? = null

    var requestData: TransactionInfo? = null

    private var userInfo: UserInfo? = null

    /**
     * Backing list handed to moneyAdapter in initView.
     */
    private val moneyList = ArrayList<Activatable>()
    /**
     * While null, submitRecharge only fetches products. Once set, the same call builds and submits
     * the order.
     */
    var cachedTopup: GetProductResponse? = null

    /**
     * Kept after submission because createInvoice copies its merchant, terminal, wallet and
     * promotion fields into the invoice request.
     */
    var rechargeRequest: PaymentRequest? = null

    /**
     * Supplies the idPolicy for the product request and the amount sent by submitTransaction.
     */
    var contact: TopupResponse? = null

    /**
     * Created with the fragment rather than the view, so the same adapter, with its selection, is
     * attached again when the view is rebuilt.
     */
    val recentAdapter = ProviderAdapter(ArrayList())

    var recentRechargeAdapter: RecentRechargeAdapter? = null

    /**
     * Friends of all saved groups, searched by userName in validateInput. A friend in two groups
     * is added twice, and find takes the first copy.
     */
    private val contactList = ArrayList<UserInfo>()

    /**
     * Built in initView. validateInput reads its selectedPosition, so it must not run before
     * initView.
     */
    lateinit var moneyAdapter: RoundedTextAdapter

    /**
     * Writes providerList as it stands, including amounts added by updateSelectedMoney. For
     * example, one entry for provider 3 with value 50000 is written as a one-element JSON array.
     */
    fun saveProviders() {
        val sharedPreferences = sharedPreferences
        val list = providerList
        if (list != null) {
            // Stores the recent-provider list as JSON. A null list is stored as an empty string,
            // and initView reads an empty value back as a null list.
            sharedPreferences.saveString("KEY_PROVIDER_RECHARGE", Gson().toJson(list))
        } else {
            sharedPreferences.saveString("KEY_PROVIDER_RECHARGE", "")
        }
        // Marks the list as written so onDestroy does not write it a second time.
        isProviderSaved = true
    }

    val selectedItems = ArrayList<Any>()

    /**
     * Main-looper handler for the 300 ms phone check, so the check runs on the UI thread and can
     * touch views.
     */
    private val phoneHandler = Handler(Looper.getMainLooper())

    /**
     * Marks one provider row. For a real provider it also resets the wallet and asks for that
     * provider's amounts. For example, tapping position 2 after position 0 clears 0 first and then
     * marks 2.
     */
    fun selectProvider(position: Int) {
        // A product fetched for the previous provider must not be reused. Clearing it makes
        // submitRecharge request products again before it builds an order.
        cachedTopup = null
        val adapter = recentAdapter
        // Only one provider can be selected, so any earlier selection is cleared before the new
        // position is marked.
        if (adapter.selectedPosition >= 0) {
            adapter.clearSelection()
        }
        adapter.select(position)
        val item = adapter.getItem(position)
        // Positions that do not hold a ProviderResponse still get marked as selected, but they
        // leave the provider, the wallet and the top-up list unchanged.
        if (item is ProviderResponse) {
            selectedProvider = item
            // A wallet chosen for another provider does not carry over to this one.
            selectedWallet = null
            val isRequiredMobileType = item.requiredMobileType
            // The flag is nullable, so a null value counts as not required and hides the view.
            if (isRequiredMobileType == true) {
                showView(viewBinding.tertiaryView)
            } else {
                hideView(viewBinding.tertiaryView)
            }
            // The provider id is sent with the request, and the amounts come back on one of the
            // observed zenvaVanViewModel streams.
            zenvaVanViewModel.getTopupList(
                requireBaseActivity(), item.id
            )
        }
        // Every provider selection, including a non-provider item, checks this radio button again.
        viewBinding.quinaryView.isChecked = true
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, so the layout shrinks above
        // the keyboard instead of being covered by it.
        getActivity()?.window?.setSoftInputMode(16)
    }

    override fun createContentView(
        layoutInflater: LayoutInflater, viewGroup: ViewGroup?
    ): View {
        viewBinding = PhoneRechargeBinding.inflate(layoutInflater, viewGroup, false)
        return viewBinding.root
    }

    /**
     * JvmName avoids a JVM signature clash with the getter Kotlin generates for the phoneNumber
     * property, which would also be getPhoneNumber(). This reads the field directly, so it can
     * differ from that property, and null text gives "".
     */
    @JvmName("getPhoneNumberValue")
    fun getPhoneNumber(): String {
        return viewBinding.primaryView.etPhone.getText()?.toString() ?: ""
    }

    /**
     * Each call either fetches products or submits an order, depending on whether cachedTopup is
     * set.
     */
    override fun onPaymentReady() {
        submitRecharge()
    }

    override fun onTransactionAuthorized(
        transRequest: TransactionRequest, s: String?
    ) {
        // Throws if the authorized request carries no invoice id. The OTP may be null when another
        // authentication method was used.
        val request =
            InvoiceRequest(
                transRequest.invoiceId!!,
                transRequest.authenticationMethod,
                s
            )
        // The request goes through transactionViewModel, whose userResponse stream is observed as
        // index 5.
        transactionViewModel.getUserInfo(request)
    }

    fun submitRecharge() {
        val productResponse = cachedTopup
        val piWallet = AppState.data
        // Without a cached product, this only requests products for the current contact's policy
        // and returns. No order is submitted on this call.
        if (productResponse == null) {
            val rq = GetProductRequest()
            rq.products = listOf(Product(idPolicy = contact?.idPolicy))
            transactionViewModel.getProducts(rq)
            return
        }
        // If no provider or no payment wallet is set, nothing is submitted and no error is shown.
        if (selectedProvider != null && piWallet != null) {
            // The order is built only from the cached product, so amount, merchant and terminal
            // all follow the last products answer. A null orderDetails gives a null idPolicy.
            rechargeRequest = PaymentRequest().apply {
                this.merchantCode = productResponse.merchantInfo?.midCode
                this.amount = productResponse.amount
                this.terminalCode = productResponse.merchantInfo?.tidCode
                this.idPiFrom = piWallet.bankLinkId
                this.idPiType = piWallet.idPiType
                // The voucher id goes through toInt before being turned into text, so the
                // promotion code is always an integer string.
                bundleAction?.voucherId?.let { i ->
                    this.promotionCode = i.toInt().toString()
                }
                // Only the policy of the first order detail is sent, even when the response lists
                // several.
                val productItem = Product(
                    idPolicy = productResponse.orderDetails?.get(0)?.idPolicy
                )
                this.products = arrayListOf(productItem)
            }
            // The request is kept in rechargeRequest as well as being submitted.
            transactionViewModel.submitOrder(rechargeRequest!!)
        }

    }

    /** Creates the invoice of the validated top-up, for its total with the fees. */
    fun createInvoice(fee: CheckInfoResponse) {
        // Returns unless the sheet's pay button set payOnCheck, so a fee check that only shows the
        // total creates no invoice. The flag is cleared before use, so one tap gives at most one
        // invoice.
        if (!payOnCheck) return
        payOnCheck = false
        // Without a submitted order, there is nothing to bill.
        val request = rechargeRequest ?: return
        // The fee check's total wins over the order amount. For example, amount 100000 with
        // totalAmount 101100 bills 101100, and a null total falls back to 100000. The phone number
        // is sent as the reference.
        transactionViewModel.getConfig(
            InvoicePaymentRequest(
                amount = fee.totalAmount ?: request.amount,
                idPiType = request.idPiType,
                idPiFrom = request.idPiFrom,
                promotionCode = request.promotionCode,
                paymentFeeAmount = fee.paymentFeeAmount,
                cashinFeeAmount = fee.cashinFeeAmount,
                merchantCode = request.merchantCode,
                terminalCode = request.terminalCode,
                reference = getPhoneNumber()
            )
        )
    }

    override fun initData() {
        super.initData()
        // The second argument picks which handler in PhoneRechargeObserver receives each LiveData.
        // Each stream has its own index from 0 to 7, so the numbers must stay matched to their
        // streams.
        zenvaVanViewModel.firstResult.observe(this, PhoneRechargeObserver(this, 0))
        transactionViewModel.productResponse.observe(this, PhoneRechargeObserver(this, 1))
        transactionViewModel.verifyResponse.observe(this, PhoneRechargeObserver(this, 2))
        transactionViewModel.friendResponse.observe(this, PhoneRechargeObserver(this, 3))
        transactionViewModel.productListResponse.observe(this, PhoneRechargeObserver(this, 4))
        transactionViewModel.userResponse.observe(this, PhoneRechargeObserver(this, 5))
        zenvaVanViewModel.secondResult.observe(this, PhoneRechargeObserver(this, 6))
        zenvaVanViewModel.thirdResult.observe(this, PhoneRechargeObserver(this, 7))
    }

    override fun initView() {
        getBaseActivity()?.setLightStatusBar()
        // Resets request and wallet state whenever the view is built again, so an earlier screen's
        // wallet is never reused here.
        isRequesting = false
        AppState.data = null
        bundleAction = arguments?.getParcelable("KEY_BUNDLE_ACTION")
        // Unless the app state asks to keep them, the product group and product id list are
        // stripped from the incoming promotion.
        if (!AppState.keepBundleAction) {
            bundleAction?.clearGroupProductId()
            bundleAction?.clearProductIdList()
        }
        requestData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        //Ignore the bundle data when it is a recharge action.
        if (this.requestData?.isDataRecharge == true) {
            requestData = null
        }

        // Flattens the friends of every saved group into one list, which validateInput searches by
        // user name.
        sharedPreferences.getFriendList()?.forEach {
            it.getFriends()?.let { it1 ->
                contactList.addAll(it1)
            }
        }

        val _providerList = sharedPreferences.getTrimmedString("KEY_PROVIDER_RECHARGE")

        // An empty or missing saved value leaves the list null. updateSelectedMoney dereferences
        // this list with !!.
        providerList = if (_providerList.isNullOrEmpty()) {
            null
        } else {
            // The anonymous TypeToken subclass keeps the ArrayList<ProviderRecentRecharge> element
            // type at runtime, so Gson builds typed entries rather than maps.
            Gson().fromJson<ArrayList<ProviderRecentRecharge>?>(
                _providerList, object : TypeToken<ArrayList<ProviderRecentRecharge>>() {}.type
            )
        }

        //Init user info
        userInfo = sharedPreferences.getUserInfo()
        userInfo?.let {
            // Prefills the field with the user's own number and labels it as theirs.
            fillUserInfo(it, true)
        }

        //Init adapter
        recentAdapter.listener = MoneySelectionListener(this, 0)
        // Nested scrolling is turned off, so the recent-provider list scrolls with the page
        // instead of on its own.
        viewBinding.primaryView.rvRecent.adapter = recentAdapter
        viewBinding.primaryView.rvRecent.isNestedScrollingEnabled = false

        //Init money adapter
        moneyAdapter = RoundedTextAdapter(moneyList)
        moneyAdapter.listener = MoneySelectionListener(this, 1)
        viewBinding.pendingSettingsRef.adapter = moneyAdapter
        viewBinding.pendingSettingsRef.isNestedScrollingEnabled = false
        // Providers are requested every time the view is built; the answer comes back on one of
        // the observed zenvaVanViewModel streams.
        zenvaVanViewModel.getTopupProvider(requireBaseActivity())
        // These four views share onClick, which holds back repeated taps before it checks the id.
        setOnClickListeners(
            this,
            viewBinding.secondaryView,
            viewBinding.primaryView.ivContacts,
            viewBinding.quinaryView,
            viewBinding.quaternaryView
        )
        // When the back stack changes while this screen is shown, an open confirmation sheet is
        // dismissed so it does not stay over another screen.
        getActivity()?.supportFragmentManager?.addOnBackStackChangedListener {
            if (isVisible) confirmTransactionSheet?.takeIf { it.isVisible }?.dismiss()
        }
        // Phone text is read only after 300 ms without typing; a number of at least ten trimmed
        // characters then updates the button, and a shorter one disables it at once. Pending
        // checks are dropped in onDestroy.
        viewBinding.primaryView.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                phoneHandler.removeCallbacksAndMessages(null)
                // Only leading and trailing spaces are trimmed. For example, "090 123 45" has 10
                // characters and is checked after the delay, while "09012345" has 8 and disables
                // the button at once.
                if ((s?.toString()?.trim()?.length ?: 0) < 10) {
                    BaseFragment.setButtonEnabled(false, viewBinding.secondaryView)
                    return
                }
                phoneHandler.postDelayed({
                    // Checks that the fragment is still attached when the delayed check fires.
                    if (isAdded) {
                        phoneNumber = getPhoneNumber().trim()
                        // validateInput also sets the label and may show a toast, so this is where
                        // a typed number gets its label.
                        BaseFragment.setButtonEnabled(validateInput(), viewBinding.secondaryView)
                    }
                }, 300L)
            }
        })

        // Prefilled recipient data is applied after the default user info, so it replaces the
        // user's own number when present.
        requestData?.let { _requestData ->
            viewBinding.primaryView.etPhone.setText(_requestData.mobile)
            // The text watcher is already attached by this point, so setting the phone text here
            // also starts the 300 ms check for the prefilled number.
            viewBinding.primaryView.tvLabel.setText(_requestData.fullName)
        }
    }

    override fun onClick(view: View?) {
        // A clickable view is made unclickable right away, and a delayed action is posted for it
        // after 1000 ms. This limits repeated taps. A view that is already unclickable still
        // reaches the when below.
        if (view == null || view.isClickable) {
            view?.isClickable = false
            if (view != null) {
                CommonUtils.postDelayed(28, view, 1000)
            }
        }
        // A null view reaches the when with a null id and matches nothing.
        when (view?.id) {
            R.id.ivContacts -> {
                // The friend list reports the picked contact back through onUserSelected.
                addFragment(FriendListFragment().apply { receiverListener = this@ZenvaVanPhoneRechargeFragment }, null)
            }

            R.id.btnOK -> {
                // Opens confirmation with the wallet currently held in AppState, which may still
                // be null.
                showConfirmDialog(AppState.data, true, bundleAction)
            }
        }
    }

    /**
     * Without an attached activity, no sheet is created and the earlier confirmTransactionSheet
     * stays. The handler passed with index 5 is the sheet's way back to this fragment.
     */
    fun showConfirmDialog(bank: BankResponse?, isCall: Boolean, promotion: PromotionResponse?) {
        getBaseActivity()?.let {
            confirmTransactionSheet =
                BottomSheetConfirmTransaction(
                    it, bank, isCall, "myWallet", promotion, FragmentActionHandler(this, 5)
                )
            // The fixed tag lets the sheet be found in the child fragment manager.
            confirmTransactionSheet!!.show(childFragmentManager, "CONFIRM_TRANSACTION")
        }
    }

    /**
     * Builds a TransactionInfo from the contact's amount, the phone text, the label text, the
     * selected wallet and the provider id as text, and passes it to showBalanceNotEnough. For
     * example, provider id 5 is sent as "5", and a missing provider as null.
     */
    fun submitTransaction() {
        getBaseActivity()?.showBalanceNotEnough(
            TransactionInfo(
                amount = contact?.amount,
                mobile = getPhoneNumber(),
                fullName = viewBinding.primaryView.tvLabel.text?.toString() ?: "",
                foxFeeOld = selectedWallet,
                providerId = selectedProvider?.id?.toString()
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending phone checks so they no longer call into a destroyed fragment.
        phoneHandler.removeCallbacksAndMessages(null)
        // Persists the recent providers once, unless saveProviders already ran.
        if (!isProviderSaved) {
            saveProviders()
        }
    }

    override fun onBackPressed(): Boolean {
        // Always reports the back press as handled.
        finishActivityIfNeeded()
        return true
    }

    private fun fillUserInfo(user: UserInfo, isSender: Boolean) {
        // Called from initView, this runs before the text watcher is attached, so the user's own
        // number is not checked. Called from onUserSelected, it is checked after the 300 ms delay.
        viewBinding.primaryView.etPhone.setText(user.userName)
        // Moves the cursor to the end of the newly set number.
        viewBinding.primaryView.etPhone.setSelection(getPhoneNumber().length)
        if (isSender) {
            // Only the user's own number gets the "my number" label. A picked contact keeps the
            // label set elsewhere.
            viewBinding.primaryView.tvLabel.setText(getString(R.string.txt_my_number))
        }
    }

    override fun onUserSelected(userInfo: UserInfo) {
        // The callback may arrive after the fragment is detached. In that case it is ignored, so
        // its views are not touched.
        if (isAdded) {
            fillUserInfo(userInfo, false)
        }
    }

    /**
     * Besides validating, this updates the recipient label: "my number", the contact's remind name
     * or full name, or "not a contact". The label is updated even when validation then fails on
     * provider or amount. A blank number returns early without a toast, while a malformed one
     * shows a toast.
     */
    fun validateInput(): Boolean {
        if (getPhoneNumber().isBlank()) {
            return false
        }
        if (!PhoneServiceFragment.Companion.isValidPhoneNumber(this.getPhoneNumber())) {
            requireBaseActivity().showToast(getString(R.string.msg_phone_is_invalid))
            return false
        }
        // The comparison is exact, so a stored userName that differs only by spaces or a leading
        // country code does not match.
        if (getPhoneNumber()
                .equals(userInfo?.userName)
        ) {
            viewBinding.primaryView.tvLabel.setText(getString(R.string.txt_my_number))
        } else {
            // An empty contactList and a number missing from it get the same not-a-contact label.
            if (contactList.isNotEmpty()) {
                val contactFriend =
                    contactList.find { it.userName.equals(getPhoneNumber()) }
                if (contactFriend == null) {
                    viewBinding.primaryView.tvLabel.setText(getString(R.string.number_not_contact))
                } else {
                    // A non-empty remind name wins over the full name.
                    if (!contactFriend.remindName
                            .isNullOrEmpty()
                    ) {
                        viewBinding.primaryView.tvLabel.setText(contactFriend.remindName)
                    } else {
                        viewBinding.primaryView.tvLabel.setText(contactFriend.userFullname)
                    }
                }
            } else {
                viewBinding.primaryView.tvLabel.setText(getString(R.string.number_not_contact))
            }
        }
        if (selectedProvider == null) {
            return false
        }
        // A negative position means no amount is selected.
        if (moneyAdapter.selectedPosition < 0) {
            return false
        }
        return true
    }

    fun updateSelectedMoney(money: TopupResponse) {
        // Requires providerList and selectedProvider to be non-null, otherwise it throws. An
        // existing entry for the provider has its value overwritten with the new amount.
        val s = providerList!!.firstOrNull { it.id == selectedProvider!!.id }
        if (s != null) {
            s.value = money.amount
        } else {
            // A provider without an id is recorded under id 0. For example, amount 50000 with a
            // null id adds ProviderRecentRecharge(0, 50000).
            val itemId = selectedProvider!!.id ?: 0
            val rp = ProviderRecentRecharge(itemId, money.amount)
            providerList!!.add(rp)
        }
    }


    companion object {
        /**
         * initView reads KEY_BUNDLE_ACTION and KEY_BUNDLE_DATA from the bundle that becomes the
         * arguments here.
         */
        @JvmStatic
        fun newInstance(data: Bundle?): ZenvaVanPhoneRechargeFragment {
            return ZenvaVanPhoneRechargeFragment().apply { arguments = data }
        }
    }
}
