/*
 * Shows the detail screen for one wallet history transaction, with a status header, an amount
 * badge, a top list of transaction rows and a bottom list of partner, receiver or contract rows.
 * initView reads the bundle arguments, starts one of three view model fetches chosen by screen
 * type and creates both list adapters, while initData registers HistoryDetailObserver instances on
 * the view model streams. bindTransactionDetail and bindTransactionSummary turn a
 * TransactionResultResponse into rows, toggle layout sections and fill fields such as statusCode,
 * screenType, link and transactionInfo. onClick later reads those same fields to decide where each
 * button leads, so a tap before any bind sees only argument values and defaults.
 */
package com.renlaria.foxpay.feature.history.ui

import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import app.auth.callbacks.SimpleClickListener
import app.history.ContentItem
import app.history.HistoryElement
import app.history.ui.SimpleItemDetailAdapter
import app.image.ImageLoader
import app.model2.ThemeRequest
import app.model2.TransactionInfo
import app.model4.UserInfo
import app.transaction.BankResponse
import app.transaction.TransactionResultResponse
import app.transaction.router.DetailClickListener
import app.transaction.router.HistoryDetailObserver
import app.transaction.router.ThemeRequestClickListener
import app.transaction.router.TransactionResultRouter
import app.ui.binding.HistoryDetailBinding
import app.util2.AppState
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.util2.PreferenceStore
import app.util.ViewUtils
import app.history.HistoryDetailViewModel
import com.fpt.fci.ekycfull.data.remote.CommonUtils
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.DlShowPolicy
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.lending.ui.LendingActivity
import com.renlaria.foxpay.feature.moveek.ui.MoVeekActivity
import com.renlaria.foxpay.feature.torvodor.ui.DetailCoachFragment
import com.renlaria.foxpay.feature.torvodor.ui.TorvoDorActivity
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel

/**
 * One instance is both the back-press handler and the click listener for every view wired in
 * initView, so all those taps go to onClick and the back action goes to onBackPressed.
 */
class HistoryDetailFragment : BaseFragment(), BackPressHandler, View.OnClickListener {

    /**
     * Handed to DetailCoachFragment under KEY_BUNDLE_DATA when the view-detail text is tapped and
     * serviceType is "torvodor"; a null value is put into the bundle as null.
     */
    var ticketData: String? = null
    /**
     * Assigned in createContentView and read by every other method, so inflation has to happen
     * before initView, the bind methods or onClick touch any view, or the lateinit access throws.
     */
    lateinit var binding: HistoryDetailBinding
    /**
     * Copied from detail.status by both bind methods, with a null status becoming 0. The action
     * button switches on it: -1 takes the retry path, 1 and 200 open all services, and any other
     * value, 0 included, calls goBack.
     */
    var statusCode = 0
    val itemLimit = 7
    val itemPadding = 4
    /**
     * Starts as the KEY_BUNDLE_SCREEN argument (0 when absent) and picks the fetch in initView.
     * bindTransactionDetail then overwrites it with detail.type, so the retry router and the
     * benefits branch in onClick use the response type rather than the argument.
     */
    var screenType = 0

    /**
     * Top list, attached to detailItemsList. This class only ever calls appendItems on it, so rows
     * from every bind pile up in call order.
     */
    lateinit var itemAdapter: SimpleItemDetailAdapter
    /**
     * Bottom list, attached to bottomItemsContainer. For types 10 and 11 bindTransactionSummary
     * attaches a different adapter to that container, after which this field still points to the
     * detached one.
     */
    lateinit var itemAdapterBottom: SimpleItemDetailAdapter
    /**
     * Read from KEY_BUNDLE_TYPE_ACTION_PARTNER; when true, goBack reopens HomeActivity instead of
     * popping this screen.
     */
    var fromHome = false
    /**
     * The initial single space is replaced in initView by KEY_BUNDLE_TYPE_ACTION or an empty
     * string. Only the value "TYPE_SCREEN_MY_INSURANCE" changes behavior, in the type 14 and 15
     * branch.
     */
    var actionType = " "
    /**
     * Recreated in initView and filled by the bind methods with amount, bank link, mobile,
     * contract and friend fields for the transaction shown; fields a branch does not touch keep
     * whatever the fresh instance holds.
     */
    lateinit var transactionInfo: TransactionInfo
    /**
     * Stored by bindTransactionDetail only; bindTransactionSummary leaves it unchanged.
     */
    var transactionResponse: TransactionResultResponse? = null
    /**
     * Built by both bind methods from the response's type name, title, type and order code, and
     * passed to openSupportScreen by both support buttons; before a bind it is null and that null
     * is what gets passed.
     */
    var shareData: HistoryElement? = null
    /**
     * Set in the type 14 and 15 branch when ecomDetail has a non-empty link, otherwise it keeps
     * its earlier value. Read by the policy dialog and by the WebInAppFragment routes in onClick.
     */
    var link: String? = null
    /**
     * Sent only to the fallback WebInAppFragment route, under KEY_BUNDLE_DATA_PAYMENT.
     */
    var paymentData: String? = null
    /**
     * With statusCode -1, a value of exactly 1 sends the action button to WebInAppFragment before
     * serviceType is looked at.
     */
    var orderStatus: Int? = null
    /**
     * Compared against fixed strings in onClick and in the type 6 and 9 branch; a value matching
     * none of them, null included, takes each fallback path.
     */
    var serviceType: String? = null
    var pendingMessage: String? = null
    /**
     * Only true triggers navigation in the "payment_payoo" retry case; false and null both end the
     * tap with nothing opened.
     */
    var isPaid: Boolean? = null
    /**
     * Read from KEY_BUNDLE_DATA_ID, may be null, and used only as the second argument of
     * fetchPromotions.
     */
    var dataId: String? = null
    /**
     * Read only in the "lending" branch of the view-detail tap, for its invoiceId; if nothing has
     * assigned it before that tap, the lateinit access throws.
     */
    lateinit var mTransactionResultResponse: TransactionResultResponse

