/*
 * Sells a mobile data package for a phone number. The provider list loads in initView, and
 * handleProviders passes it to onProviderSelected, which builds one PhoneDataFragment tab per
 * pack. A debounced watcher on the phone input enables the continue button, and the button opens
 * the confirmation sheet. Payment runs as a chain: each LiveData observer in initData handles one
 * response and starts the next request. State shared along the way (rechargeInfo, pendingRequest,
 * selectedCategory, invoiceId, payOnCheck) carries data between steps; clearing rechargeInfo
 * forces a new order before the next payment request.
 */
package com.renlaria.foxpay.feature.zenvavan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import app.ui.binding.DataRechargeBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import app.base.ResponseCommon
import app.cardform.IndexListener
import app.friend.TabFragmentAdapter
import app.friend2.UserInfoListener
import app.model2.TransactionInfo
import app.model4.UserInfo
import app.network.RequestViewModel
import app.payment.model.InvoiceRequest
import app.payment.service.PromotionResponse
import app.repository3.ViewModelRepository
import app.recharge.adapter.ProviderAdapter
import app.topup.model.MobileDataResponse
import app.topup.model.PaymentRequest
import app.topup.model.Product
import app.transaction.TransResultResponse
import app.payment.model.PaymentRequest as InvoicePaymentRequest
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.util.ViewUtils
import app.transaction.action.FragmentActionHandler
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.CustomViewPager
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.google.android.material.tabs.TabLayout
import order.model.GetProductRequest
import order.model.GetProductResponse
import order.model.OrderInfo
import order.model.Product as OrderProductItem
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Listens for clicks on the contacts icon and the continue button, and receives the contact picked
 * in FriendListFragment through UserInfoListener.
 */
class DataRechargeFragment : BaseTransactionFragment(), View.OnClickListener, UserInfoListener {
    /**
     * Built in the second branch of sendRechargeRequest. The friendResponse observer later adds
     * the order id and fees, and createInvoice and submitTransaction read it; it stays null until
     * an order has come back.
     */
    var pendingRequest: PaymentRequest? = null
    /**
     * Set by the sheet's pay button: the next fee check goes on to the invoice; the check run as
     * the sheet opens only shows the total.
     */
    var payOnCheck = false

    /**
     * A prefilled purchase read from the arguments and kept only when its isDataRecharge is true.
     * It picks the provider and tab to preselect and fills the phone and label, and it is cleared
     * once the user taps a provider.
     */
    var dataBundle: TransactionInfo? = null
    private var phoneNumber: String? =  null
    /**
     * Reset to 0 for each provider and then overwritten by each pack that holds the wanted
     * product, so the last matching pack wins.
     */
    private var selectedTabIndex : Int = 0
    /**
     * The order response. While it is null, the next sendRechargeRequest asks for an order. Every
     * edit of the phone text clears it, and so does choosing a product whose idPolicy differs from
     * the ordered one.
     */
    private var rechargeInfo: GetProductResponse?  = null

    private lateinit var binding: DataRechargeBinding
    var isLoading: Boolean = false
    private var pagerAdapter: TabFragmentAdapter? = null
    private val viewModel by viewModel<RequestViewModel>()
    private val dataViewModel by viewModel<ViewModelRepository>()
    /**
     * Only one delayed validation is kept: each edit removes all pending callbacks before posting
     * a new one.
     */
    private val phoneHandler = Handler(Looper.getMainLooper())
    /**
     * Saved from productListResponse and handed to handleTransactionResult with the final result.
     */
    private var invoiceId: String? = null
    private lateinit var mProviderAdapter: ProviderAdapter

    private var selectedProvider: MobileDataResponse? = null
    var selectedData: Product? = null
    /**
     * Holds the last successful fee check. Its fee amounts go into pendingRequest and its total
     * into the saved transaction info. A provider change sets it back to null.
     */
    private var selectedCategory: CheckInfoResponse? = null
    private var userInfo: UserInfo? = null
    var actionInfo: PromotionResponse? = null
    private var bottomSheetTransaction: BottomSheetConfirmTransaction? = null

