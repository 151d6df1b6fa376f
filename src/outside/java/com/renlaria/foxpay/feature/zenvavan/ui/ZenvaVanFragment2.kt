package com.renlaria.foxpay.feature.zenvavan.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.PhoneTopBinding
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentCallback
import androidx.lifecycle.LambdaDispatcher
import androidx.recyclerview.widget.RecyclerView
import app.util2.AppState
import app.util2.BackPressHandler
import app.cardcode.BackStackListener
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.ui.binding.SettingsDialogBinding
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.internal.disposables.DisposableHelper
import app.friend2.UserInfoListener
import app.payment.model.InvoiceRequest
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import kotlin.text.isBlank
import io.reactivex.android.schedulers.AndroidSchedulers
import order.model.GetProductRequest
import order.model.GetProductResponse
import order.model.Product
import app.zenvavan.FragmentProvider
import app.zenvavan.FragmentProviderB
import app.zenvavan.FragmentViewModelLazy
import app.zenvavan.FragmentViewModelLazyB
import app.zenvavan.MoneySelectionListener
import app.zenvavan.RechargeObserver2
import app.zenvavan.SelectorLambda
import app.payment.service.PromotionResponse
import app.recharge.adapter.ProviderAdapter
import app.recharge.adapter.RecentRechargeAdapter
import app.recharge.adapter.RoundedTextAdapter
import app.topup.model.PaymentRequest
import app.topup.model.ProviderRecentRecharge
import app.topup.model.ProviderResponse
import app.topup.model.TopupResponse
import app.fragment.viewmodel.CallbackAdapter
import app.deeplink.textChanges
import io.reactivex.schedulers.Schedulers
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

