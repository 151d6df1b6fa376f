/*
 * Lets the user buy card codes by picking a provider, then a product, then a quantity from one to
 * five, and then paying. initView restores the remembered amounts per provider from shared
 * preferences, fills both lists and requests the providers. initData wires those responses, and
 * the product, verify, friend, product-list and user responses, to CardCodeObserver.
 * onPaymentReady runs submitPurchaseRequest, which loads the order's product details on its first
 * call and submits the order on a later call. After authorization, an InvoiceRequest carrying the
 * PIN is sent, and onDestroy writes the remembered amounts back.
 */
package com.renlaria.foxpay.feature.cardcode.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.CardCodeBinding
import app.card.CardCodeResponse
import app.card.ProductResponse
import app.cardcode.CardCodeItemListener
import app.cardcode.CardCodeObserver
import app.model2.TransactionInfo
import app.network.RequestViewModel
import app.payment.model.InvoiceRequest
import app.payment.service.PromotionResponse
import app.repository3.ViewModelRepository
import app.payment.model.PaymentRequest as InvoicePaymentRequest
import app.recharge.adapter.ProviderAdapter
import app.recharge.adapter.RoundedTextAdapter
import app.topup.model.PaymentRequest
import app.topup.model.ProviderRecentRecharge
import app.transaction.BankResponse
import app.transaction.CheckInfoResponse
import app.transaction.TransactionRequest
import app.transaction.action.FragmentActionHandler
import app.util2.AppState
import app.util2.BackPressHandler
import app.view.viewOnClick
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.cardcode.ProviderCardListType
import com.renlaria.foxpay.common.dialog.BottomSheetConfirmTransaction
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import order.model.GetProductRequest
import order.model.GetProductResponse
import order.model.Product
import com.google.gson.Gson
import org.koin.androidx.viewmodel.ext.android.viewModel

class CardCodeFragment : BaseTransactionFragment(), BackPressHandler, View.OnClickListener {

    companion object {
        const val KEY_BUNDLE_DATA = "KEY_BUNDLE_DATA"
        const val KEY_BUNDLE_ACTION = "KEY_BUNDLE_ACTION"
        const val KEY_PROVIDER_CARD = "KEY_PROVIDER_CARD"
    }

    /**
     * Number of codes to buy, kept between 1 and 5 by onClick; only the product lookup in
     * submitPurchaseRequest sends it.
     */
    private var quantity = 1
    /**
     * Holds the chosen provider's products, shown in rvSelectMoney; its listener is
     * CardCodeItemListener with index 0.
     */
    val supportAdapter = RoundedTextAdapter(arrayListOf())
    lateinit var binding: CardCodeBinding
    var selectedProvider: CardCodeResponse? = null
    var lastSelectedName: String? = null
    var confirmSheet: BottomSheetConfirmTransaction? = null
    var bundleAction: PromotionResponse? = null
    var bundleData: TransactionInfo? = null
    /**
     * Holds the providers, shown in rvSupport; selectPosition reads its items as CardCodeResponse.
     */
    val moneyAdapter = ProviderAdapter(arrayListOf())
    var selectedCard: ProductResponse? = null
    var wallet: CheckInfoResponse? = null
    /**
     * Last picked amount per provider id, restored from and saved to shared preferences as JSON;
     * null when nothing was saved.
     */
    var providerCards: ArrayList<ProviderRecentRecharge>? = null
    /**
     * Product details for the current selection; null means submitPurchaseRequest fetches them
     * first, and selectPosition resets it.
     */
    var pendingOrder: GetProductResponse? = null
    /**
     * The order built by submitPurchaseRequest, read again by createInvoice and openPaymentScreen.
     */
    var purchaseRequest: PaymentRequest? = null
    var initialized = false
    /**
     * Set by the sheet's pay button: the next fee check goes on to the invoice; the check run as
     * the sheet opens only shows the total.
     */
    var payOnCheck = false
    val viewModel: RequestViewModel by viewModel()
    private val cardViewModel: ViewModelRepository by viewModel()
    override fun initData() {
        super.initData()
        cardViewModel.cardProviderResponse.observe(this, CardCodeObserver(this, 0))
        with(viewModel) {
            productResponse.observe(this@CardCodeFragment, CardCodeObserver(this@CardCodeFragment, 1))
            verifyResponse.observe(this@CardCodeFragment, CardCodeObserver(this@CardCodeFragment, 2))
            friendResponse.observe(this@CardCodeFragment, CardCodeObserver(this@CardCodeFragment, 3))
            productListResponse.observe(this@CardCodeFragment, CardCodeObserver(this@CardCodeFragment, 4))
            userResponse.observe(this@CardCodeFragment, CardCodeObserver(this@CardCodeFragment, 5))
        }
    }