    /**
     * Filled once in initView from all saved friend lists, then searched by validatePhoneNumber to
     * label the typed number.
     */
    val contactList = ArrayList<UserInfo>()

    @JvmName("getViewModelValue")
    fun getViewModel(): RequestViewModel {
        return viewModel
    }

    // Triggers the order or payment request
    override fun onPaymentReady() {
        sendRechargeRequest()

    }

    // Sends the order request, or the payment request once the order is known
    fun sendRechargeRequest() {
        if (rechargeInfo == null) {
            // First call: request the order for the selected product
            val request = GetProductRequest()
            // The order holds a single line: the selected product's idPolicy, with the typed phone
            // and quantity 1. With no product selected, idPolicy is sent as null.
            request.products = listOf(
                OrderProductItem(
                    idPolicy = selectedData?.idPolicy,
                    orderInfo = OrderInfo(customerPhone = getPhoneNumber(), quantity = 1),
                    quantity = 1
                )
            )

            getViewModel().getProducts(request)
        } else {
            // initView sets AppState.data to null, so it stays null unless something else stores a
            // chosen bank, and the wallet defaults below apply.
            val accountInfo = AppState.data

            // Without a chosen provider there is nothing to charge, so the call silently does
            // nothing.
            if (selectedProvider == null) {
                return
            }

            // Second call: Submit the full payment request
            pendingRequest = PaymentRequest()

            pendingRequest?.apply {
                merchantCode = rechargeInfo?.merchantInfo?.midCode
                amount = rechargeInfo?.amount
                terminalCode = rechargeInfo?.merchantInfo?.tidCode
                // Without a chosen bank the wallet (type 1) pays.
                idPiFrom = accountInfo?.bankLinkId ?: ""
                idPiType = accountInfo?.idPiType ?: 1
                // A promotion code is set only when a voucher is attached to the action info.
                val voucherId = actionInfo?.voucherId
                if (voucherId != null) {
                    promotionCode = voucherId.toInt().toString()
                }

                // Sends the policy the order was created for, not necessarily the current tab.
                // onClick clears rechargeInfo when the two differ, so a new order is requested
                // first.
                this.products = listOf(
                    OrderProductItem(idPolicy = rechargeInfo?.orderDetails?.get(0)?.idPolicy)
                )
            }

            // The non-null assertion holds because pendingRequest was assigned just above on the
            // same thread.
            getViewModel().submitOrder(pendingRequest!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pending phone check must not run once the screen is gone.
        phoneHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Disables the view for 1000 ms, so a fast double tap does not open two sheets or pickers.
     */
    override fun onClick(v: View?) {
        // Debounce click
        if (v?.isClickable == true) {
            v.isClickable = false
            v.postDelayed({
                v.isClickable = true
            }, 1000)
        }
        when (v?.id) {
            R.id.btContinue -> {
                // For example, an order made for idPolicy 5 followed by a switch to a product with
                // idPolicy 7 drops rechargeInfo, and paying then orders again.
                selectedData = getSelectedPhoneData()

                if (rechargeInfo != null && selectedData != null) {
                    if (rechargeInfo?.orderDetails?.get(0)?.idPolicy != selectedData?.idPolicy)
                        rechargeInfo = null
                }
                // Passes AppState.data as the paying bank; null means the wallet.
                showConfirmTransaction(AppState.data, true, actionInfo)
            }

            R.id.ivContacts -> {
                // The picker reports back through onUserSelected, which fills the number without
                // the "my number" label.
                addFragment(FriendListFragment().apply {
                    receiverListener = this@DataRechargeFragment
                }, null)
            }
        }
    }

    // Returns the name label shown under the phone number input
    fun getSelectedPhoneLabel(): String {
        return binding.lnTop.tvLabel.text?.toString().orEmpty()
    }

    // Returns the input phone number
    fun getPhoneNumber(): String {
        return binding.lnTop.etPhone.text?.toString().orEmpty()
    }

    // Returns the selected PhoneData product from the ViewPager
    fun getSelectedPhoneData(): Product? {
        // Reads the product chosen inside the visible tab. This relies on pagerAdapter holding
        // PhoneDataFragment pages, as onProviderSelected builds them.
        val currentFragment = pagerAdapter!!.getItem(binding.tabPhoneCard.selectedTabPosition)
        return (currentFragment as PhoneDataFragment).selectedProduct
    }

    // Called when a provider is selected. Updates UI and data tabs.
    fun onProviderSelected(position: Int) {
        // Clears the old highlight first, so only one provider shows as selected.
        if(mProviderAdapter.selectedPosition >= 0) {
            mProviderAdapter.clearSelection()
        }

        mProviderAdapter.select(position)
        val item = mProviderAdapter.getItem(position)

        // Items that are not MobileDataResponse change nothing: tabs, provider and fee state stay
        // as they were.
        if (item is MobileDataResponse) {
            selectedProvider = item
            selectedCategory = null
            selectedTabIndex = 0
            val packs = selectedProvider?.packs
            val viewPager = binding.vpPhoneCard

            // The tabs of the previous provider go; a fresh adapter holds the new packs.
            pagerAdapter = TabFragmentAdapter(requireBaseActivity(), childFragmentManager)

            packs?.let {
                for ((index, value) in it.withIndex()) {
                    val products = value.products

                    if (products != null) {
                        if (products.isNotEmpty()) {
                            // Only the tab index is chosen here
                            if (dataBundle != null) {
                                // The bundle's product picks the tab of the pack that contains it.
                                if (products.any { product -> product.id == dataBundle!!.productId }) {
                                    selectedTabIndex = index
                                }
                            } else {
                                // Without a bundle, the first product id of the promotion list
                                // picks the tab; an empty or missing list leaves tab 0.
                                val size =  actionInfo?.productIdList?.size ?: 0
                                if (size > 0) {
                                    if (products.any { product -> product.id == actionInfo!!.productIdList?.get(0)?.productId }) {
                                        selectedTabIndex = index
                                    }
                                }
                            }
                        }
                    }
                    // Every pack gets a tab, even one whose product list is null or empty.
                    pagerAdapter?.addFragment(
                        PhoneDataFragment(products, dataBundle, actionInfo),
                        value.name ?: ""
                    )
                }

                // Refresh adapter
                pagerAdapter?.notifyDataSetChanged()
                viewPager.adapter = pagerAdapter
                // Keeps up to three pages on each side alive, so a product selected in one tab
                // survives swiping away and back.
                viewPager.offscreenPageLimit = 3
                viewPager.pagingEnabled = true
                
                // A number already typed is checked again against the new provider, since
                // validatePhoneNumber also requires a provider before it enables the button.
                if (getPhoneNumber().length > 9) {
                    val isValid = validatePhoneNumber()
                    BaseFragment.setButtonEnabled(isValid, binding.btContinue)
                }
            }

            // Re-attach TabLayout to ViewPager
            binding.tabPhoneCard.run {
                // setupWithViewPager rebuilds the tabs from the adapter titles, so the custom
                // views and margins below must be applied after it.
                setupWithViewPager(binding.vpPhoneCard)
                for(i in 0 until this.tabCount) {
                    val tab = this.getTabAt(i)
                    if (tab != null) {
                        tab.customView = pagerAdapter?.createTabView(i, this)

                        // The first child of the TabLayout is the strip holding the tab views;
                        // each tab gets a 25 pixel right margin.
                        val tabLevel = (this.getChildAt(0) as ViewGroup).getChildAt(i)
                        val diff = 25
                        val layoutParams = tabLevel.layoutParams as ViewGroup.MarginLayoutParams
                        layoutParams.setMargins(0, 0, diff, 0)
                        tabLevel.requestLayout()
                    }
                }

                setTabRippleColor(null)

                // Select the saved or first tab
                val tab = this.getTabAt(selectedTabIndex)
                tab?.select()
            }
        }
    }
    // Shows the confirmation sheet, which checks the fee as it opens; paying there orders the
    // package, validates it and opens the PIN screen.
    fun showConfirmTransaction(
        result: BankResponse?,
        isSaveCard: Boolean,
        info: PromotionResponse?
    ) {
        // Without an attached base activity, no sheet opens.
        getBaseActivity()?.let {
            bottomSheetTransaction = BottomSheetConfirmTransaction(
                it, result, isSaveCard, "myWallet", info,
                FragmentActionHandler(this, 4)
            )
            // The reference is kept so the fee observer can update the sheet's amounts and the
            // invoice observer can dismiss it.
            bottomSheetTransaction!!.show(childFragmentManager, "CONFIRM_TRANSACTION")
        }
    }

    // Opens the balance screen with the current recharge details
    fun submitTransaction() {
        // Runs when a step answers not_enough_money. It hands the pending amount, the last fee
        // check, the number, its label and the provider to the balance screen, with the selected
        // product's id as productId.
        getBaseActivity()?.let {
            val totalAmount = pendingRequest?.amount
            val selectedData = getSelectedPhoneData()
            val idPolicy = selectedData?.id
            val productName = getSelectedPhoneLabel()
            val mobile = getPhoneNumber()
            val fee = selectedCategory
            val cardName = selectedProvider?.id?.toString()

            val extraInfo = TransactionInfo(
                amount = totalAmount,
                foxFeeOld = fee,
                fullName = productName,
                providerId = cardName,
                provider = selectedProvider?.name,
                mobile = mobile,
                productId = idPolicy,
                isDataRecharge = true
            )
            it.showBalanceNotEnough(extraInfo)
        }
    }

    // Validates the phone number and updates the UI
    fun validatePhoneNumber() : Boolean {
        // An empty number only disables the button, without a toast.
        if (getPhoneNumber().isBlank())
            return false

        if (!PhoneServiceFragment.isValidPhoneNumber(getPhoneNumber())) {
            requireBaseActivity().showToast(getString(R.string.msg_phone_is_invalid))
            return false
        }

        // The label is chosen in this order: the user's own number, then a contact's remindName or
        // else full name, then the not-a-contact text.
        if (getPhoneNumber() == userInfo?.userName) {
            binding.lnTop.tvLabel.text = getString(R.string.txt_my_number)
        } else if (contactList.isNotEmpty()){
            val contact = contactList.firstOrNull {
                it.userName == getPhoneNumber()
            }
            if (contact == null) {
                binding.lnTop.tvLabel.text = getString(R.string.number_not_contact)
            } else {
                if (contact.remindName.isNullOrEmpty())
                    binding.lnTop.tvLabel.text = contact.userFullname
                else
                    binding.lnTop.tvLabel.text = contact.remindName
            }
        } else {
            binding.lnTop.tvLabel.text = getString(R.string.number_not_contact)
        }

        // True only for a valid number with a provider chosen.
        return selectedProvider != null
    }

    override fun initView() {
        actionInfo = arguments?.getParcelable<PromotionResponse>("KEY_BUNDLE_ACTION")
        // Clears any stored bank, so payment starts from the wallet.
        AppState.data = null
        // When AppState.requestType is false, the promotion's product restrictions are dropped,
        // and they no longer steer the tab choice.
        if (!AppState.requestType) {
            actionInfo?.clearGroupProductId()
            actionInfo?.clearProductIdList()
        }

        dataBundle = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA")
        // A bundle from another kind of transaction is ignored.
        if (dataBundle?.isDataRecharge == false)
            dataBundle = null

        userInfo = sharedPreferences.getUserInfo()
        // Every friend list is merged into one list, so a friend in two lists appears twice;
        // firstOrNull still finds the first.
        sharedPreferences.getFriendList()?.forEach {
            val data = it.getFriends()
            if (data != null) {
                contactList.addAll(data)
            }
        }

        // The user's own number is filled before the text watcher is added, so it is not validated
        // until a provider is selected.
        userInfo?.let {
            bindUserInfo(it, true)
        }

        pagerAdapter = TabFragmentAdapter(requireBaseActivity(), childFragmentManager)
        mProviderAdapter = ProviderAdapter(arrayListOf())
        binding.lnTop.rvRecent.apply {
            adapter = mProviderAdapter
            isNestedScrollingEnabled = false
        }

        // Asynchronous; the providers arrive through mobileDataResponse and handleProviders.
        dataViewModel.getMobileData(requireBaseActivity())

        ViewUtils.setOnClickListener(
            this, binding.lnTop.ivContacts, binding.btContinue
        )

        // A tapped provider replaces the one chosen, and the data bundle no longer steers it.
        mProviderAdapter.listener = IndexListener { index ->
            dataBundle = null
            onProviderSelected(index)
        }

        // Input is debounced by 300 ms and only numbers of at least 10 trimmed characters are
        // validated; shorter text disables the button.
        binding.lnTop.etPhone.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                phoneHandler.removeCallbacksAndMessages(null)
                // Any edit drops the order, so paying orders again for the new number.
                rechargeInfo = null
                // For example, "09123" (5 characters) disables the button at once and posts no
                // check.
                if ((s?.toString()?.trim()?.length ?: 0) < 10) {
                    BaseFragment.setButtonEnabled(false, binding.btContinue)
                    return
                }
                phoneHandler.postDelayed({
                    // Skips the check if the fragment was detached within the 300 ms delay.
                    if (isAdded) {
                        BaseFragment.setButtonEnabled(validatePhoneNumber(), binding.btContinue)
                    }
                }, 300L)
            }
        })

        // These values are set after the watcher is added, so the bundle's phone is validated like
        // typed input.
        dataBundle?.let { bundle ->
            val phone = bundle.mobile
            if (!phone.isNullOrBlank()) {
                binding.lnTop.etPhone.setText(bundle.mobile)
            }

            val userName = bundle.fullName
            if (!userName.isNullOrBlank()) {
                binding.lnTop.tvLabel.text = bundle.fullName
            }
        }
    }