class ZenvaVanFragment2 : BaseTransactionFragment(), BackPressHandler, View.OnClickListener,
    UserInfoListener {
    private val transactionViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelLazyB(this, null, FragmentProviderB(this), null, null)
    )

    private val zenvaVanViewModel by lazy(
        LazyThreadSafetyMode.NONE,
        FragmentViewModelLazy(this, null, FragmentProvider(this), null, null)
    )

    private var confirmTransactionSheet: BottomSheetConfirmTransaction? = null

    private lateinit var viewBinding: SettingsDialogBinding

    private var phoneNumber: String? = null

    private var isRequesting = false

    private var selectedProvider: ProviderResponse? = null
    private var selectedWallet: CheckInfoResponse? = null
    private var isProviderSaved = false
    private var bundleAction: PromotionResponse? = null

    private var providerList: ArrayList<ProviderRecentRecharge>? = null

    private var requestData: TransactionInfo? = null

    private var userInfo: UserInfo? = null

    private val moneyList = ArrayList<Any>()
    private var cachedTopup: GetProductResponse? = null

    private var rechargeRequest: PaymentRequest? = null

    private var contact: TopupResponse? = null

    private val recentAdapter = ProviderAdapter(ArrayList<Any>())

    private var recentRechargeAdapter: RecentRechargeAdapter? = null

    private val contactList = ArrayList<UserInfo>()

    private lateinit var moneyAdapter: RoundedTextAdapter

    private fun saveProviders() {
        val sharedPreferences = getSharedPreferences()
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

    private val selectedItems = ArrayList<Any>()

    private lateinit var textDisposable: Disposable

    private fun selectProvider(position: Int) {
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
            val isRequiredMobileType = item.getRequiredMobileType()
            // The flag is nullable, so a null value counts as not required and hides the view.
            if (isRequiredMobileType == true) {
                showView(viewBinding.tertiaryView)
            } else {
                hideView(viewBinding.tertiaryView)
            }
            zenvaVanViewModel.getTopupList(
                requireBaseActivity(), item.getId()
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
        // Every listed child view is required. The first one missing throws NullPointerException
        // naming its resource, and no binding is assigned.
        var view = layoutInflater.inflate(R.layout.phone_recharge_fragment, viewGroup, false)

        run {
            val id = R.id.btnOK
            val btnOK = ViewFinder.findChildViewById<Button>(view, id)
            if (btnOK != null) {
                val id2 = R.id.llUserRecent
                val llRoot = ViewFinder.findChildViewById<LinearLayout>(view, id2)
                if (llRoot != null) {
                    val id3 = R.id.lnTop
                    val findViewById = ViewFinder.findChildViewById<View>(view, id3)
                    if (findViewById != null) {
                        val lnTop = PhoneTopBinding.bind(findViewById)
                        val id4 = R.id.rbGroup
                        val btnBuy = ViewFinder.findChildViewById<RadioGroup>(view, id4)
                        if (btnBuy != null) {
                            val id5 = R.id.rbPostpaid
                            val rbPostpaid = ViewFinder.findChildViewById<RadioButton>(view, id5)
                            if (rbPostpaid != null) {
                                val id6 = R.id.rbSyntax
                                val rbSyntax = ViewFinder.findChildViewById<RadioButton>(view, id6)
                                if (rbSyntax != null) {
                                    val id7 = R.id.rvRecent
                                    val ivDebit = ViewFinder.findChildViewById<RecyclerView>(view, id7)
                                    if (ivDebit != null) {
                                        val id8 = R.id.rvSelectMoney
                                        val ivCredit = ViewFinder.findChildViewById<RecyclerView>(view, id8)
                                        if (ivCredit != null) {
                                            val binding = SettingsDialogBinding(
                                                view as ConstraintLayout,
                                                btnOK,
                                                llRoot,
                                                lnTop,
                                                btnBuy,
                                                rbPostpaid,
                                                rbSyntax,
                                                ivDebit,
                                                ivCredit
                                            )
                                            viewBinding = binding
                                            // The binding root is the view that was inflated,
                                            // returned here as the fragment content.
                                            view = binding.getConstraintRoot()
                                            return view
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: " + view.getResources()
                                                    .getResourceName(id8)
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: " + view.getResources()
                                                .getResourceName(id7)
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: " + view.getResources()
                                            .getResourceName(id6)
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: " + view.getResources()
                                        .getResourceName(id5)
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: " + view.getResources()
                                    .getResourceName(id4)
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: " + view.getResources()
                                .getResourceName(id3)
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: " + view.getResources()
                            .getResourceName(id2)
                    )
                }
            } else {
                throw NullPointerException(
                    "Missing required view with ID: " + view.getResources().getResourceName(id)
                )
            }
        }
    }

    private fun getPhoneNumber(): String {
        return viewBinding.primaryView.etPhone.getText()?.toString() ?: ""
    }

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
                invoiceID = transRequest.getInvoiceId()!!,
                authenticationMethod = transRequest.getAuthenticationMethod(),
                otp = s
            )
        transactionViewModel.getUserInfo(request)
    }

    private fun submitRecharge() {
        val productResponse = cachedTopup
        val piWallet = AppState.piWallet
        // Without a cached product, this only requests products for the current contact's policy
        // and returns. No order is submitted on this call.
        if (productResponse == null) {
            val rq = GetProductRequest()
            rq.setProducts(arrayListOf<Product>().apply {
                add(Product().apply {
                    setIdPolicy(contact?.getId())
                })
            })
            transactionViewModel.getProducts(rq)
            return
        }
        // If no provider or no payment wallet is set, nothing is submitted and no error is shown.
        if (selectedProvider != null && piWallet != null) {
            rechargeRequest = PaymentRequest().apply {
                this.setMerchantCode(productResponse.getMerchantInfo()?.getMidCode())
                this.setAmount(productResponse.getAmount())
                this.setTerminalCode(productResponse.getMerchantInfo()?.getTidCode())
                this.setIdPiFrom(piWallet.getBankLinkId())
                this.setIdPiType(piWallet.getIdPiType())
                // The voucher id goes through toInt before being turned into text, so the
                // promotion code is always an integer string.
                bundleAction?.getVoucherId()?.let { i ->
                    this.setPromotionCode(i.toInt().toString())
                }
                // Only the policy of the first order detail is sent, even when the response lists
                // several.
                val productItem = Product(
                    idPolicy = productResponse.getOrderDetails()?.get(0)?.getIdPolicy()
                )
                this.setProducts(arrayListOf(productItem))
            }
            // The request is kept in rechargeRequest as well as being submitted.
            transactionViewModel.submitOrder(rechargeRequest!!)
        }

    }

    override fun initData() {
        super.initData()
        // The second argument picks which handler in RechargeObserver2 receives each LiveData.
        // Each stream has its own index from 0 to 7, so the numbers must stay matched to their
        // streams.
        zenvaVanViewModel.firstResult.observe(this, RechargeObserver2(this, 0))
        transactionViewModel.productResponse.observe(this, RechargeObserver2(this, 1))
        transactionViewModel.verifyResponse.observe(this, RechargeObserver2(this, 2))
        transactionViewModel.friendResponse.observe(this, RechargeObserver2(this, 3))
        transactionViewModel.productListResponse.observe(this, RechargeObserver2(this, 4))
        transactionViewModel.userResponse.observe(this, RechargeObserver2(this, 5))
        zenvaVanViewModel.secondResult.observe(this, RechargeObserver2(this, 6))
        zenvaVanViewModel.thirdResult.observe(this, RechargeObserver2(this, 7))
    }

    override fun initView() {
        getBaseActivity()?.setStatusBarWhite()
        // Resets request and wallet state whenever the view is built again, so an earlier screen's
        // wallet is never reused here.
        isRequesting = false
        AppState.piWallet = null
        bundleAction = arguments?.getParcelable("KEY_BUNDLE_ACTION")
        // Unless the app state asks to keep them, the product group and product id list are
        // stripped from the incoming promotion.
        if (!AppState.keepBundleAction) {
            bundleAction?.clearGroupProductId()
            bundleAction?.clearProductIdList()
        }
        requestData = arguments?.getParcelable("KEY_BUNDLE_DATA")
        //Ignore the bundle data when it is a recharge action.
        if (this.requestData?.isDataRecharge() == true) {
            requestData = null
        }

        // Flattens the friends of every saved group into one list, which validateInput searches by
        // user name.
        getSharedPreferences().getFriendList()?.forEach {
            it.getFriends()?.let { it1 ->
                contactList.addAll(it1)
            }
        }

        val _providerList = getSharedPreferences().getTrimmedString("KEY_PROVIDER_RECHARGE")

        // An empty or missing saved value leaves the list null. updateSelectedMoney dereferences
        // this list with !!.
        providerList = if (_providerList.isNullOrEmpty()) {
            null
        } else {
            Gson().fromJson<ArrayList<ProviderRecentRecharge>?>(
                _providerList, object : TypeToken<ArrayList<ProviderRecentRecharge>>() {}.type
            )
        }

        //Init user info
        userInfo = getSharedPreferences().getUserInfo()
        userInfo?.let {
            // Prefills the field with the user's own number and labels it as theirs.
            fillUserInfo(it, true)
        }

        //Init adapter
        recentAdapter.listener = MoneySelectionListener(this, 0)
        viewBinding.primaryView.rvRecent.adapter = recentAdapter
        viewBinding.primaryView.rvRecent.isNestedScrollingEnabled = false

        //Init money adapter
        moneyAdapter = RoundedTextAdapter(moneyList)
        moneyAdapter.listener = MoneySelectionListener(this, 1)
        viewBinding.pendingSettingsRef.adapter = moneyAdapter
        viewBinding.pendingSettingsRef.isNestedScrollingEnabled = false
        zenvaVanViewModel.getTopupProvider(requireBaseActivity())
        setOnClickListeners(
            this,
            viewBinding.secondaryView,
            viewBinding.primaryView.ivContacts,
            viewBinding.quinaryView,
            viewBinding.quaternaryView
        )
        getActivity()?.supportFragmentManager?.addOnBackStackChangedListener(BackStackListener(this, 5))
        // Phone text is read only after 300 ms without typing, then mapped and filtered before
        // reaching the fragment on the main thread. It is disposed in onDestroy.
        textDisposable = textChanges(viewBinding.primaryView.etPhone)
            .debounce(300, TimeUnit.MILLISECONDS)
            .map(CallbackAdapter(9, LambdaDispatcher.routeTextFour)).filter(
                CallbackAdapter(
                    10, SelectorLambda.INSTANCE
                )
            ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                CallbackAdapter(
                    11,
                    FragmentCallback(24, this)
                )
            )

        // Prefilled recipient data is applied after the default user info, so it replaces the
        // user's own number when present.
        requestData?.let { _requestData ->
            viewBinding.primaryView.etPhone.setText(_requestData.getMobile())
            viewBinding.primaryView.tvLabel.setText(_requestData.getFullName())
        }
        zenvaVanViewModel.getTopupRecent(requireBaseActivity())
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
        when (view?.id) {
            R.id.ivContacts -> {
                // The friend list reports the picked contact back through onUserInfoUpdated.
                addFragment(FriendListFragment().apply { receiverListener = this@ZenvaVanFragment2 }, null)
            }

            R.id.btnOK -> {
                // Opens confirmation with the wallet currently held in AppState, which may still
                // be null.
                showConfirmDialog(AppState.piWallet, true, bundleAction)
            }
        }
    }

    private fun showConfirmDialog(c: BankResponse?, z: Boolean, h: PromotionResponse?) {
        getBaseActivity()?.let {
            confirmTransactionSheet =
                BottomSheetConfirmTransaction(
                    it, c, z, "myWallet", h, FragmentActionHandler(this, 5)
                )
            // The fixed tag lets the sheet be found in the child fragment manager.
            confirmTransactionSheet!!.show(childFragmentManager, "CONFIRM_TRANSACTION")
        }
    }

    private fun submitTransaction() {
        getBaseActivity()?.showBalanceNotEnough(
            TransactionInfo(
                amount = contact?.getAmount(),
                mobile = getPhoneNumber(),
                fullName = viewBinding.primaryView.tvLabel.text?.toString() ?: "",
                accountBank = selectedWallet,
                accountId = selectedProvider?.getId().toString()
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the text subscription so it no longer calls into a destroyed fragment.
        if (!textDisposable.isDisposed) {
            DisposableHelper.dispose(textDisposable)
        }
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
        viewBinding.primaryView.etPhone.setText(user.getUserName())
        // Moves the cursor to the end of the newly set number.
        viewBinding.primaryView.etPhone.setSelection(getPhoneNumber().length)
        if (isSender) {
            // Only the user's own number gets the "my number" label. A picked contact keeps the
            // label set elsewhere.
            viewBinding.primaryView.tvLabel.setText(getString(R.string.txt_my_number))
        }
    }

    override fun onUserInfoUpdated(userInfo: UserInfo) {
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
    private fun validateInput(): Boolean {
        if (getPhoneNumber().isBlank()) {
            return false
        }
        if (!PhoneServiceFragment.Companion.isValidPhoneNumber(this.getPhoneNumber())) {
            requireBaseActivity().showToast(getString(R.string.msg_phone_is_invalid))
            return false
        }
        if (getPhoneNumber()
                .equals(userInfo?.getUserName())
        ) {
            viewBinding.primaryView.tvLabel.setText(getString(R.string.txt_my_number))
        } else {
            if (contactList.isNotEmpty()) {
                val contactFriend =
                    contactList.find { it.getUserName().equals(getPhoneNumber()) }
                if (contactFriend == null) {
                    viewBinding.primaryView.tvLabel.setText(getString(R.string.number_not_contact))
                } else {
                    // A non-empty remind name wins over the full name.
                    if (!contactFriend.getRemindName()
                            .isNullOrEmpty()
                    ) {
                        viewBinding.primaryView.tvLabel.setText(contactFriend.getRemindName())
                    } else {
                        viewBinding.primaryView.tvLabel.setText(contactFriend.getUserFullname())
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

    private fun updateSelectedMoney(money: TopupResponse) {
        // Requires providerList and selectedProvider to be non-null, otherwise it throws. An
        // existing entry for the provider has its value overwritten with the new amount.
        val s = providerList!!.firstOrNull { it.getId() == selectedProvider!!.getId() }
        if (s != null) {
            s.setValue(money.getAmount())
        } else {
            // A provider without an id is recorded under id 0. For example, amount 50000 with a
            // null id adds ProviderRecentRecharge(0, 50000).
            val itemId = selectedProvider!!.getId() ?: 0
            val rp = ProviderRecentRecharge(itemId, money.getAmount())
            providerList!!.add(rp)
        }
    }


    companion object
}