    /**
     * Reads the arguments, sets up the toolbar and click wiring, starts the fetch and creates both
     * adapters. The fetch starts before the adapters exist, and the bind methods append to those
     * adapters, so no response may reach a bind method until this method has returned.
     */
    override fun initView() {
        // A missing data argument becomes an empty string, which is forwarded unchanged to
        // whichever fetch runs below.
        val source = arguments?.getString("KEY_BUNDLE_DATA") ?: ""
        screenType = arguments?.getInt("KEY_BUNDLE_SCREEN") ?: 0
        fromHome = arguments?.getBoolean("KEY_BUNDLE_TYPE_ACTION_PARTNER") ?: false
        dataId = arguments?.getString("KEY_BUNDLE_DATA_ID")
        transactionInfo = TransactionInfo()
        baseActivity?.setLightStatusBar()
        // Insurance screens 14 and 15 keep the layout's toolbar title and make the eye icon
        // invisible, which keeps its space; every other screen gets the transfer detail title and
        // a visible eye.
        if (screenType != 14 && screenType != 15) {
            binding.toolbarHistory.tvToolbarTitle.text = getString(R.string.txt_detail_transfer)
            ViewUtils.show(binding.toolbarHistory.imvEye)
        } else {
            ViewUtils.invisible(binding.toolbarHistory.imvEye)
        }
        // All eight views share this fragment as listener, so onClick tells them apart by view id;
        // a view added here needs a matching branch there.
        ViewUtils.setOnClickListeners(
            this, binding.toolbarHistory.imvToolbarLeft, binding.btnDetailAction,
            binding.btnDetailFail, binding.toolbarHistory.imvEye,
            binding.btnSupport, binding.vlItemContent,
            binding.llDetailBenefits, binding.tvLuckBestDetail
        )
        ViewUtils.gone(binding.toolbarHistory.imvToolbarRight)
        // The toolbar root gets its own SimpleClickListener, so taps on it are not handled by
        // onClick.
        binding.toolbarHistory.root.setOnClickListener(SimpleClickListener(1))
        actionType = arguments?.getString("KEY_BUNDLE_TYPE_ACTION") ?: ""
        // Example: screen 51 calls fetchPromotions with both source and dataId, screen 8 calls
        // fetchVouchers with the source only, and a missing screen argument (0) falls through to
        // fetchProducts.
        when (screenType) {
            5, 6, 9, 51, 52, 13, 14, 15 -> {
                viewModel.fetchPromotions(source, dataId)
            }
            8 -> {
                viewModel.fetchVouchers(source)
            }
            else -> {
                viewModel.fetchProducts(source)
            }
        }
        // Both adapters start with empty lists; the bind methods add rows later through
        // appendItems.
        itemAdapter = SimpleItemDetailAdapter(arrayListOf())
        // A LinearLayoutManager created with only a context stacks rows vertically.
        binding.detailItemsList.layoutManager =
            LinearLayoutManager(requireBaseActivity())
        binding.detailItemsList.adapter = itemAdapter
        itemAdapterBottom = SimpleItemDetailAdapter(arrayListOf())
        binding.bottomItemsContainer.layoutManager =
            LinearLayoutManager(requireBaseActivity())
        binding.bottomItemsContainer.adapter = itemAdapterBottom
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        // Inflated with attachToRoot false, so the root comes back detached from container, and
        // binding is kept for all later view access.
        binding = HistoryDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Always reports the back event as handled and leaves the choice between reopening home and
     * popping to goBack.
     */
    override fun onBackPressed(): Boolean {
        goBack()
        return true
    }

    override fun onClick(v: View?) {
        // Blocks repeated taps for a second
        if (v == null || v.isClickable) {
            v?.isClickable = false
            if (v != null) {
                CommonUtils.postDelayed(28, v, 1000L)
            }
        }
        // A null view gives a null id and matches no branch, so nothing else happens.
        when (v?.id) {
            R.id.imvToolbarLeft -> goBack()
            R.id.btnDetailAction -> {
                // Transfer info in shared preferences is cleared with null before any action path
                // runs, including the goBack fallback.
                sharedPreferences.saveTransferInfo(null)
                // Examples: statusCode -1 with orderStatus 1 opens WebInAppFragment with no
                // arguments; -1 with serviceType "moveek" opens MoVeekActivity; 200 opens all
                // services; 0 from a null status goes back.
                when (statusCode) {
                    -1 -> {
                        // This check comes first, so orderStatus 1 wins over any serviceType
                        // value.
                        if (orderStatus != null && orderStatus == 1) {
                            addFragment(WebInAppFragment(), null)
                            return
                        }
                        when (serviceType) {
                            "torvodor" -> {
                                baseActivity?.openActivity(
                                    TorvoDorActivity::class.java,
                                    null,
                                    true
                                )
                                return
                            }
                            "moveek" -> {
                                baseActivity?.openActivity(
                                    MoVeekActivity::class.java,
                                    null,
                                    true
                                )
                                return
                            }
                            "payment_payoo" -> {
                                // Whether or not the order is paid, this case returns, so
                                // "payment_payoo" never reaches the generic router below.
                                if (isPaid == true) {
                                    baseActivity?.navigateByCode(11, null, false)
                                }
                                return
                            }
                        }
                        // The type is copied to a local before the access check, so the router is
                        // built with the value current at tap time.
                        val type = screenType
                        // When visibleBaseActivity is null the retry does nothing. Otherwise
                        // checkScreenAccess(type) is observed with the activity as lifecycle
                        // owner, and a TransactionResultRouter gets the result along with the
                        // type, this fragment, the activity and 0.
                        visibleBaseActivity?.let {
                            it.checkScreenAccess(type).observe(it, TransactionResultRouter(type, this, it, 0))
                        }
                    }
                    1 -> {
                        if (screenType == 5 || screenType == 51 || screenType == 52 || screenType == 13) {
                            openAllServices()
                        } else {
                            openAllServices()
                        }
                    }
                    200 -> openAllServices()
                    else -> goBack()
                }
            }
            // The fail and support buttons both open the same support screen with shareData.
            R.id.btnDetailFail -> openSupportScreen(shareData)
            R.id.btnSupport -> openSupportScreen(shareData)
            R.id.vlItemContent -> {
                // Shows the policy dialog for link, which only the type 14 and 15 branch sets; the
                // tag "POLICY" is shared with the benefits dialogs below.
                DlShowPolicy(false, true, link).show(
                    childFragmentManager,
                    "POLICY"
                )
            }
            R.id.imvEye -> {
                // hideMoney is toggled on the top adapter only, and the whole list is redrawn so
                // every row picks up the new value. The icon is then switched to match the new
                // state.
                if (itemAdapter.hideMoney) {
                    itemAdapter.hideMoney = false
                    itemAdapter.notifyDataSetChanged()
                    binding.toolbarHistory.imvEye.setImageResource(R.drawable.ic_show_balance)
                } else {
                    itemAdapter.hideMoney = true
                    itemAdapter.notifyDataSetChanged()
                    binding.toolbarHistory.imvEye.setImageResource(R.drawable.ic_eye_hide_password)
                }
            }
            R.id.llDetailBenefits -> {
                // screenType here is detail.type once bindTransactionDetail has run. Type 14 opens
                // the moto PDF with "TYPE_PVI_MOTO"; any other value, 15 included, opens the car
                // PDF with "TYPE_PVI_CAR".
                if (screenType == 14) {
                    // The URL joins the BASE_URL_API_CONTENT string resource with a fixed static
                    // path.
                    val url =
                        requireBaseActivity().getString(R.string.BASE_URL_API_CONTENT) + "/static/Walletapp-TNDS-xe-may.pdf"
                    DlShowPolicy(false, true, url, "TYPE_PVI_MOTO").show(
                        childFragmentManager,
                        "POLICY"
                    )
                } else {
                    val url =
                        requireBaseActivity().getString(R.string.BASE_URL_API_CONTENT) + "/static/Walletapp-TNDS-oto.pdf"
                    DlShowPolicy(false, true, url, "TYPE_PVI_CAR").show(
                        childFragmentManager,
                        "POLICY"
                    )
                }
            }
            // Routing is by serviceType, checked in this order: torvodor, moveek, lending. Any other
            // value, including null, falls through to the generic web view with the link and
            // payment data.
            R.id.tvLuckBestDetail -> {
                // This bundle serves the coach, moveek and fallback routes; the lending route
                // builds its own.
                val bundle = Bundle()
                if (serviceType == "torvodor") {
                    bundle.putString("KEY_BUNDLE_DATA", ticketData)
                    addFragment(DetailCoachFragment(), bundle)
                    return
                }
                if (serviceType == "moveek") {
                    bundle.putString("KEY_BUNDLE_DATA", link)
                    // The moveek route passes screen 211, while the fallback below passes 1; both
                    // values go to WebInAppFragment as they are.
                    bundle.putInt("KEY_BUNDLE_SCREEN", 211)
                    addFragment(WebInAppFragment(), bundle)
                    return
                }
                if (serviceType == "lending") {
                    val lendingBundle = Bundle()
                    // Needs mTransactionResultResponse assigned beforehand; see that field.
                    lendingBundle.putString("KEY_BUNDLE_DATA", mTransactionResultResponse.invoiceId)
                    baseActivity?.openActivity(LendingActivity::class.java, lendingBundle, false)
                    return
                }
                // In the fallback, link and paymentData are both passed, and either may be null.
                bundle.putString("KEY_BUNDLE_DATA", link)
                bundle.putString("KEY_BUNDLE_DATA_PAYMENT", paymentData)
                bundle.putInt("KEY_BUNDLE_SCREEN", 1)
                addFragment(WebInAppFragment(), bundle)
            }
        }
    }

    override fun onDestroy() {
        // The app-wide pending action is cleared before super.onDestroy, so it does not outlive
        // this screen.
        AppState.pendingAction = null
        super.onDestroy()
    }

    /**
     * Two view models are used. HistoryDetailViewModel is scoped to this fragment, while
     * PaymentViewModel is shared with the activity, so its transferResponse can come from other
     * screens in the same activity.
     */
    val viewModel: HistoryDetailViewModel by viewModel()
    /**
     * Observed in initData for createPaymentResponse, with observer index 2.
     */
    val sharedViewModel: PaymentViewModel by activityViewModel()

    /**
     * Reopens home with the all-services screen requested and home as the back target; the action
     * button uses it for status 1 and 200.
     */
    fun openAllServices() {
        val bundle = Bundle()
        bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ALL_SERVICE")
        bundle.putString("KEY_BUNDLE_BACK", "BACK_HOME")
        baseActivity?.openHomeClearTop(bundle, false)
    }

    /**
     * Builds the standard top rows from a response and appends items to the top adapter in one
     * call. items is the caller's list and may already hold a reason row from addStatusRows, which
     * then comes first. Row order is balance, status info, transaction code, type, money source,
     * fee, coupon and time; the last four need a non-null orderRef. A null response appends
     * nothing.
     */
    fun addTransactionRows(
        it: TransactionResultResponse?,
        items: ArrayList<ContentItem>,
        isSource: Boolean = false,
    ) {
        if (it != null) {
            val transactionCode = it.orderCode
            // walletBalance is turned into its string form before AppUtils.formatMoney formats it.
            val wallet = it.walletBalance

            // header balance
            wallet?.let { balance ->
                val txtBalance = getString(R.string.msg_balance_history)
                // This row carries typeData 1121 while the other rows use the ContentItem default;
                // the value goes to the adapter as it is.
                items.add(
                    ContentItem(
                        txtBalance,
                        AppUtils.formatMoney(requireContext(), "$balance"),
                        typeData = 1121
                    )
                )
            }

            // info
            if (it.status == 1) {
                val ref = it.orderRef
                // Example: status 1, an orderRef name equal to the fixed string and a non-null
                // statusName give an info row; status 200, or any other name, gives none.
                if (ref != null && ref.name == "Napas") {
                    it.statusName?.let { statusName ->
                        items.add(
                            ContentItem(
                                getString(R.string.txt_info),
                                statusName
                            )
                        )
                    }
                }
            }

            // transaction code
            transactionCode?.let {
                // Inside this let, it is the code and shadows the response; transactionCode is
                // used directly either way.
                items.add(ContentItem(getString(R.string.txt_transaction_no), transactionCode))
            }

            if (it.typeName != null) {
                // With transferType "lucky_money" the label string replaces typeName, but only
                // when typeName itself is non-null.
                items.add(
                    ContentItem(
                        getString(R.string.txt_type_transfer),
                        if (it.transferType == "lucky_money") {
                            getString(R.string.txt_lucky_money)
                        } else it.typeName
                    )
                )
            }
            // Everything in this block, fee, coupon and time included, is skipped when orderRef is
            // null.
            it.orderRef?.let { ref ->
                if (isSource) {
                    items.add(
                        ContentItem(
                            getString(R.string.txt_money_source),
                            ref.sourceFrom?.name
                        )
                    )
                } else if (!it.orderRef?.name.isNullOrEmpty()) {
                    if (it.orderRef?.cardNumberResult.isNullOrEmpty()) {
                        val item = ContentItem(
                            getString(R.string.txt_money_source),
                            getString(R.string.txt_set_name, it.orderRef?.name ?: "")
                        )
                        items.add(item)
                    } else {
                        val item = ContentItem(
                            getString(R.string.txt_money_source),
                            getString(
                                R.string.txt_set_name_account_bank,
                                it.orderRef?.name ?: "",
                                it.orderRef?.cardNumberResult ?: ""
                            )
                        )
                        items.add(item)
                    }
                }

                // Example: a fee of 0 shows the free label, while 5000 is formatted as money by
                // AppUtils.formatMoneyLong.
                if (it.foxpayFee != null) {
                    val fee = it.foxpayFee
                    items.add(
                        ContentItem(
                            getString(R.string.txt_transaction_fee),
                            if (fee == null || fee != 0L) AppUtils.formatMoneyLong(
                                requireBaseActivity(),
                                it.foxpayFee
                            ) else getString(R.string.vl_free)
                        )
                    )
                }
                if (it.discount != null) {
                    items.add(
                        ContentItem(
                            getString(R.string.txt_coupon),
                            AppUtils.formatMoney(requireContext(), it.discount)
                        )
                    )
                }
                // time
                if (it.createdAt != null) {
                    items.add(ContentItem(getString(R.string.txt_time), it.createdAt))
                }
            }

            // Appended once after all rows are collected; the caller must not append the same list
            // again or the rows would show twice.
            itemAdapter.appendItems(items)
        }
    }

    /**
     * Sets the status text, icon and buttons for a status code and hides progress. Only -1 adds a
     * row to items, the reason. Codes other than 200, -1 and 1, null included, leave the header
     * and buttons untouched and do not hide progress. source is compared only in the -1 case.
     */
    fun addStatusRows(it: Int?, items: ArrayList<ContentItem>, reason: String?, source: String? = null) {
        PreferenceStore(requireBaseActivity())
        when (it) {
            // Success does not change the action button text or show the fail button.
            200 -> {
                binding.statusText.text = getString(R.string.txt_status_success)
                baseActivity?.hideProgress()
                binding.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_status_success,
                    0, 0, 0
                )
            }
            -1 -> {
                // Failure relabels the action button as retry and shows the fail button; what the
                // button does is still chosen in onClick by statusCode -1.
                binding.statusText.text = getString(R.string.txt_status_fail)
                baseActivity?.hideProgress()
                binding.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_fail_light,
                    0, 0, 0
                )
                binding.btnDetailAction.text = getString(R.string.btn_again)
                ViewUtils.show(binding.btnDetailFail)
                // The reason row goes into the caller's items, so it appears in whichever list
                // those items end up in.
                if (reason != null) {
                    items.add(ContentItem(getString(R.string.txt_reason), reason))
                }
                // For failures paid from the "cytalia" source, the retry button is hidden
                // entirely. Only the support button stays.
                if (source == "cytalia") {
                    ViewUtils.gone(binding.btnDetailAction)
                }
            }
            1 -> {
                // Waiting relabels the action button for another transaction and shows both the
                // fail button and the processing text.
                binding.statusText.text = getString(R.string.txt_status_waiting_status)
                baseActivity?.hideProgress()
                binding.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_warning_dark, 0, 0, 0
                )
                binding.btnDetailAction.text = getString(R.string.btn_other_transaction)
                ViewUtils.show(binding.btnDetailFail)
                ViewUtils.show(binding.processingText)
                if (screenType == 5 || screenType == 51 || screenType == 52 || screenType == 13) {
                    binding.btnDetailAction.text = getString(R.string.btn_other_transaction)
                    ViewUtils.show(binding.btnDetailFail)
                }
            }
        }
    }

    /**
     * With fromHome, HomeActivity is reopened with the back stack cleared above it; otherwise
     * popBackOrFinish handles leaving.
     */
    fun goBack() {
        if (fromHome) {
            baseActivity?.openActivityClearTop(HomeActivity::class.java, null)
        } else {
            popBackOrFinish()
        }
    }

    /**
     * Binds the response for types 6, 9, 5, 51, 52, 13, 14 and 15, the same set initView sends to
     * fetchPromotions. Status rows go first, so a failure reason leads the top list, and then
     * screenType is overwritten with the response type. Each branch fills the top list, the bottom
     * list and transactionInfo. The bank-link check at the end runs for every type. A null
     * response does nothing.
     */
    fun bindTransactionDetail(transactionDetail: TransactionResultResponse?) {
        transactionDetail?.let { detail ->
            transactionResponse = detail
            shareData = HistoryElement(
                typeName = detail.typeName,
                description = detail.title,
                type = detail.type,
                orderCode = detail.orderCode
            )
            // totalAmount is shown when present, otherwise amount.
            binding.detailBadge.setSimpleMoneyText(detail.totalAmount ?: detail.amount)
            binding.detailContent.text = detail.displayName

            val detailItems = arrayListOf<ContentItem>()
            // A null status becomes 0 here, which makes the action button call goBack.
            statusCode = detail.status ?: 0
            addStatusRows(detail.status, detailItems, detail.reasonError, detail.paymentSource)
            screenType = detail.type ?: 0

            when (detail.type) {
                // For types 6 and 9, the top rows come from addTransactionRows and the bottom list
                // from the contract. A non-empty merchantName picks the merchant layout; otherwise
                // contract.serviceCode picks one.
                6, 9 -> {
                    addTransactionRows(detail, detailItems)
                    ViewUtils.show(binding.bottomLayout)
                    val bottomTransItems = arrayListOf<ContentItem>()
                    // payment scenario
                    detail.contract?.let { contract ->
                        if (contract.merchantName?.isNotEmpty() == true) {
                            contract.provider?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.txt_supplier), it))
                            }
                            contract.merchantName?.let {
                                bottomTransItems.add(
                                    ContentItem(getString(R.string.txt_payment_acceptance_unit_short), it)
                                )
                            }
                            contract.terminalName?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.txt_sale_point), it))
                            }
                            if (contract.terminalCode != null) {
                                bottomTransItems.add(
                                    ContentItem(getString(R.string.txt_sale_point_code), contract.terminalCode)
                                )
                            }
                            if (contract.service != null) {
                                bottomTransItems.add(
                                    ContentItem(getString(R.string.txt_service), contract.service)
                                )
                            }
                            contract.orderCode?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.txt_bill_code), it))
                            }
                            contract.cycle?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.txt_payment_period), it))
                            }
                            contract.customerCode?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.txt_customer_code), it))
                            }
                            contract.fullName?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.txt_your_name), it))
                            }
                            contract.phone?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.txt_phone_number), it))
                            }
                            contract.email?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.email), it))
                            }
                            contract.address?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.txt_receive_address), it))
                            }
                            contract.description?.let {
                                bottomTransItems.add(ContentItem(getString(R.string.txt_content), it))
                            }
                        } else {
                            when (contract.serviceCode) {
                                "fpt.fpt_education" -> {
                                    contract.service?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_supplier), it))
                                    }
                                    // This row is added even when listAdditionalBill is null or
                                    // empty, with a null value; otherwise it shows the first
                                    // bill's title.
                                    bottomTransItems.add(
                                        ContentItem(
                                            getString(R.string.tt_edu),
                                            contract.listAdditionalBill?.firstOrNull()?.title
                                        )
                                    )
                                    contract.owner?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_your_name), it))
                                    }
                                    contract.name?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.tt_student_code), it))
                                    }
                                    // joinToString uses its default ", " separator and null titles
                                    // become empty, so titles "A", null, "B" give "A, , B".
                                    contract.listAdditionalBill?.let { list ->
                                        bottomTransItems.add(
                                            ContentItem(
                                                getString(R.string.tt_student_type_fe),
                                                list.joinToString { bill -> bill.title.orEmpty() }
                                            )
                                        )
                                    }
                                }
                                "vnu_education" -> {
                                    contract.service?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_supplier), it))
                                    }
                                    contract.customerCode?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.cmnd_cccd), it))
                                    }
                                    // Same joining rule as the education case above, under the
                                    // advance code label.
                                    contract.listAdditionalBill?.let { list ->
                                        bottomTransItems.add(
                                            ContentItem(
                                                getString(R.string.txt_code_advance),
                                                list.joinToString { bill -> bill.title.orEmpty() }
                                            )
                                        )
                                    }
                                }
                                "payment_payoo" -> {
                                    contract.terminalName?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_sale_point), it))
                                    }
                                    if (contract.terminalCode != null) {
                                        bottomTransItems.add(
                                            ContentItem(
                                                getString(R.string.txt_sale_point_code),
                                                contract.terminalCode
                                            )
                                        )
                                    }
                                    contract.orderCode?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_bill_code), it))
                                    }
                                    // A null or empty description adds no content row.
                                    if (contract.description?.isNotEmpty() == true) {
                                        bottomTransItems.add(
                                            ContentItem(
                                                getString(R.string.txt_content),
                                                contract.description
                                            )
                                        )
                                    }
                                }
                                "torvodor" -> {
                                    contract.provider?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_supplier), it))
                                    }
                                    contract.description?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_description), it))
                                    }
                                }
                                "moveek" -> {
                                    contract.provider?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_supplier), it))
                                    }
                                }
                                "lending" -> {
                                    val data = detail.contract
                                    if (data != null) {
                                        data.fullName?.let {
                                            bottomTransItems.add(ContentItem(getString(R.string.bill_fullname), it))
                                        }
                                        data.profileCode?.let {
                                            bottomTransItems.add(ContentItem(getString(R.string.code_profile), it))
                                        }
                                        data.orderId?.let {
                                            bottomTransItems.add(
                                                ContentItem(getString(R.string.txt_order_id_payment), it)
                                            )
                                        }
                                        data.serviceName?.let {
                                            bottomTransItems.add(ContentItem(getString(R.string.tt_payment), it))
                                        }
                                    }
                                    // Lending also retitles the bottom section and turns
                                    // tvLuckBestDetail into an underlined view-detail link, whose
                                    // tap onClick routes by serviceType.
                                    binding.tvBottomTitle.text = getString(R.string.txt_application_manager)
                                    val content = getString(R.string.txt_view_detail)
                                    val text = SpannableString(content)
                                    // The underline spans the whole text, from 0 to its length,
                                    // with flags 0.
                                    text.setSpan(UnderlineSpan(), 0, text.length, 0)
                                    binding.tvLuckBestDetail.setText(text, TextView.BufferType.SPANNABLE)
                                }
                                else -> {
                                    // partner types 1 and 2 have no service type row
                                    if (detail.partnerType != 1 && detail.partnerType != 2) {
                                        contract.group?.let {
                                            bottomTransItems.add(ContentItem(getString(R.string.txt_service_type), it))
                                        }
                                    }
                                    contract.service?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_supplier), it))
                                    }
                                    // customerCode is preferred; when it is null, contract.name is
                                    // shown under the same customer code label.
                                    if (contract.customerCode != null) {
                                        bottomTransItems.add(
                                            ContentItem(
                                                getString(R.string.txt_customer_code),
                                                contract.customerCode
                                            )
                                        )
                                    } else {
                                        contract.name?.let {
                                            bottomTransItems.add(
                                                ContentItem(getString(R.string.txt_customer_code), it)
                                            )
                                        }
                                    }
                                    // Same partner type rule as the service type row: partner
                                    // types 1 and 2 get no order id row.
                                    if (detail.partnerType != 1 && detail.partnerType != 2) {
                                        contract.orderId?.let {
                                            bottomTransItems.add(
                                                ContentItem(getString(R.string.txt_order_id_payment), it)
                                            )
                                        }
                                    }
                                    contract.description?.let {
                                        bottomTransItems.add(ContentItem(getString(R.string.txt_description), it))
                                    }
                                    // A null or empty cycle is skipped; the value is read again
                                    // through detail.contract, the same object as contract.
                                    if (contract.cycle?.isNotEmpty() == true) {
                                        bottomTransItems.add(
                                            ContentItem(
                                                getString(R.string.txt_payment_period),
                                                detail.contract!!.cycle
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The bottom rows are appended once, even when the list is empty.
                    itemAdapterBottom.appendItems(bottomTransItems)
                    // transactionInfo takes contract fields under other names: serviceId goes to
                    // providerId, name to contract and group to fullName.
                    transactionInfo.providerId = detail.contract?.serviceId
                    transactionInfo.contract = detail.contract?.name
                    transactionInfo.fullName = detail.contract?.group
                    transactionInfo.amount = detail.amount
                    transactionInfo.groupId = detail.contract?.groupId
                    // The detail link is decided by the serviceType field, not by
                    // contract.serviceCode. Partner type 1 shows it only with status 200 and a
                    // ticket. Other partner types follow serviceType: torvodor or moveek show it
                    // on success and retitle the bottom section, lending always shows it and hides
                    // the eye, and anything else hides it.
                    if (detail.partnerType != 1) {
                        when (serviceType) {
                            "torvodor", "moveek" -> {
                                if (detail.status == 200) {
                                    ViewUtils.show(binding.layoutViewDetail)
                                }
                                binding.tvBottomTitle.text = getString(R.string.detail_ticket)
                            }
                            "lending" -> {
                                ViewUtils.show(binding.layoutViewDetail)
                                ViewUtils.invisible(binding.toolbarHistory.imvEye)
                            }
                            else -> {
                                ViewUtils.gone(binding.layoutViewDetail)
                            }
                        }
                    } else if (statusCode == 200 && detail.ticket != null) {
                        ViewUtils.show(binding.layoutViewDetail)
                    }
                }
                5, 51, 52 -> {
                    addTransactionRows(detail, detailItems)
                    // The bottom section is shown only when there is a receiver; without one,
                    // every row below is skipped and an empty list is appended.
                    if (detail.receiver == null) {
                        ViewUtils.gone(binding.bottomLayout)
                    } else {
                        ViewUtils.show(binding.bottomLayout)
                    }
                    val items = arrayListOf<ContentItem>()
                    detail.receiver?.name
                        ?.let { items.add(ContentItem(getString(R.string.txt_receiver), it)) }
                    detail.receiver?.mobile
                        ?.let { items.add(ContentItem(getString(R.string.txt_phone_number), it)) }
                    // serviceQuantity is shown through its string form, while serviceAmount below
                    // is formatted as money.
                    detail.receiver?.serviceQuantity
                        ?.let { items.add(ContentItem(getString(R.string.amount_card), "$it")) }
                    detail.receiver?.serviceName
                        ?.let { items.add(ContentItem(getString(R.string.txt_network_name), it)) }
                    detail.receiver?.serviceAmount
                        ?.let {
                            items.add(
                                ContentItem(
                                    getString(R.string.rechar_title),
                                    AppUtils.formatMoney(requireContext(), "$it")
                                )
                            )
                        }
                    detail.receiver?.servicePackValue
                        ?.let { items.add(ContentItem(getString(R.string.txt_capacity), it)) }
                    detail.receiver?.servicePackCycle
                        ?.let { items.add(ContentItem(getString(R.string.txt_used_time), it)) }
                    detail.receiver?.mobileTypeDesc
                        ?.let { items.add(ContentItem(getString(R.string.txt_mobile), it)) }
                    itemAdapterBottom.appendItems(items)
                    // transactionInfo keeps the receiver mobile and the amount; bankLinkOld is
                    // replaced only when orderRef exists.
                    transactionInfo.mobile = detail.receiver?.mobile
                    transactionInfo.amount = detail.amount
                    detail.orderRef?.let { ref ->
                        transactionInfo.bankLinkOld = BankResponse(
                            idPiType = ref.idPiType,
                            bankLinkId = ref.bankLinkId,
                            cardNumber = ref.cardNumber,
                            name = ref.name
                        )
                    }
                }
                // Type 13 always shows the bottom section and fills it from ecomDetail; with no
                // ecomDetail the section stays empty.
                13 -> {
                    addTransactionRows(detail, detailItems)
                    ViewUtils.show(binding.bottomLayout)
                    val items = arrayListOf<ContentItem>()
                    detail.ecomDetail?.provider?.let {
                        items.add(ContentItem(getString(R.string.bill_provider), it))
                    }
                    detail.ecomDetail?.serviceType?.let {
                        items.add(ContentItem(getString(R.string.txt_service_type), it))
                    }
                    detail.ecomDetail?.packType?.let {
                        items.add(ContentItem(getString(R.string.txt_service_pack_type), it))
                    }
                    detail.ecomDetail?.activeTypeName?.let {
                        items.add(ContentItem(getString(R.string.txt_active_type_name), it))
                    }
                    detail.ecomDetail?.phone?.let {
                        items.add(ContentItem(getString(R.string.txt_phone), it))
                    }
                    detail.ecomDetail?.servicePackCycle?.let {
                        items.add(ContentItem(getString(R.string.txt_service_pack_cycle), it))
                    }
                    detail.ecomDetail?.code?.let {
                        items.add(ContentItem(getString(R.string.txt_code), it))
                    }
                    itemAdapterBottom.appendItems(items)
                }
                14, 15 -> {
                    // "TYPE_SCREEN_MY_INSURANCE" shows the certificate view with benefits, support
                    // and a product title, moto for 14 and car for 15. Any other actionType shows
                    // the transaction info section with the transfer title instead.
                    if (actionType == "TYPE_SCREEN_MY_INSURANCE") {
                        ViewUtils.gone(binding.layoutTransactionInfo)
                        ViewUtils.show(binding.tvInsuranceTitle)
                        ViewUtils.show(binding.llDetailBenefits)
                        if (detail.type == 14) {
                            binding.toolbarHistory.tvToolbarTitle.text = getString(R.string.txt_pvi_license_moto)
                        } else {
                            binding.toolbarHistory.tvToolbarTitle.text = getString(R.string.txt_pvi_license_oto)
                        }
                        ViewUtils.show(binding.btnSupport)
                    } else {
                        // transaction detail review
                        binding.toolbarHistory.tvToolbarTitle.text = getString(R.string.txt_detail_transfer)
                        ViewUtils.gone(binding.tvInsuranceTitle)
                        ViewUtils.show(binding.layoutTransactionInfo)
                        ViewUtils.gone(binding.llDetailBenefits)
                        ViewUtils.gone(binding.btnSupport)
                    }
                    // The eye icon is hidden for both insurance types whatever actionType holds.
                    ViewUtils.invisible(binding.toolbarHistory.imvEye)
                    ViewUtils.show(binding.tvCertificateNote)
                    ViewUtils.show(binding.layoutInsuranceInfo)
                    ViewUtils.show(binding.bottomLayout)
                    ViewUtils.gone(binding.toolbarHistory.imvEye)
                    // items1 holds vehicle rows for the top list and items2 only the email row for
                    // the bottom list. addTransactionRows is not called for these types, so the
                    // top list holds only vehicle rows.
                    val items1 = arrayListOf<ContentItem>()
                    val items2 = arrayListOf<ContentItem>()
                    val data = detail.ecomDetail
                    // With a non-empty link the certificate title and link text are set and link
                    // is stored for the policy dialog; with none, the email certificate title is
                    // used and link keeps its earlier value.
                    val hasTransactionLink = data?.link?.isNotEmpty() == true
                    if (hasTransactionLink) {
                        binding.tvCertificateTitle.setText(R.string.txt_certificate)
                        binding.vlItemContent.setText(R.string.txt_link)
                        link = detail.ecomDetail?.link
                    } else {
                        binding.tvCertificateTitle.setText(R.string.txt_user_email_certificate)
                    }
                    if (detail.ecomDetail != null) {
                        detail.ecomDetail?.vehicle?.ownerName?.let {
                            items1.add(ContentItem(getString(R.string.edt_name_moto), it))
                        }
                        detail.ecomDetail?.vehicle?.address?.let {
                            items1.add(ContentItem(getString(R.string.edt_address), it))
                        }
                        detail.ecomDetail?.vehicle?.purpose?.let {
                            items1.add(ContentItem(getString(R.string.edt_purpose_use), it))
                        }
                        // seatNumber is shown through toString, so any non-null number, 0
                        // included, adds a row.
                        if (detail.ecomDetail?.vehicle?.seatNumber != null) {
                            items1.add(
                                ContentItem(
                                    getString(R.string.edt_seat_number),
                                    detail.ecomDetail?.vehicle?.seatNumber.toString()
                                )
                            )
                        }
                        detail.ecomDetail?.vehicle?.vehicleType?.let {
                            items1.add(ContentItem(getString(R.string.edt_type), it))
                        }
                        detail.ecomDetail?.packType
                            ?.let { items1.add(ContentItem(getString(R.string.edt_variety_moto), it)) }
                        // The brand, model, plate, chassis and engine rows need non-empty strings,
                        // unlike the let rows above, which accept empty strings.
                        if (detail.ecomDetail?.vehicle?.brand?.isNotEmpty() == true) {
                            items1.add(
                                ContentItem(
                                    getString(R.string.edt_brand),
                                    detail.ecomDetail?.vehicle?.brand
                                )
                            )
                        }
                        if (detail.ecomDetail?.vehicle?.model?.isNotEmpty() == true) {
                            items1.add(
                                ContentItem(
                                    getString(R.string.edt_line),
                                    detail.ecomDetail?.vehicle?.model
                                )
                            )
                        }
                        if (detail.ecomDetail?.vehicle?.licensePlate?.isNotEmpty() == true) {
                            items1.add(
                                ContentItem(
                                    getString(R.string.edt_license),
                                    detail.ecomDetail?.vehicle?.licensePlate
                                )
                            )
                        }
                        if (detail.ecomDetail?.vehicle?.chassisNumber?.isNotEmpty() == true) {
                            items1.add(
                                ContentItem(
                                    getString(R.string.edt_chassis),
                                    detail.ecomDetail?.vehicle?.chassisNumber
                                )
                            )
                        }
                        if (detail.ecomDetail?.vehicle?.engineNumber?.isNotEmpty() == true) {
                            items1.add(
                                ContentItem(
                                    getString(R.string.edt_engine),
                                    detail.ecomDetail?.vehicle?.engineNumber
                                )
                            )
                        }
                        detail.ecomDetail?.provider?.let {
                            items1.add(ContentItem(getString(R.string.bill_provider), it))
                        }
                        // Both dates must be present; a start of A and an end of B show as "A-B".
                        if (detail.ecomDetail?.vehicle?.startDate != null &&
                            detail.ecomDetail?.vehicle?.endDate != null
                        ) {
                            items1.add(
                                ContentItem(
                                    getString(R.string.txt_effect),
                                    "${detail.ecomDetail?.vehicle?.startDate}-${detail.ecomDetail?.vehicle?.endDate}"
                                )
                            )
                        }
                        detail.ecomDetail?.vehicle?.email?.let {
                            items2.add(ContentItem(getString(R.string.txt_email), it))
                        }
                    }

                    // The bottom list gets the email row and the top list gets the vehicle rows.
                    itemAdapterBottom.appendItems(items2)
                    itemAdapter.appendItems(items1)
                }
            }
            // bank link types 5 and 7 hide the balance toggle
            val orderRef = detail.orderRef
            // Runs after every type branch, so it overrides a branch that showed the eye.
            if (orderRef != null && (orderRef.idPiType == 5 || orderRef.idPiType == 7)) {
                ViewUtils.gone(binding.toolbarHistory.imvEye)
            }
        }
    }

    /**
     * Binds the response for types 1, 2, 3, 7, 10, 11, 31 and 71, then the lucky money theme,
     * which any type can show. Unlike bindTransactionDetail it leaves screenType and
     * transactionResponse unchanged and skips the bank-link eye check. A null response does
     * nothing.
     */
    fun bindTransactionSummary(transactionDetail: TransactionResultResponse?) {
        transactionDetail?.let { detail ->
            shareData = HistoryElement(typeName = detail.typeName, description = detail.title, type = detail.type, orderCode = detail.orderCode)
            binding.detailBadge.setSimpleMoneyText(detail.totalAmount ?: detail.amount)
            binding.detailContent.text = detail.displayName
            val detailItems = arrayListOf<ContentItem>()
            statusCode = detail.status ?: 0
            // No payment source is passed here, so the cytalia rule in addStatusRows never hides
            // the retry button from this path.
            addStatusRows(detail.status, detailItems, detail.reasonError)
            when (detail.type) {
                // Type 1 fills only the top list and transactionInfo; the bottom section keeps its
                // layout visibility.
                1 -> {
                    addTransactionRows(detail, detailItems)
                    detail.orderRef?.let { ref ->
                        transactionInfo.bankLinkOld = BankResponse(
                            idPiType = ref.idPiType,
                            bankLinkId = ref.bankLinkId,
                            cardNumber = ref.cardNumber,
                            name = ref.name
                        )
                    }
                    transactionInfo.amount = detail.amount
                    transactionInfo.isReloadFee = true
                }
                2 -> {
                    // With isSource true the money source row comes from orderRef.sourceFrom,
                    // while the bottom row shows orderRef's own bank name and card as the
                    // receiving account.
                    addTransactionRows(detail, detailItems, true)
                    ViewUtils.show(binding.bottomLayout)
                    val items = arrayListOf<ContentItem>()
                    items.add(
                        ContentItem(
                            getString(R.string.tt_bank_source_receiver),
                            getString(
                                R.string.txt_set_name_account_bank,
                                detail.orderRef?.name,
                                detail.orderRef?.cardNumberResult
                            )
                        )
                    )
                    if (detail.description?.isNotEmpty() == true) {
                        items.add(ContentItem(getString(R.string.txt_content), detail.description))
                    }
                    itemAdapterBottom.appendItems(items)
                    detail.orderRef?.let { ref ->
                        transactionInfo.bankLinkOld = BankResponse(
                            idPiType = ref.idPiType,
                            bankLinkId = ref.bankLinkId,
                            cardNumber = ref.cardNumber,
                            name = ref.name
                        )
                    }
                    transactionInfo.amount = detail.amount
                    transactionInfo.isReloadFee = true
                }
                // Types 10 and 11 build their top rows here instead of through addTransactionRows:
                // balance, transaction code, type and time only.
                10, 11 -> {
                    val wallet = detail.walletBalance
                    wallet?.let {
                        detailItems.add(
                            ContentItem(
                                getString(R.string.msg_balance_history),
                                AppUtils.formatMoney(requireContext(), "$wallet"),
                                typeData = 1121
                            )
                        )
                    }
                    val transactionCode = detail.orderCode
                    // Example: an orderCode of "" or null with idTransaction "T1" shows "T1"; a
                    // non-empty orderCode always wins.
                    val newTransactionCode =
                        if (transactionCode.isNullOrEmpty()) detail.idTransaction else transactionCode
                    newTransactionCode?.let {
                        detailItems.add(ContentItem(getString(R.string.txt_transaction_no), it))
                    }

                    if (detail.typeName != null) {
                        detailItems.add(
                            ContentItem(getString(R.string.txt_type_transfer), detail.typeName)
                        )
                    }

                    if (detail.createdAt != null) {
                        detailItems.add(ContentItem(getString(R.string.txt_time), detail.createdAt))
                    }
                    // detailItems may already hold the failure reason from addStatusRows, which
                    // then shows first.
                    itemAdapter.appendItems(detailItems)

                    val items = arrayListOf<ContentItem>()
                    // The bottom section is shown only when there is a description or refund data;
                    // with neither, the new adapter below is still attached, with no rows.
                    if (detail.description?.isNotEmpty() == true) {
                        ViewUtils.show(binding.bottomLayout)
                        items.add(ContentItem(getString(R.string.txt_content), detail.description))
                    }
                    if (detail.refundData != null) {
                        ViewUtils.show(binding.bottomLayout)
                        val content = detail.refundData?.originalOrderCode.orEmpty()
                        // A missing original code is shown as empty text.
                        val text = SpannableString(content)
                        text.setSpan(UnderlineSpan(), 0, text.length, 0)
                        // The original code row has no plain value; the underlined text goes in as
                        // the fourth argument, with true as the third.
                        items.add(ContentItem(getString(R.string.txt_original_transaction_code), null, true, text))
                        items.add(
                            ContentItem(
                                getString(R.string.txt_time_original),
                                detail.refundData?.createdAt
                            )
                        )
                    }
                    // Types 10 and 11 replace the bottom adapter with a new clickable one, which
                    // also holds the content row.
                    val onClick = DetailClickListener(detail, this)
                    // DetailClickListener gets the response and this fragment, and the new adapter
                    // replaces itemAdapterBottom on the container.
                    val adapter = SimpleItemDetailAdapter(items, onClick)
                    binding.bottomItemsContainer.adapter = adapter
                }
                // Type 7 builds its own top rows like 10 and 11, but labels lucky money with the
                // receiver wording and lists the transferor in the bottom section; the action
                // button is removed.
                7 -> {
                    val wallet = detail.walletBalance
                    wallet?.let {
                        detailItems.add(
                            ContentItem(
                                getString(R.string.msg_balance_history),
                                AppUtils.formatMoney(requireContext(), "$wallet"),
                                typeData = 1121
                            )
                        )
                    }
                    val transactionCode = detail.orderCode
                    val newTransactionCode =
                        if (transactionCode.isNullOrEmpty()) detail.idTransaction else transactionCode
                    newTransactionCode?.let {
                        detailItems.add(ContentItem(getString(R.string.txt_transaction_no), it))
                    }

                    if (detail.typeName != null) {
                        detailItems.add(
                            ContentItem(
                                getString(R.string.txt_type_transfer),
                                if (detail.transferType == "lucky_money") {
                                    getString(R.string.txt_receiver_lucky_money)
                                } else {
                                    detail.typeName
                                }
                            )
                        )
                    }

                    if (detail.createdAt != null) {
                        detailItems.add(ContentItem(getString(R.string.txt_time), detail.createdAt))
                    }

                    itemAdapter.appendItems(detailItems)

                    ViewUtils.show(binding.bottomLayout)
                    val items = arrayListOf<ContentItem>()
                    // An empty or null data list gives null and the fallback names are skipped.
                    val oldFriend = detail.data?.firstOrNull()
                    val name = detail.sender?.name ?: oldFriend?.userFullName
                    val phone = detail.sender?.mobile ?: oldFriend?.mobile
                    // Transfer types "advance_disbursed", "advance_repayment" and "normal" show no
                    // transferor or phone rows; any other value, null included, shows whichever of
                    // the two is non-null.
                    if (detail.transferType != "advance_disbursed" &&
                        detail.transferType != "advance_repayment" &&
                        detail.transferType != "normal"
                    ) {
                        name?.let { items.add(ContentItem(getString(R.string.txt_transferor), it)) }
                        phone?.let { items.add(ContentItem(getString(R.string.txt_phone_number), it)) }
                    }

                    // Only the advance code of miroRo is shown; no other field of it is read here.
                    val salary = detail.miroRo
                    if (salary != null) {
                        salary.advanceCode?.let {
                            items.add(ContentItem(getString(R.string.txt_code_salary), it))
                        }
                    }

                    if (detail.description?.isNotEmpty() == true) {
                        items.add(ContentItem(getString(R.string.txt_content), detail.description))
                    }

                    itemAdapterBottom.appendItems(items)
                    // Removed after the rows are added, so no onClick action path can be reached
                    // from this button on this screen.
                    ViewUtils.gone(binding.btnDetailAction)
                }
                31, 71, 3 -> {
                    // A null sender selects the receiver layout: standard top rows, receiver rows
                    // at the bottom, and transactionInfo filled with amount, content, bank link
                    // and friends. A present sender selects the transferor layout in the else
                    // branch.
                    if (detail.sender == null) {
                        addTransactionRows(detail, detailItems)
                        ViewUtils.show(binding.bottomLayout)
                        val listFriend = arrayListOf<ContentItem>()
                        val oldFriend = detail.data?.firstOrNull()
                        // Receiver name and phone fall back to the first data entry when the
                        // receiver or its field is null.
                        var name = detail.receiver?.name ?: oldFriend?.userFullName
                        var phone = detail.receiver?.mobile ?: oldFriend?.mobile
                        if (detail.sender != null) {
                            name = detail.sender?.name ?: oldFriend?.userFullName
                            phone = detail.sender?.mobile ?: oldFriend?.mobile
                        }
                        // Only the two advance transfer types hide these rows here; "normal" still
                        // shows them, unlike type 7.
                        if (detail.transferType != "advance_repayment" &&
                            detail.transferType != "advance_disbursed"
                        ) {
                            name?.let { listFriend.add(ContentItem(getString(R.string.txt_receiver), it)) }
                            phone?.let { listFriend.add(ContentItem(getString(R.string.txt_phone_number), it)) }
                        }
                        if (detail.description?.isNotEmpty() == true) {
                            listFriend.add(ContentItem(getString(R.string.txt_content), detail.description))
                        }
                        itemAdapterBottom.appendItems(listFriend)
                        transactionInfo.amount = detail.amount
                        transactionInfo.content = detail.description
                        val friends = arrayListOf<UserInfo>()
                        // one entry per person involved in the transfer
                        detail.receiver?.let {
                            friends.add(
                                UserInfo(
                                    userId = it.userId,
                                    userName = it.mobile,
                                    userFullname = it.name,
                                    userAvatar = it.avatar
                                )
                            )
                        }
                        detail.sender?.let {
                            friends.add(
                                UserInfo(
                                    userId = it.userId,
                                    userName = it.mobile,
                                    userFullname = it.name,
                                    userAvatar = it.avatar
                                )
                            )
                        }
                        // Each data entry adds a friend with its idCustomerReceive as user id and
                        // its own amount. Example: a receiver plus two data entries give three
                        // friends.
                        detail.data?.forEach {
                            friends.add(
                                UserInfo(
                                    userId = it.idCustomerReceive,
                                    userName = it.mobile,
                                    userFullname = it.userFullName,
                                    userAvatar = it.avatar,
                                    amount = it.amount
                                )
                            )
                        }

                        detail.orderRef?.let { ref ->
                            transactionInfo.bankLinkOld = BankResponse(
                                idPiType = ref.idPiType,
                                bankLinkId = ref.bankLinkId,
                                cardNumber = ref.cardNumber,
                                name = ref.name
                            )
                        }
                        // Saved together with the amount, content and bank link set above, and
                        // isReloadFee is set to true.
                        transactionInfo.friends = friends
                        transactionInfo.isReloadFee = true
                    } else {
                        // Same top rows as type 7, built inline; the action button is again
                        // removed at the end.
                        val wallet = detail.walletBalance
                        wallet?.let {
                            detailItems.add(
                                ContentItem(
                                    getString(R.string.msg_balance_history),
                                    AppUtils.formatMoney(requireContext(), "$wallet"),
                                    typeData = 1121
                                )
                            )
                        }
                        val transactionCode = detail.orderCode
                        val newTransactionCode =
                            if (transactionCode.isNullOrEmpty()) detail.idTransaction else transactionCode
                        newTransactionCode?.let {
                            detailItems.add(ContentItem(getString(R.string.txt_transaction_no), it))
                        }

                        if (detail.typeName != null) {
                            detailItems.add(
                                ContentItem(
                                    getString(R.string.txt_type_transfer),
                                    if (detail.transferType == "lucky_money") {
                                        getString(R.string.txt_receiver_lucky_money)
                                    } else {
                                        detail.typeName
                                    }
                                )
                            )
                        }

                        if (detail.createdAt != null) {
                            detailItems.add(ContentItem(getString(R.string.txt_time), detail.createdAt))
                        }
                        itemAdapter.appendItems(detailItems)

                        ViewUtils.show(binding.bottomLayout)
                        val listFriend = arrayListOf<ContentItem>()
                        val oldFriend = detail.data?.firstOrNull()
                        val name = detail.sender?.name ?: oldFriend?.userFullName
                        val phone = detail.sender?.mobile ?: oldFriend?.mobile

                        // Here "normal" still shows the transferor rows, unlike type 7.
                        if (detail.transferType != "advance_disbursed" &&
                            detail.transferType != "advance_repayment"
                        ) {
                            name?.let { listFriend.add(ContentItem(getString(R.string.txt_transferor), it)) }
                            phone?.let { listFriend.add(ContentItem(getString(R.string.txt_phone_number), it)) }
                        }

                        if (detail.description?.isNotEmpty() == true) {
                            listFriend.add(ContentItem(getString(R.string.txt_content), detail.description))
                        }
                        itemAdapterBottom.appendItems(listFriend)
                        ViewUtils.gone(binding.btnDetailAction)
                    }
                }
            }
            // Any type with a non-empty themeCode shows the theme group and the bottom section.
            // ThemeRequest starts with the user info stored in sharedPreferences, the amount and
            // the description; a present sender replaces the name and avatar and adds its id and
            // phone.
            val themeCode = detail.themeCode
            if (themeCode?.isNotEmpty() == true) {
                ViewUtils.show(binding.bottomLayout)
                ViewUtils.show(binding.groupTheme)
                val amount = detail.amount
                val nameSender = sharedPreferences.getUserInfo()?.userFullname
                val avatarReceiver = AppUtils.getAvatarUrlOrDefault(
                    requireBaseActivity(),
                    sharedPreferences.getUserInfo()?.userAvatar
                )
                val description = detail.description
                // This local shareData shadows the field, so the field set at the top of this
                // method is not changed.
                val shareData = ThemeRequest(avatarReceiver, nameSender, amount, description)
                if (detail.sender != null) {
                    shareData.nameSender = detail.sender?.name
                    shareData.avaSender = AppUtils.getAvatarUrlOrDefault(
                        requireBaseActivity(),
                        detail.sender?.avatar
                    )
                    shareData.idSender = detail.sender?.userId
                    shareData.phoneSender = detail.sender?.mobile
                }
                // themeCode was checked to be non-empty above, so it is non-null at the !!.
                val urlImage = AppUtils.getLuckyMoneyThumbUrl(requireBaseActivity(), detail.themeCode!!)
                ImageLoader.loadImage(requireBaseActivity(), binding.imvViewTheme, urlImage)
                // A tap on the theme image hands the request, the response, this fragment and 1 to
                // ThemeRequestClickListener.
                binding.imvViewTheme.setOnClickListener(
                    ThemeRequestClickListener(
                        shareData,
                        detail,
                        this, 1,
                    )
                )
            }
        }
    }

    /**
     * Registers four observers, all HistoryDetailObserver on this fragment and told apart by
     * index: 0 for detail, 1 for history, 2 for the activity-scoped payment result and 3 for
     * failures. The fragment itself is the lifecycle owner for each.
     */
    override fun initData() {
        viewModel.detailResponse.observe(this, HistoryDetailObserver(this, 0))
        viewModel.historyResponse.observe(this, HistoryDetailObserver(this, 1))
        sharedViewModel.createPaymentResponse.observe(this, HistoryDetailObserver(this, 2))
        viewModel.failureResponse.observe(this, HistoryDetailObserver(this, 3))
    }
}