    fun bindUserInfo(userInfo: UserInfo, force: Boolean) {
        // Once initView has added the watcher, this triggers the debounced check, which then also
        // sets the label.
        binding.lnTop.etPhone.setText(userInfo.userName)
        // Place the cursor at the end of the text.
        binding.lnTop.etPhone.setSelection(getPhoneNumber().length)

        // Only the caller's own profile forces the "my number" label; a picked contact gets its
        // label from validation.
        if (force) {
            binding.lnTop.tvLabel.text = getString(R.string.txt_my_number)
        }
    }

    override fun createContentView(layoutInflater: LayoutInflater, parent: ViewGroup?): View {
        binding = DataRechargeBinding.inflate(layoutInflater, parent, false)
        return binding.root
    }

    override fun initData() {
        super.initData()

        // The steps of a data package payment: the networks, the order of the package, its
        // validation (fees), the invoice, the payment method (then the PIN), the result.
        dataViewModel.mobileDataResponse.observe(this) { handleProviders(it as ResponseCommon?) }
        // A successful order is stored and sendRechargeRequest is called again at once, now taking
        // the payment branch.
        getViewModel().productResponse.observe(this) { result ->
            (result as GetProductResponse?)?.let {
                if (it.errorCode.isNullOrEmpty()) {
                    rechargeInfo = it
                    sendRechargeRequest()
                } else {
                    requireBaseActivity().showSnackBar(it.message, it.errorCode)
                }
            }
        }
        // Each successful check updates the sheet's totals. createInvoice goes further only after
        // the pay button has set payOnCheck.
        getViewModel().verifyResponse.observe(this) { result ->
            (result as CheckInfoResponse?)?.let {
                if (it.errorCode.isNullOrEmpty()) {
                    selectedCategory = it
                    bottomSheetTransaction?.updateAmounts(it)
                    createInvoice(it)
                } else if (it.errorCode == "not_enough_money") {
                    submitTransaction()
                } else if (!handleLimitError(it)) {
                    baseActivity?.showSnackBar(it.message, it.errorCode)
                }
            }
        }
        getViewModel().friendResponse.observe(this) { result ->
            (result as TransactionRequest?)?.let {
                if (it.errorCode.isNullOrEmpty()) {
                    // The created order replaces the product list, and the fees come from the
                    // last validation, before the payment method is chosen.
                    pendingRequest?.orderId = it.orderId
                    // From here on, the request is identified by its order id instead of its
                    // product list.
                    pendingRequest?.products = null
                    pendingRequest?.cashinFeeAmount = selectedCategory?.cashinFeeAmount
                    pendingRequest?.paymentFeeAmount = selectedCategory?.paymentFeeAmount
                    // Next step: the payment method request, which leads to the PIN screen.
                    pendingRequest?.let { request -> getViewModel().getProductDetail(request) }
                } else if (!handleLimitError(it)) {
                    baseActivity?.showSnackBar(it.message, it.errorCode)
                }
            }
        }
        getViewModel().productListResponse.observe(this) { result ->
            (result as TransactionRequest?)?.let {
                if (it.errorCode.isNullOrEmpty()) {
                    // Kept so the final result can be matched to this invoice.
                    invoiceId = it.invoiceId
                    bottomSheetTransaction?.dismiss()
                    openTransactionScreen(it, 13, binding.btContinue)
                    // Records this purchase's total, number and provider in shared preferences.
                    sharedPreferences.saveTransactionInfo(
                        TransactionInfo(
                            amount = selectedCategory?.totalAmount,
                            mobile = getPhoneNumber(),
                            provider = selectedProvider?.name,
                            isDataRecharge = true
                        )
                    )
                } else if (it.errorCode == "not_enough_money") {
                    submitTransaction()
                } else if (!handleLimitError(it)) {
                    baseActivity?.showSnackBar(it.message, it.errorCode)
                }
            }
        }
        getViewModel().userResponse.observe(this) { result ->
            (result as TransResultResponse?)?.let {
                // The last step: the result of the authorised payment, with the stored invoice id.
                handleTransactionResult(it, 13, binding.btContinue, invoiceId)
            }
        }
    }

