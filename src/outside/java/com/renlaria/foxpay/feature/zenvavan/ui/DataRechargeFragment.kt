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
import app.billing.FragmentActionListener
import app.cardcode.BackStackListener
import app.deeplink.textChanges
import app.friend.TabFragmentAdapter
import app.friend2.UserInfoListener
import app.model2.TransactionInfo
import app.model4.UserInfo
import app.network.RequestViewModel
import app.payment.model.InvoiceRequest
import app.payment.service.PromotionResponse
import app.zenvavan.RechargeObserver
import app.recharge.adapter.ProviderAdapter
import app.topup.model.MobileDataResponse
import app.topup.model.PaymentRequest
import app.topup.model.Product
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.transaction.action.FragmentActionHandler
import app.util.ViewUtils
import app.util2.AppState
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.common.view.CustomViewPager
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import order.model.GetProductRequest
import order.model.GetProductResponse
import order.model.OrderProduct
import org.koin.androidx.viewmodel.ext.android.viewModel

class DataRechargeFragment : BaseTransactionFragment(), View.OnClickListener, UserInfoListener {
    private var bottomSheetTransaction: BottomSheetConfirmTransaction? = null

    var pendingRequest: PaymentRequest? = null

    var dataBundle: TransactionInfo? = null
    private var phoneNumber: String? =  null
    private var selectedTabIndex : Int = 0
    private var rechargeInfo: GetProductResponse?  = null

    private lateinit var binding: DataRechargeBinding
    var isLoading: Boolean = false
    private var pagerAdapter: TabFragmentAdapter? = null
    private val viewModel by viewModel<RequestViewModel>()
    private lateinit var mTextViewDisposable: fn.d_2
    private lateinit var mProviderAdapter: ProviderAdapter

    private var selectedProvider: MobileDataResponse? = null
    var selectedData: Product? = null
    private var selectedCategory: CheckInfoResponse? = null
    private var userInfo: UserInfo? = null
    var actionInfo: PromotionResponse? = null

    val contactList = ArrayList<UserInfo>()

    fun getViewModel(): RequestViewModel {
        return viewModel
    }

    // Triggers the order or payment request
    override fun onPaymentReady() {
        sendRechargeRequest()

    }