    /**
     * Works in two passes. With no pendingOrder it only asks for the selected card's product at
     * the chosen quantity and returns. Once pendingOrder is present, it builds the PaymentRequest
     * from the order's merchant, terminal and amount, plus the source in AppState.data, and
     * submits it.
     */
    internal fun submitPurchaseRequest() {
        val order = pendingOrder
        if (order == null) {
            val request = GetProductRequest()
            request.products = arrayListOf(Product(idPolicy = selectedCard?.idPolicy, quantity = quantity))
            viewModel.getProducts(request)
            return
        }
        val senderWallet = AppState.data
        // Silently does nothing when no provider is chosen.
        if (selectedProvider == null) return

        purchaseRequest = PaymentRequest().apply {
            merchantCode = order.merchantInfo?.midCode
            amount = order.amount
            terminalCode = order.merchantInfo?.tidCode
            // Without a chosen source the wallet (type 1) pays.
            idPiFrom = senderWallet?.bankLinkId ?: ""
            idPiType = senderWallet?.idPiType ?: 1
            bundleAction?.voucherId?.let { promotionCode = it.toString() }
            // Only the first order detail's policy is sent here, without a quantity.
            products = arrayListOf(Product(idPolicy = order.orderDetails?.get(0)?.idPolicy))
        }
        viewModel.submitOrder(purchaseRequest!!)
    }
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = CardCodeBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun initView() {
        this.initialized = false
        // Clears any source picked on an earlier visit, so the wallet default in
        // submitPurchaseRequest applies until a new one is chosen.
        AppState.data = null
        bundleAction = arguments?.getParcelable(KEY_BUNDLE_ACTION)
        // Unless AppState.requestType is set, the promotion's group and product-id filters are
        // dropped, so selectPosition cannot choose a card by promotion product.
        if (!AppState.requestType) {
            bundleAction?.clearGroupProductId()
            bundleAction?.clearProductIdList()
        }
        bundleData = arguments?.getParcelable(KEY_BUNDLE_DATA)

        // An empty saved string, as written by saveProviderCards when there is nothing to keep, is
        // read as no history.
        val savedCards = sharedPreferences.getTrimmedString(KEY_PROVIDER_CARD)
        providerCards =
                if (savedCards.isNullOrEmpty()) {
                    null
                } else {
                    Gson().fromJson(savedCards, ProviderCardListType().type)
                }
        binding.rvSupport.also {
            it.adapter = moneyAdapter
            it.isNestedScrollingEnabled = false
        }

        binding.rvSelectMoney.also {
            it.adapter = supportAdapter
            it.isNestedScrollingEnabled = false
        }
        updateQuantityViews()
        viewOnClick(binding.btConfirm, binding.ivAddCard, binding.ivMinusCard)
        // When the back stack changes while this screen is shown, an open confirmation sheet is
        // dismissed so it does not stay over another screen.
        activity?.supportFragmentManager?.addOnBackStackChangedListener {
            if (isVisible) confirmSheet?.takeIf { it.isVisible }?.dismiss()
        }
        supportAdapter.listener = CardCodeItemListener(this, 0)
        moneyAdapter.listener = CardCodeItemListener(this, 1)
        // Providers come back through cardProviderResponse, which initData observes.
        cardViewModel.getCardProviders(requireBaseActivity())
    }