    /**
     * The networks selling data: listed, and the one of the data bundle (or else the first) is
     * chosen.
     */
    @Suppress("UNCHECKED_CAST")
    fun handleProviders(result: ResponseCommon?) {
        result ?: return
        // Any code other than 200 shows the message and leaves the provider list unchanged.
        if (result.code != 200) {
            baseActivity?.showSnackBar(result.message, null)
            return
        }
        val providers = result.data as? ArrayList<MobileDataResponse>
        if (providers.isNullOrEmpty()) return
        mProviderAdapter.setItems(providers)
        val wanted = dataBundle?.providerId
        // Matches by string, for example a bundle providerId "3" against a provider id 3. With no
        // match or no bundle, the first provider (index 0) is chosen.
        val index = providers.indexOfFirst { it.id?.toString() == wanted }
        onProviderSelected(if (index >= 0) index else 0)
    }

    /** Creates the invoice of the validated package, for its total with the fees. */
    fun createInvoice(fee: CheckInfoResponse) {
        // A one-shot flag: it is reset before the invoice is built, so later fee checks only
        // refresh the totals until pay is tapped again.
        if (!payOnCheck) return
        payOnCheck = false
        val request = pendingRequest ?: return
        val invoice = InvoicePaymentRequest(
            amount = fee.totalAmount ?: request.amount,
            idPiType = request.idPiType,
            idPiFrom = request.idPiFrom,
            promotionCode = request.promotionCode,
            paymentFeeAmount = fee.paymentFeeAmount,
            cashinFeeAmount = fee.cashinFeeAmount,
            merchantCode = request.merchantCode,
            terminalCode = request.terminalCode,
            name = getSelectedPhoneLabel(),
            reference = getPhoneNumber()
        )
        getViewModel().getConfig(invoice)
    }

    override fun onUserSelected(userInfo: UserInfo) {
        if (isAdded) {
            bindUserInfo(userInfo, false)
        }
    }

    /**
     * Needs the invoice id from the transaction request. The PIN or other authentication value
     * goes into an InvoiceRequest, and its result reaches the userResponse observer.
     */
    override fun onTransactionAuthorized(
        transRequest: TransactionRequest,
        authValue: String?
    ) {
        val invoiceRequest = InvoiceRequest(transRequest.invoiceId!!, transRequest.authenticationMethod, authValue)
        getViewModel().getUserInfo(invoiceRequest)
    }
    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): DataRechargeFragment {
            return DataRechargeFragment().apply { arguments = data }
        }
    }
}