    // Sends the order request, or the payment request once the order is known
    fun sendRechargeRequest() {
        // rechargeInfo doubles as the step marker: null means no order exists yet, so the product
        // is ordered first; once the order response has filled it, the same call builds the
        // payment instead.
        if (rechargeInfo == null) {
            // First call: request the order for the selected product
            val request = GetProductRequest()
            val productRequest = ArrayList<OrderProduct>()
            productRequest.add(OrderProduct().apply {
                idPolicy = selectedData?.idPolicy
            })
            request.products = productRequest

            getViewModel().submitPviOtoRequest(request)
        } else {
            val accountInfo = AppState.data

            // Without a chosen provider or the account picked in the confirm sheet there is
            // nothing to charge, so the call silently does nothing.
            if (selectedProvider == null || accountInfo == null) {
                return
            }

            // Second call: Submit the full payment request
            pendingRequest = PaymentRequest()

            pendingRequest?.apply {
                merchantCode = rechargeInfo?.merchantInfo?.midCode
                amount = rechargeInfo?.amount
                terminalCode = rechargeInfo?.merchantInfo?.tidCode
                idPiFrom = accountInfo.bankLinkId
                idPiType = accountInfo.idPiType
                val voucherId = actionInfo?.voucherId
                if (voucherId != null) {
                    // The voucher id is passed through toInt before becoming text, so a fractional
                    // or wider value is truncated to a whole number string.
                    promotionCode = voucherId.toInt().toString()
                }

                val products = ArrayList<OrderProduct>()
                // Only the first order detail's policy is carried into the payment; orderDetails
                // must hold at least one entry by this point.
                products.add(OrderProduct(rechargeInfo?.orderDetails?.get(0)?.idPolicy))
                this.products = products
            }

            getViewModel().submitOrder(pendingRequest!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The text subscription is disposed only if it is still active; it is assigned in
        // initView, so that must have run before destruction.
        if (!mTextViewDisposable.c())
            cn.b_2.dispose(mTextViewDisposable)
    }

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
                selectedData = getSelectedPhoneData()

                if (rechargeInfo != null && selectedData != null) {
                    // A cached order only stays valid for the product it was made for; if the user
                    // picked a different policy since, clearing rechargeInfo makes the next
                    // payment-ready call place a fresh order rather than pay the old one.
                    if (rechargeInfo?.orderDetails?.get(0)?.idPolicy != selectedData?.idPolicy)
                        rechargeInfo = null
                }
                showConfirmTransaction(AppState.data, true, actionInfo)
            }

            R.id.ivContacts -> {
                addFragment(FriendListFragment().apply {
                    onFriendSelectListener = this@DataRechargeFragment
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
        // The ViewPager adapter must have been created in initView and every page must be a
        // PhoneDataFragment, or these casts fail.
        val currentFragment = pagerAdapter!!.getFragment(binding.tabPhoneCard.selectedTabPosition)
        return (currentFragment as PhoneDataFragment).selectedProduct
    }

    // Called when a provider is selected. Updates UI and data tabs.
    fun onProviderSelected(position: Int) {
        // Clearing the previous selection first keeps only one provider marked at a time.
        if(mProviderAdapter.selectedPosition >= 0) {
            mProviderAdapter.clearSelection()
        }

        mProviderAdapter.select(position)
        val item = mProviderAdapter.getItem(position)

        if (item is MobileDataResponse) {
            selectedProvider = item
            // Changing provider resets the category and tab index, so nothing chosen for the old
            // provider leaks into the new one.
            selectedCategory = null
            selectedTabIndex = 0
            val packs = selectedProvider?.packs
            val viewPager = binding.vpPhoneCard

            pagerAdapter?.apply {
                this.fragments.clear()
                this.titles.clear()
            }

            packs?.let {
                for ((index, value) in it.withIndex()) {
                    val products = value.products

                    if (products != null) {
                        if (products.isNotEmpty()) {
                            // Only the tab index is chosen here
                            if (dataBundle != null) {
                                if (products.any { product -> product.id == dataBundle!!.productId }) {
                                    selectedTabIndex = index
                                }
                            } else {
                                val size =  actionInfo?.productIdList?.size ?: 0
                                if (size > 0) {
                                    if (products.any { product -> product.id == actionInfo!!.productIdList?.get(0)?.productId }) {
                                        selectedTabIndex = index
                                    }
                                }
                            }
                        }
                    }
                    // Every pack gets a tab, even with null or empty products, so tab positions
                    // stay aligned with the packs list indices.
                    pagerAdapter?.addFragment(
                        PhoneDataFragment(products, dataBundle, actionInfo),
                        value.name
                    )
                }

                // Refresh adapter
                pagerAdapter?.h()
                viewPager.adapter = pagerAdapter
                // Keeping 3 offscreen pages retains neighbouring PhoneDataFragments, so
                // getSelectedPhoneData can read a selection from a tab that is not on screen.
                viewPager.offscreenPageLimit = 3
                viewPager.pagingEnabled = true
                
                // After switching provider the button is recomputed only for a number longer than
                // 9 characters, matching the 10-character threshold of the text watcher.
                if (getPhoneNumber().length > 9) {
                    val isValid = validatePhoneNumber()
                    BaseFragment.setButtonEnabled(isValid, binding.btContinue)
                }
            }

            // Re-attach TabLayout to ViewPager
            binding.tabPhoneCard.run {
                // setupWithViewPager rebuilds the tabs from the adapter, so custom tab views and
                // margins must be applied after it on each provider change.
                setupWithViewPager(binding.vpPhoneCard)
                for(i in 0 until this.tabCount) {
                    val tab = this.h(i)
                    if (tab != null) {
                        tab.c(pagerAdapter?.createTabView(i, this))

                        val tabLevel = (this.getChildAt(0) as ViewGroup).getChildAt(i)
                        val diff = 25
                        val layoutParams = tabLevel.layoutParams as ViewGroup.MarginLayoutParams
                        // Each tab gets a 25 px right margin; the first child of the TabLayout is
                        // the strip holding the tab views in index order.
                        layoutParams.setMargins(0, 0, diff, 0)
                        tabLevel.requestLayout()
                    }
                }

                setTabRippleColor(null)

                // Select the saved or first tab
                val tab = this.h(selectedTabIndex)
                tab?.b()
            }
        }
    }
    // Shows a confirmation bottom sheet
    fun showConfirmTransaction(
        result: BankResponse?,
        isSaveCard: Boolean,
        info: PromotionResponse?
    ) {
        parentActivity?.let {
            bottomSheetTransaction = BottomSheetConfirmTransaction(
                it, result, isSaveCard, "myWallet", info,
                FragmentActionHandler(
                    this,
                    4
                )
            )

            bottomSheetTransaction!!.B(
                childFragmentManager,
                "CONFIRM_TRANSACTION"
            )
        }
    }

    // Opens the balance screen with the current recharge details
    fun submitTransaction() {
        getBaseActivity()?.let {
            // The amount comes from the last built payment request, so it is null if no payment
            // was prepared yet.
            val totalAmount = pendingRequest?.amount
            val selectedData = getSelectedPhoneData()
            val idPolicy = selectedData?.id
            val productName = getSelectedPhoneLabel()
            val mobile = getPhoneNumber()
            val name = selectedCategory
            val cardName = selectedProvider?.id.toString()

            val extraInfo = TransactionInfo(
                totalAmount = totalAmount,
                fullName = name,
                network = cardName,
                mobile = mobile,
                productId = idPolicy,
                productName = productName,
                isDataRecharge = true
            )
            it.showBalanceNotEnough(extraInfo)
        }
    }

    // Validates the phone number and updates the UI
    fun validatePhoneNumber() : Boolean {
        // A blank number fails quietly without a toast, so clearing the field does not show an
        // error.
        if (getPhoneNumber().isBlank())
            return false

        if (!PhoneServiceFragment.isValidPhoneNumber(getPhoneNumber())) {
            requireBaseActivity().showToast(getString(R.string.msg_phone_is_invalid))
            return false
        }

        // The label shows "my number" for the user's own number, otherwise the contact's remind
        // name, falling back to full name, or a not-a-contact text.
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

        // A valid number is still not enough to continue until a provider is selected.
        return selectedProvider != null
    }

    override fun initView() {
        actionInfo = arguments?.getParcelable<PromotionResponse>("KEY_BUNDLE_ACTION")
        // The account picked for a previous payment is cleared on every open, so
        // sendRechargeRequest cannot pay from a stale source before the user confirms one.
        AppState.data = null
        // When AppState.requestType is false the promotion's product filters are dropped, so it no
        // longer steers which tab is preselected.
        if (!AppState.requestType) {
            actionInfo?.clearGroupProductId()
            actionInfo?.clearProductIdList()
        }

        dataBundle = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA")
        // A bundle from a non-data recharge is ignored entirely, so its mobile, name and product
        // never prefill this screen.
        if (dataBundle?.isDataRecharge == false)
            dataBundle = null

        userInfo = sharedPreferences.getUserInfo()
        sharedPreferences.getFriendList()?.forEach {
            val data = it.getFriends()
            if (data != null) {
                contactList.addAll(data)
            }
        }

        userInfo?.let {
            bindUserInfo(it, true)
        }

        pagerAdapter = TabFragmentAdapter(requireBaseActivity(), childFragmentManager)
        mProviderAdapter = ProviderAdapter(arrayListOf())
        binding.lnTop.rvRecent.apply {
            adapter = mProviderAdapter
            isNestedScrollingEnabled = false
        }

        getViewModel().getMobileData(requireBaseActivity())

        ViewUtils.setOnClickListener(
            this, binding.lnTop.ivContacts, binding.btContinue
        )

        activity?.supportFragmentManager?.addOnBackStackChangedListener(BackStackListener(this, 4))
        mProviderAdapter.onItemClickListener = FragmentActionListener(this, 4)

        // Input is debounced by 300 ms and only numbers of at least 10 trimmed characters are
        // validated; shorter text leaves the button state unchanged.
        val debouncedText = textChangesbinding.lnTop.etPhone
            .c(300L, TimeUnit.MILLISECONDS)
        val filteredText = gn.k_2(debouncedText) { text -> text.toString().trim().length >= 10 }
        mTextViewDisposable = gn.j_2(filteredText) { text -> text.toString().trim() }
            .l(mn.e_2.b)
            .g(ym.b_2.a())
            .i { _ ->
                if (validatePhoneNumber()) {
                    BaseFragment.setButtonEnabled(true, binding.btContinue)
                } else {
                    BaseFragment.setButtonEnabled(false, binding.btContinue)
                }
            }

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
        binding.lnTop.etPhone.setText(userInfo.userName)
        // Place the cursor at the end of the text.
        binding.lnTop.etPhone.setSelection(getPhoneNumber().length)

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

        // Each response stream is routed through RechargeObserver with a distinct index selecting
        // the handler for that response.
        getViewModel().mobileDataResponse.e(this, RechargeObserver(this, 0))
        getViewModel().productResponse.e(this, RechargeObserver(this, 1))
        getViewModel().verifyResponse.e(this, RechargeObserver(this, 2))
        getViewModel().friendResponse.e(this, RechargeObserver(this, 3))
        getViewModel().productListResponse.e(this, RechargeObserver(this, 4))
        getViewModel().userResponse.e(this, RechargeObserver(this, 5))
    }

    override fun onUserInfoReceived(userInfo: UserInfo) {
        // Contact callbacks can arrive after the fragment is detached; binding then would touch
        // views that no longer exist.
        if (isAdded) {
            bindUserInfo(userInfo, false)
        }
    }

    override fun onTransactionAuthorized(
        transRequest: TransactionRequest,
        authValue: String?
    ) {
        // The invoice id must already be set on the request; a null id throws here.
        val invoiceRequest = InvoiceRequest(transRequest.invoiceId!!, transRequest.authenticationMethod, authValue)
        getViewModel()
            .confirmTransaction(invoiceRequest)
    }
    companion object {
        @JvmStatic
        fun newInstance(data: Bundle?): DataRechargeFragment {
            return DataRechargeFragment().apply { arguments = data }
        }
    }
}