    /**
     * Back always ends with finishActivityIfNeeded and reports the press as handled.
     */
    override fun onBackPressed(): Boolean {
        finishActivityIfNeeded()
        return true
    }


    override fun onClick(view: View?) {
        val getId = view?.id
        if (getId == R.id.btConfirm) {
            // The button is made non-clickable for 1000 ms, which keeps quick repeat taps from
            // opening more sheets.
            if (view?.isClickable == true) {
                view?.isClickable = false
                view?.postDelayed({
                    view?.isClickable = true
                }, 1000)
            }
            showConfirmDialog(AppState.data, true, bundleAction)
        } else if (getId == R.id.ivAddCard) {
            // Example: at 5 a tap on add leaves 5, and at 1 a tap on minus leaves 1; the views are
            // refreshed either way.
            if (this@CardCodeFragment.quantity < 5) {
                this@CardCodeFragment.quantity += 1
            }
            this@CardCodeFragment.updateQuantityViews()
        } else if (getId == R.id.ivMinusCard) {
            if (this@CardCodeFragment.quantity > 1) {
                this@CardCodeFragment.quantity--
            }
            this@CardCodeFragment.updateQuantityViews()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The remembered amounts are written out after the fragment is destroyed.
        this.saveProviderCards()
    }

    /**
     * A null list is stored as an empty string, which initView reads back as null.
     */
    internal fun saveProviderCards() {
        val jsonData =
                providerCards?.let {
                    val gson = Gson()
                    gson.toJson(it)
                } ?: ""
        sharedPreferences.saveString(KEY_PROVIDER_CARD, jsonData)
    }

    /**
     * Selecting a provider drops the pending order and moves the highlight. It then chooses a card
     * in this order: the one matching bundleData's amount, else the promotion's first product id,
     * else the amount remembered for the provider, else the first product.
     */
    internal fun selectPosition(position: Int) {
        this.pendingOrder = null
        if (moneyAdapter.selectedPosition >= 0) {
            moneyAdapter.clearSelection()
        }
        moneyAdapter.select(position)

        // The list is scrolled so the item before the chosen one lines up at the top edge.
        if (position > 1) {
            val layoutManager = binding.rvSupport.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(position - 1, 0)
        } else {
            val layoutManager = binding.rvSupport.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(position - 1, 0)
        }

        // Items that are not providers stop here, after the highlight has already moved.
        val amount = moneyAdapter.getItem(position)
        if (amount !is CardCodeResponse) return
        this.selectedProvider = amount
        supportAdapter.setItems(amount.products!!)

        // Example: a bundleData amount of 100000 with products of 50000 and 100000 selects the
        // second; with no match selectedCard is null, and the first product is taken below.
        if ((bundleData?.amount ?: 0L) > 0L) {
            this.selectedCard = amount.products?.firstOrNull { it.amount == bundleData?.amount }
        } else if ((bundleAction?.productIdList?.size ?: 0) > 0) {
            val productId = bundleAction?.productIdList!![0].productId
            this.selectedCard = amount.products?.firstOrNull { it.id == productId }
        } else if (!amount.products.isNullOrEmpty()) {
            val prevPickedCard = pickCard(amount.products!!)
            if (prevPickedCard != null) {
                this.selectedCard = prevPickedCard
            }
        }

        if (this.selectedCard == null && !amount.products.isNullOrEmpty()) {
            this.selectedCard = amount.products?.get(0)
        }


        // With a card chosen, its row is highlighted, its amount becomes the provider's remembered
        // amount and confirm is enabled. The final pickCard then reselects by that amount, so
        // among products sharing an amount the first wins.
        val card = this.selectedCard
        if (card != null) {
            supportAdapter.select(amount.products!!.indexOf(card))
            updateProviderCard(card)
            binding.btConfirm.isEnabled = true
            pickCard(amount.products!!)
        }
    }

    /**
     * Keeps one entry per provider id, updating its value or appending a new one; providerCards
     * and selectedProvider must both be set.
     */
    internal fun updateProviderCard(productResponse: ProductResponse) {
        val p = providerCards!!.firstOrNull { it.id == selectedProvider!!.id }
        if (p != null) {
            p.value = productResponse.amount
        } else {
            val card = ProviderRecentRecharge(selectedProvider!!.id, productResponse.amount)
            providerCards!!.add(card)
        }
    }

    /**
     * Sets selectedCard as well as returning it. With a remembered amount it takes the first
     * product of that amount, or null when none matches. With no record it takes the first
     * product, so the list must not be empty. Example: a remembered 50000 with products 10000 and
     * 50000 gives the second.
     */
    internal fun pickCard(list: List<ProductResponse>): ProductResponse? {
        val firstOrNull = providerCards?.firstOrNull { it.id == selectedProvider!!.id }
        selectedCard =
                if (firstOrNull != null) {
                    list.firstOrNull { it.amount == firstOrNull.value }
                } else {
                    list[0]
                }
        return selectedCard
    }

    internal fun updateQuantityViews() {
        binding.tvAmountCard.text = quantity.toString()
        binding.ivMinusCard.isEnabled = false
        binding.ivAddCard.isEnabled = false
    }

    /**
     * Shows only when visibleBaseActivity is available. The sheet is kept in confirmSheet so the
     * back-stack listener can dismiss it, and its actions come back through FragmentActionHandler
     * with index 0.
     */
    internal fun showConfirmDialog(
        sourceWallet: BankResponse?,
        isCall: Boolean,
        promotion: PromotionResponse?
    ) {
        val it = visibleBaseActivity
        if (it != null) {
            val result = BottomSheetConfirmTransaction(
                it,
                sourceWallet,
                isCall,
                "myWallet",
                promotion,
                FragmentActionHandler(this@CardCodeFragment, 0)
            )
            confirmSheet = result
            result.show(childFragmentManager, "CONFIRM_TRANSACTION")
        }

    }

    /**
     * Hands the submitted order's amount, the wallet check result and the provider id to the
     * activity's balance-not-enough flow, marked as a card purchase.
     */
    internal fun openPaymentScreen() {
        val order = purchaseRequest
        val remainingAmount = order?.amount
        val bank = wallet
        val id = selectedProvider?.id.toString()
        baseActivity?.showBalanceNotEnough(
            TransactionInfo(
                amount = remainingAmount,
                foxFeeOld = bank,
                serviceId = id,
                isPurchaseCard = true
            )
        )
    }



    /**
     * Each call goes through submitPurchaseRequest, so the first call after a selection only loads
     * the order.
     */
    override fun onPaymentReady() {
        submitPurchaseRequest()
    }

    /** Creates the invoice of the validated purchase, for its total with the fees. */
    fun createInvoice(fee: CheckInfoResponse) {
        if (!payOnCheck) return
        // The flag is cleared before purchaseRequest is checked, so one press allows at most one
        // invoice, even when nothing is sent.
        payOnCheck = false
        val request = purchaseRequest ?: return
        viewModel.getConfig(
            InvoicePaymentRequest(
                amount = fee.totalAmount ?: request.amount,
                idPiType = request.idPiType,
                idPiFrom = request.idPiFrom,
                promotionCode = request.promotionCode,
                paymentFeeAmount = fee.paymentFeeAmount,
                cashinFeeAmount = fee.cashinFeeAmount,
                merchantCode = request.merchantCode,
                terminalCode = request.terminalCode,
                name = selectedProvider?.name
            )
        )
    }

    /**
     * Confirms the invoice with the method and PIN from the authorized request; invoiceId must be
     * non-null.
     */
    override fun onTransactionAuthorized(transRequest: TransactionRequest, pin: String?) {
        val askHKRequest = InvoiceRequest(transRequest.invoiceId!!, transRequest.authenticationMethod,  pin)
        viewModel.getUserInfo(askHKRequest)
    }
}
