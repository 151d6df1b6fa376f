/*
 * Shows the outcome of a transaction and sends the user on from it. initView reads the
 * TransResultResponse from the arguments, picks one of three TransactionResultViewModel loaders by
 * its type, and listens on the event bus. initData registers the click listeners and the LiveData
 * observers that feed handleResult or handleTransferResult. Those handlers fill the layout, set
 * statusCode, transactionResponse and historyElement, and ask for a fresh balance; onClick then
 * reads that shared state to choose the next screen. finishFlow and openResultScreen route back to
 * the starting flow using saved preferences and AppState, and onDestroy clears the AppState
 * transaction fields.
 */
package com.renlaria.foxpay.feature.cashIn.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import autopay.AutoPayData
import app.bankauth.BankAuthViewModel
import event.EventBus as RxBus
import app.card.PurchasedCardModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.dialog.BottomSheetDetailTransaction
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cardcode.ui.CardCodeActivity
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.fptplay.ui.FptPlayActivity
import com.renlaria.foxpay.feature.fptplay.ui.WebInAppFragment
import com.renlaria.foxpay.feature.history.ui.HistoryDetailFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import com.renlaria.foxpay.feature.lending.ui.LendingActivity
import com.renlaria.foxpay.feature.luckybest.ui.LuckyBestActivity
import com.renlaria.foxpay.feature.moveek.ui.MoVeekActivity
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidAdditionalFragment
import com.renlaria.foxpay.feature.payment.ui.BillResultNotPaidFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentActivity
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.zenvavan.ui.ZenvaVanActivity
import com.renlaria.foxpay.feature.pvi.ui.PviFragment
import com.renlaria.foxpay.feature.scanqr.ui.ScanLixiActivity
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import com.renlaria.foxpay.feature.transfer.ui.TransferActivity
import com.renlaria.foxpay.feature.torvodor.ui.DetailCoachFragment
import com.renlaria.foxpay.feature.torvodor.ui.TorvoDorActivity
import app.util2.AppState
import app.util2.AppUtils
import core.EventType
import app.util2.BackPressHandler
import databinding.UiTransactionResultFragmentBinding
import app.util.ViewUtils as ViewExtensions
import app.friend3.FriendViewModel
import model.request.CreateGroupRequest
import app.history.HistoryElement
import app.image.ImageLoader
import io.reactivex.disposables.Disposable
import java.text.DecimalFormat
import app.transaction.TransResultResponse
import model.TransactionDetail
import model.TransactionResponse
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.network.RequestViewModel
import app.transactionresult.TransactionResultViewModel
import com.renlaria.foxpay.feature.support.ui.SupportActivity
import app.transaction.TransactionResultResponse
import com.google.gson.Gson

/**
 * Implements BackPressHandler so a back press runs finishFlow, and View.OnClickListener so one
 * onClick serves all six views that initData registers.
 */
class TransactionResultFragment : BaseFragment(), View.OnClickListener, BackPressHandler {

    /**
     * Injected through Koin's viewModel(), so the instance belongs to this fragment's
     * ViewModelStore. Its three result LiveData feed the two handlers, and resetResponse is also
     * observed.
     */
    private val resultViewModel: TransactionResultViewModel by viewModel()
    /**
     * Used only to send the group creation request from createFriendGroup.
     */
    private val friendViewModel: FriendViewModel by viewModel()
    /**
     * Reloads the balance after a finished transaction; initData observes its detailLiveData to
     * store and broadcast the new balance.
     */
    private val bankAuthViewModel: BankAuthViewModel by viewModel()

    private val requestViewModel: RequestViewModel by viewModel()

    var purchasedCard: PurchasedCardModel? = null
    /**
     * Status of the shown result. It is 0 until a result arrives, then takes the server status.
     * Type 3 and 8 results and rain lucky money results force it to 200, and a failed plain
     * transfer forces -1. The bus listener and the button branches read it, so a click before any
     * result sees 0.
     */
    private var statusCode: Int? = 0
    /**
     * Set in createContentView. Every view access goes through it, and reading it before inflation
     * throws because it is lateinit.
     */
    lateinit var binding: UiTransactionResultFragmentBinding

    /**
     * The request passed under KEY_BUNDLE_DATA. The handlers overwrite its type with the server
     * type, and for type 3 its txnId with the last listed item's id. Clicks and openResultScreen
     * therefore follow the server values.
     */
    private var transResult: TransResultResponse? = null
    /**
     * The bus subscription made in initView, disposed in onDestroy so the listener stops with the
     * fragment.
     */
    private var resultDisposable: Disposable? = null
    /**
     * The last value given to handleResult, including null. createFriendGroup, the partnerType 2
     * detail sheet and the auto-pay setup read it. handleTransferResult never sets it.
     */
    private var transactionResponse: TransactionResponse? = null
    /**
     * Summary of the handled result that openSupportRequest passes to SupportActivity. It stays
     * null until a result has been handled.
     */
    private var historyElement: HistoryElement? = null
    private var screenType: String? = null
    private var dataString: String? = null
    private var isReturnFlow: Boolean? = null
    /**
     * A providerCode of "lending" on its detail changes what btnTransDetail sends and sends type 6
     * and 9 retries to LendingActivity with its loanId.
     */
    private var lendingTransaction: TransactionResponse? = null

    /**
     * Needs binding, so it must run after createContentView. It subscribes to the bus, loads the
     * result, and starts the shimmer that stays until a handler or the timer hides it.
     */
    override fun initView() {
        // A TRANSACTION_RESULT event closes the whole result activity. When the shown result is
        // still waiting (status 1), the event opens home on the all-services screen instead.
        // Because statusCode starts at 0, an event that arrives before any result also closes the
        // screen.
        resultDisposable = RxBus.listen(Any::class.java).subscribe {
            if (it == EventType.TRANSACTION_RESULT) {
                if (statusCode != 1) {
                    finishScreen()
                } else {
                    baseActivity?.openHomeClearTop(
                        bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_ALL_SERVICE"), true
                    )
                }
            }
        }
        RxBus.publish(EventType.FINISH_PROMOTION_DETAIL)
        // Without arguments transResult stays null. No loader then runs, and the layout shows only
        // what the 1000 ms timer leaves after it hides the shimmer.
        transResult = arguments?.getParcelable("KEY_BUNDLE_DATA")
        transResult?.run {
            // Type 8 uses the transfer loader. Types 6, 5, 51, 52, 9, 13 and 178 use the payment
            // loader together with AppState.transactionReference. Every other type uses the
            // generic loader. A null txnId is sent as an empty string. For example, type 13 takes
            // the payment loader and type 2 the generic one.
            if (type == 8) {
                resultViewModel.loadTransferResult(txnId ?: "")
            } else if (type == 6 || type == 5 || type == 51 || type == 52 || type == 9 || type == 13 || type == 178) {
                resultViewModel.loadPaymentResult(txnId ?: "", AppState.transactionReference)
            } else {
                resultViewModel.loadTransactionResult(txnId ?: "")
            }
        }
        // Hides the shimmer after 1000 ms whatever the loaders do, so a slow or failed load still
        // uncovers the layout. A handler that finishes earlier hides it sooner.
        Handler(Looper.getMainLooper()).postDelayed({
            hideShimmer()
        }, 1000L)
        // Sets only the end drawable of the detail button; the zeros leave the start, top and
        // bottom sides without a drawable.
        binding.btnTransDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(
            0, 0, R.drawable.ic_next_theme_light, 0
        )
        binding.shimmerViewContainerAll.startShimmer()
    }

    /**
     * Inflates without attaching to the container and keeps the binding for all later view access.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = UiTransactionResultFragmentBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Always returns true, so finishFlow alone decides where a back press leads.
     */
    override fun onBackPressed(): Boolean {
        finishFlow()
        return true
    }

    /**
     * Handles the six views registered in initData. Every branch reads statusCode, transResult and
     * transactionResponse as the handlers left them, so a click before a result arrives acts on
     * status 0 and the raw request data.
     */
    override fun onClick(v: View?) {
        // A non-null, clickable view is made unclickable for 1000 ms before the click is handled.
        // A view that is already unclickable skips this step, but its click still goes through
        // the switch below.
        if (!(v != null && !v.isClickable)) {
            v?.isClickable = false
            v?.postDelayed({ v.isClickable = true }, 1000L)
        }
        when (v?.id) {
            // The branch order decides the outcome: sourceType 1 wins over partnerType 2, and
            // partnerType 2 wins over the status switch.
            R.id.btnTransaction -> {
                val bundle = Bundle()
                // sourceType 1 results reopen the in-app web view with the result's url and
                // urlPolicy and screen code 1. With status -1 the web view gets no arguments.
                if (transResult?.sourceType == 1) {
                    bundle.putString("KEY_BUNDLE_DATA", transResult?.url)
                    bundle.putString("KEY_BUNDLE_DATA_PAYMENT", transResult?.urlPolicy)
                    bundle.putInt("KEY_BUNDLE_SCREEN", 1)

                    if (statusCode == -1) {
                        addFragment(WebInAppFragment(), null)
                    } else addFragment(WebInAppFragment(), bundle)
                } else {
                    // partnerType 2 shows the detail sheet. It does nothing when handleResult has
                    // not stored a result yet.
                    if (transResult?.partnerType == 2) {
                        transactionResponse?.run {
                            // The sheet reads the same result under its detail model.
                            BottomSheetDetailTransaction(
                                requireBaseActivity(),
                                Gson().fromJson(Gson().toJson(this), TransactionResultResponse::class.java)
                            ).show(childFragmentManager, "TRANSACTION_DETAIL")
                        }
                    } else {
                        // Status 1 opens home on the all-services screen. Status -1 retries in the
                        // starting flow, 200 continues the flow, and any other value, including 0
                        // before a result, closes the screen. Example: a failed type 2 result with
                        // no matched screenType calls openResultScreen(false), which replaces in
                        // CashOutFragment with the saved transfer info.
                        when (statusCode) {
                            1 -> {
                                openResultScreen(true)
                            }
                            -1 -> {
                                if (screenType == "moveek") {
                                    baseActivity?.openActivity(
                                        MoVeekActivity::class.java,
                                        null,
                                        true
                                    )
                                } else if (screenType == "torvodor") {
                                    baseActivity?.openActivity(
                                        TorvoDorActivity::class.java,
                                        null,
                                        true
                                    )
                                } else openResultScreen(false)
                            }
                            200 -> {
                                // For type 51 the reset request goes out with the invoice id, and
                                // the screen closes 500 ms later on the main looper.
                                if (transResult?.type == 51) {
                                    resultViewModel.resetBizfone(transResult?.invoiceId)
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        finishScreen()
                                    }, 500L)
                                } else if (screenType == "torvodor") {
                                    bundle.putString("KEY_BUNDLE_DATA", dataString)
                                    addFragment(DetailCoachFragment(), bundle)
                                } else {
                                    finishFlow()
                                }
                            }
                            else -> {
                                finishScreen()
                            }
                        }
                    }
                }
            }
            R.id.btnSettingAuto -> {
                // A failed result turns this button into a support request. Otherwise the action
                // depends on the transaction type.
                if (statusCode != -1) {
                    // Types 3, 4 and 8 each create a friend group from the result's recipients.
                    if (transResult?.type == 3) {
                        createFriendGroup()
                    } else if (transResult?.type == 4) {
                        createFriendGroup()
                    } else if (transResult?.type == 8) {
                        createFriendGroup()
                    } else if (transResult?.type == 51) {
                        resultViewModel.resetBizfone(transResult?.invoiceId)
                        Handler(Looper.getMainLooper()).postDelayed({
                            finishScreen()
                        }, 500L)
                    } else if (transResult?.type != 1) {
                        // sourceType 1 results and the torvodor screenType both open home on the
                        // all-services screen.
                        if (transResult?.sourceType == 1) {
                            val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_ALL_SERVICE")
                            baseActivity?.openHomeClearTop(bundle, false)
                        } else if (screenType == "torvodor") {
                            val bundle = bundleOf("KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_ALL_SERVICE")
                            baseActivity?.openHomeClearTop(bundle, false)
                        } else {
                            // Only a successful type 6 result opens the auto-pay setup. It is
                            // seeded with the service code, user name, provider and biller from
                            // the stored result. Each field stays null when transactionResponse or
                            // its detail is null.
                            if (transResult?.type == 6 && statusCode == 200) {
                                val bundle = Bundle()
                                val autoPayData = AutoPayData()
                                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CREATE_AUTO_PAY")
                                autoPayData.serviceCode = transactionResponse?.detail?.serviceCode
                                autoPayData.userFullName = transactionResponse?.detail?.userFullName
                                autoPayData.providerName = transactionResponse?.detail?.providerName
                                autoPayData.billerName = transactionResponse?.detail?.billerName
                                bundle.putParcelable("KEY_BUNDLE_DATA", autoPayData)
                                requireBaseActivity().openActivity(PaymentActivity::class.java, bundle, true)
                                return
                            }
                            // Any other type that has not failed opens a support request, but only
                            // while waiting (status 1).
                            if (statusCode == 1) {
                                openSupportRequest(historyElement)
                            }
                        }
                    }
                } else {
                    openSupportRequest(historyElement)
                }
            }
            R.id.btnCreateGroup -> {
                // Types 3, 4 and 8 create a group. Other types act only while waiting: they
                // relabel the button with the support text and then open the request.
                if (transResult?.type == 3) {
                    createFriendGroup()
                } else if (transResult?.type == 4) {
                    createFriendGroup()
                } else if (transResult?.type == 8) {
                    createFriendGroup()
                } else if (statusCode == 1) {
                    binding.btnCreateGroup.setText(R.string.vl_send_request_support)
                    openSupportRequest(historyElement)
                }
            }
            R.id.btnTransDetail -> {
                val bundle = Bundle()
                // The history id falls back from txnId to transId to refId, so the first non-null
                // value is sent. A null type is sent as -1, and a null lucky money type as
                // LUCKY_MONEY_TRANSFER_TYPE_NONE.
                bundle.putString(
                    "KEY_BUNDLE_DATA",
                    transResult?.txnId ?: transResult?.transId ?: transResult?.refId
                )
                bundle.putInt("KEY_BUNDLE_SCREEN", transResult?.type ?: -1)
                bundle.putString(
                    "KEY_BUNDLE_TYPE_ACTION",
                    transResult?.typeLuckyMoney ?: "LUCKY_MONEY_TRANSFER_TYPE_NONE"
                )
                // Only a lending result adds KEY_BUNDLE_DATA_ID "lending" for the history detail.
                if (lendingTransaction?.detail?.providerCode == "lending") {
                    bundle.putString("KEY_BUNDLE_DATA_ID", "lending")
                }
                addFragment(HistoryDetailFragment(), bundle)
            }
            R.id.imvCloseTransaction -> {
                finishScreen()
            }
            R.id.imvShareTransaction -> {
                // Shares a screenshot of the window's root view, not just this fragment. Nothing
                // happens when the fragment has no view.
                view?.rootView?.let {
                    AppUtils.shareScreenshot(requireBaseActivity(), it)
                }
            }
        }
    }

    /**
     * Disposes the bus listener first so no TRANSACTION_RESULT event reaches a destroyed fragment.
     * It then clears the three AppState transaction fields so a later screen reading them finds
     * nothing from this transaction.
     */
    override fun onDestroy() {
        resultDisposable?.dispose()
        AppState.currentTransaction = null
        AppState.currentTransactionExtra = null
        AppState.transactionReference = null
        super.onDestroy()
    }

    /**
     * Ends the whole result activity, not only this fragment. A null name with
     * POP_BACK_STACK_INCLUSIVE pops every back stack entry, and then the activity finishes. When
     * baseActivity is null, nothing happens.
     */
    private fun finishScreen() {
        baseActivity?.run {
            supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
            finish()
        }
    }

    private fun createFriendGroup() {
        // Does nothing until handleResult has stored a result. Each lstData entry adds its mobile,
        // with a null mobile added as an empty string; a null lstData gives an empty friend list.
        transactionResponse?.run {
            val listPhone = ArrayList<String>().apply {
                lstData?.apply {
                    forEach { add(it.mobile ?: "") }
                }
            }
            // A group of the transaction's recipients, under no name, created by their phones.
            friendViewModel.getFriendDetail(
                requireBaseActivity(), CreateGroupRequest(
                    "", friends = listPhone
                )
            )
        }
    }

    /**
     * Gives callers outside this class the fragment's TransactionResultViewModel instance.
     */
    fun resultViewModel(): TransactionResultViewModel {
        return resultViewModel
    }

    /**
     * Returns the user to the flow that started the transaction, chosen from the saved transaction
     * info. The checks run in a fixed order and the first match wins: phone recharge, card
     * purchase, FPT Play, additional bill, bill, transfer, QR, Lucky Best, TorvoDor, Moveek, scan
     * lixi, then home. Only the phone, card, FPT Play and QR branches clear the saved info. The
     * screen is closed after any branch.
     */
    private fun finishFlow() {
        // Saved transaction info takes priority over everything else. Without it, the code checks
        // the response saved under PREF_KEY_VNPAY_RESPONSE, then the status.
        val transactionInfo = sharedPreferences.getTransactionInfo()
        if (transactionInfo != null) {
            val bundle = Bundle()
            // A non-empty mobile wins over every flag checked below. For example, saved info with
            // both a mobile and isPurchaseCard opens ZenvaVanActivity, not CardCodeActivity.
            if (transactionInfo.mobile.isNullOrEmpty().not()) {
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfo)
                baseActivity?.openActivity(
                    ZenvaVanActivity::class.java,
                    bundle,
                    true
                )
                // Cleared after the activity opens so the next finishFlow does not route to the
                // same flow again.
                sharedPreferences.saveTransactionInfo(null)
            } else if (transactionInfo.isPurchaseCard) {
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfo)
                baseActivity?.openActivity(CardCodeActivity::class.java, bundle, true)
                sharedPreferences.saveTransactionInfo(null)
            } else if (transactionInfo.isFptPlay) {
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfo)
                baseActivity?.openActivity(FptPlayActivity::class.java, bundle, true)
                sharedPreferences.saveTransactionInfo(null)
            } else if (transactionInfo.isAdditionalBill) {
                bundle.putString(
                    "KEY_BUNDLE_SCREEN",
                    "TYPE_SCREEN_PAYMENT_NOT_PAID_ADDITIONAL"
                )
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfo)
                baseActivity?.openActivity(PaymentActivity::class.java, bundle, true)
            } else if (transactionInfo.isBill) {
                bundle.putString(
                    "KEY_BUNDLE_SCREEN",
                    "TYPE_SCREEN_PAYMENT_NOT_PAID"
                )
                // Only this screen type is forwarded as KEY_BUNDLE_ACTION; other bill screen types
                // are sent without an action.
                if (transactionInfo.typeScreen == "TYPE_SCREEN_PAYMENT_ELECTRIC_CENTRAL") {
                    bundle.putString(
                        "KEY_BUNDLE_ACTION",
                        transactionInfo.typeScreen
                    )
                }
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfo)
                baseActivity?.openActivity(PaymentActivity::class.java, bundle, true)
            } else if (transactionInfo.friends.isNullOrEmpty().not()) {
                bundle.putString(
                    "KEY_BUNDLE_SCREEN",
                    "TYPE_SCREEN_TRANSFER_INPUT"
                )
                baseActivity?.openActivity(TransferActivity::class.java, bundle, true)
            } else if (transactionInfo.isQrCode == true) {
                // There are two QR paths. The payment_payoo provider identifier reopens the
                // payment with the QR content, QR data and payment data held in AppState. Any
                // other identifier reopens it with the saved scan response and the QR content.
                // Both paths then clear the AppState QR fields and both saved preferences before
                // the payment activity opens.
                if (transactionInfo.scanQrResponse?.providerIdentifier == "payment_payoo") {
                    bundle.putString("KEY_BUNDLE_DATA", AppState.qrContent)
                    bundle.putParcelable("KEY_BUNDLE_DATA_QR", AppState.qrData)
                    bundle.putParcelable("KEY_BUNDLE_DATA_PAYMENT", AppState.paymentData)
                    bundle.putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_PAYOO"
                    )
                } else {
                    bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfo.scanQrResponse)
                    bundle.putString("KEY_BUNDLE_DATA_QR", AppState.qrContent)
                    bundle.putString(
                        "KEY_BUNDLE_SCREEN",
                        "TYPE_SCREEN_PAYMENT_VIA_QR"
                    )
                }
                AppState.qrData = null
                AppState.qrContent = null
                sharedPreferences.saveVnpayResponse(null)
                sharedPreferences.saveTransactionInfo(null)
                baseActivity?.openActivity(PaymentActivity::class.java, bundle, true)
            } else if (transactionInfo.isLuckyBest) {
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_LUCKY_BEST")
                baseActivity?.openActivity(LuckyBestActivity::class.java, bundle, true)
            } else if (transactionInfo.isTorvoDor == true) {
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfo)
                baseActivity?.openActivity(TorvoDorActivity::class.java, bundle, true)
            } else if (transactionInfo.isMoveek == true) {
                bundle.putParcelable("KEY_BUNDLE_DATA", transactionInfo)
                baseActivity?.openActivity(MoVeekActivity::class.java, bundle, true)
            } else if (transactionInfo.isScanLixi == true) {
                baseActivity?.openActivity(ScanLixiActivity::class.java, bundle, true)
            } else {
                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ALL_SERVICE")
                // AppState.isFromHome opens HomeActivity directly; otherwise home is reopened
                // through openHomeClearTop.
                if (AppState.isFromHome) {
                    baseActivity?.openActivity(HomeActivity::class.java, bundle, true)
                } else baseActivity?.openHomeClearTop(bundle, false)
            }
            // Runs after the activity open in every saved-info branch, so the result activity
            // always ends here.
            finishScreen()
        } else {
            //check response from vnpay
            val vnpayResponse = sharedPreferences.getTrimmedString("PREF_KEY_VNPAY_RESPONSE")
            // A saved response reopens the payment activity on the QR screen with that text. The
            // response is cleared first so the next finishFlow does not find it again.
            if (!vnpayResponse.isNullOrEmpty()) {
                val bundle = Bundle()
                val dataString =
                    sharedPreferences.getTrimmedString("PREF_KEY_VNPAY_RESPONSE")
                bundle.putString(
                    "KEY_BUNDLE_SCREEN",
                    "TYPE_SCREEN_QR_VNPAY"
                )
                bundle.putString("KEY_BUNDLE_DATA", dataString)
                sharedPreferences.saveVnpayResponse(null)
                baseActivity?.openActivity(PaymentActivity::class.java, bundle, true)
            } else {
                // With nothing saved, only status 200 goes home, and only the openHomeClearTop
                // path adds KEY_BUNDLE_BACK "BACK_HOME". Every other status, including 0 before a
                // result, closes the screen.
                if (statusCode == 200) {
                    val bundle = bundleOf(
                        "KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_ALL_SERVICE"
                    )
                    if (AppState.isFromHome) {
                        baseActivity?.openActivity(HomeActivity::class.java, bundle, true)
                    } else {
                        bundle.putString("KEY_BUNDLE_BACK", "BACK_HOME")
                        baseActivity?.openHomeClearTop(bundle, false)
                    }
                } else finishScreen()
            }
        }
    }

    /**
     * When isKeepHome is true, it opens home on the all-services screen and returns, skipping the
     * cleanup at the end. When it is false, it goes back to the input screen for transResult's
     * type, passing the saved transfer info where one exists. It then clears that info and empties
     * the fragment back stack.
     */
    fun openResultScreen(isKeepHome: Boolean) {
        if (isKeepHome) {
            val bundle = bundleOf(
                "KEY_BUNDLE_SCREEN" to "TYPE_SCREEN_ALL_SERVICE"
            )
            baseActivity?.openHomeClearTop(bundle, true)
        } else {
            // A null transResult, or a type that is not listed, finishes the activity; the cleanup
            // below still runs.
            when (transResult?.type) {
                1 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    if (info != null)
                        bundle.putParcelable("KEY_BUNDLE_DATA", info)
                    replaceFragment(CashInFragment.newInstance(bundle), null)
                }
                2 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    if (info != null)
                        bundle.putParcelable("KEY_BUNDLE_DATA", info)
                    replaceFragment(CashOutFragment(), bundle)
                }
                3, 4 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    // QR info reopens the QR payment with its scan response. Otherwise a non-empty
                    // claimId is sent instead of the friend info, and with no saved info the input
                    // screen opens empty.
                    if (info?.isQrCode == true) {
                        bundle.putParcelable("KEY_BUNDLE_DATA", info?.scanQrResponse)
                        replaceFragment(PaymentViaQrFragment.newInstance(bundle), null)
                    } else {
                        if (info != null) {
                            if (info.claimId.isNullOrEmpty()) {
                                bundle.putParcelable("KEY_BUNDLE_DATA_FRIEND", info)
                            } else {
                                bundle.putString("KEY_BUNDLE_CLAIM_ID", info.claimId)
                            }
                        }
                        replaceFragment(InputTransferFragment.newInstance(bundle), null)
                    }
                }
                8 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    if (info != null)
                        bundle.putParcelable("KEY_BUNDLE_DATA_FRIEND", info)
                    replaceFragment(InputClaimFragment(), bundle)
                }
                6, 9 -> {
                    val vnpayResponse = sharedPreferences.getTrimmedString("PREF_KEY_VNPAY_RESPONSE")
                    // Types 6 and 9 try these in order when there is no saved response and
                    // AppState.qrData does not match payment_payoo: the return flag, then a
                    // lending result, then the bill screens. Otherwise the QR payment is reopened.
                    if (vnpayResponse.isNullOrEmpty() && AppState.qrData?.providerIdentifier != "payment_payoo") {
                        if (isReturnFlow == true) {
                            baseActivity?.navigateByCode(11, null, false)
                        } else if (lendingTransaction?.detail?.providerCode == "lending") {
                            val bundle = Bundle()
                            bundle.putString("KEY_BUNDLE_DATA", lendingTransaction?.loanId)
                            baseActivity?.openActivity(LendingActivity::class.java, bundle, false)
                        } else {
                            val bundle = Bundle()
                            val info = sharedPreferences.getTransferInfo()
                            val billScreenType = info?.typeScreen
                            if (info != null)
                                bundle.putParcelable("KEY_BUNDLE_DATA", info)
                            // Additional bills open the additional-bill screen. KEY_BUNDLE_ACTION
                            // is added only for the TYPE_SCREEN_PAYMENT_FPT_EDU screen type; other
                            // bills open the not-paid screen.
                            if (info != null && info.isAdditionalBill) {
                                if (billScreenType == "TYPE_SCREEN_PAYMENT_FPT_EDU") {
                                    bundle.putString("KEY_BUNDLE_ACTION", billScreenType)
                                }
                                replaceFragment(BillResultNotPaidAdditionalFragment.newInstance(bundle), null)
                            } else {
                                replaceFragment(BillResultNotPaidFragment.newInstance(bundle), null)
                            }
                        }
                    } else {
                        val bundle = Bundle()
                        // A payment_payoo match reuses the QR content, QR data and payment data
                        // held in AppState. Otherwise the saved response reopens the QR screen.
                        if (AppState.qrData?.providerIdentifier == "payment_payoo") {
                            if (isReturnFlow == true) {
                                baseActivity?.navigateByCode(11, null, false)
                            } else {
                                bundle.putString("KEY_BUNDLE_DATA", AppState.qrContent)
                                bundle.putParcelable("KEY_BUNDLE_DATA_QR", AppState.qrData)
                                bundle.putParcelable("KEY_BUNDLE_DATA_PAYMENT", AppState.paymentData)
                                bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_PAYOO")
                            }
                        } else {
                            bundle.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_QR_VNPAY")
                            bundle.putString("KEY_BUNDLE_DATA", vnpayResponse)
                        }
                        // Clears the AppState QR fields and both saved preferences before opening,
                        // so a later finishFlow or retry does not find them.
                        AppState.qrData = null
                        AppState.qrContent = null
                        sharedPreferences.saveVnpayResponse(null)
                        sharedPreferences.saveTransactionInfo(null)
                        baseActivity?.openActivity(PaymentActivity::class.java, bundle, true)
                    }
                }
                5 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    if (info != null)
                        bundle.putParcelable("KEY_BUNDLE_DATA", info)
                    baseActivity?.openActivity(ZenvaVanActivity::class.java, bundle, true)
                }
                52 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    if (info != null) {
                        // productId is set to null on the saved info before it is passed on; the
                        // other fields go through unchanged.
                        info.productId = null
                        bundle.putParcelable("KEY_BUNDLE_DATA", info)
                    }
                    baseActivity?.openActivity(ZenvaVanActivity::class.java, bundle, true)
                }
                51 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    if (info != null)
                        bundle.putParcelable("KEY_BUNDLE_DATA", info)
                    baseActivity?.openActivity(CardCodeActivity::class.java, bundle, true)
                }
                13 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    if (info != null)
                        bundle.putParcelable("KEY_BUNDLE_DATA", info)
                    baseActivity?.openActivity(FptPlayActivity::class.java, bundle, true)
                }
                14, 15 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    if (info != null)
                        bundle.putParcelable("KEY_BUNDLE_DATA", info)
                    replaceFragment(PviFragment(), bundle)
                }
                178 -> {
                    val bundle = Bundle()
                    val info = sharedPreferences.getTransferInfo()
                    if (info != null)
                        bundle.putParcelable("KEY_BUNDLE_DATA", info)
                    baseActivity?.openActivity(LuckyBestActivity::class.java, bundle, true)
                }
                else -> {
                    baseActivity?.finish()
                }
            }
            // Runs for every type once the next screen has been chosen, so the saved transfer info
            // is used for one return only.
            sharedPreferences.saveTransferInfo(null)
            baseActivity?.supportFragmentManager?.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * Shows a result from the payment or generic loader. A null result only sets
     * transactionResponse to null: nothing else is shown, and the shimmer waits for the initView
     * timer. Otherwise the status picks the layout (200, -1 or 1) and the type picks the texts,
     * buttons and analytics events. Any other status gets only the success icon from bindStatus.
     */
    fun handleResult(result: TransactionResponse?) {
        transactionResponse = result
        // The lucky money type from the request decides some status texts and whether the service
        // is saved as recent.
        val isTraditional = transResult?.typeLuckyMoney == "LUCKY_MONEY_TRANSFER_TYPE_TRADITIONAL"
        if (result != null) {
            // Replaces the request type with the server type, so later clicks and openResultScreen
            // follow the server.
            transResult?.type = result.type
            statusCode = result.status
            // The support request payload. orderCode falls back to contract when the server sends
            // none.
            historyElement = HistoryElement(
                id = transResult?.txnId,
                type = result.type,
                typeName = result.typeName,
                orderCode = result.orderCode ?: result.contract,
                description = result.receiver
            )
            // Runs before the layout is filled, so the status icon and any balance reload come
            // first.
            bindStatus(result.status ?: 0)
            when (result.status) {
                200 -> {
                    ViewExtensions.show(binding.imvShareTransaction)
                    ViewExtensions.show(binding.vlTransAmount)
                    // amount falls back to totalAmount. When both are null, the field shows the
                    // formatted empty string.
                    val amount = result.amount ?: result.totalAmount
                    binding.vlTransAmount.setMoneyText(AppUtils.formatMoneyString(amount?.toString() ?: ""))
                    // Traditional and claim lucky money results are not saved as recent services.
                    if (!isTraditional && transResult?.typeLuckyMoney != "LUCKY_MONEY_TRANSFER_TYPE_CLAIM") {
                        saveRecentService(result.type)
                    }
                    // The default main button text for a success; types 1 and 14/15 replace it
                    // below.
                    binding.btnTransaction.text = getString(R.string.btn_other_transaction)
                    when (result.type) {
                        1 -> {
                            trackEvent("cashin_successful")
                            // A pending bank link is reported on the bus and reset, once for each
                            // successful type 1 result.
                            if (AppState.isLinkingBank() == true) {
                                RxBus.publish(EventType.UPDATE_STATUS_LINKED)
                                AppState.resetLinkingBank()
                            }
                            binding.vlTransStatus.text = getString(R.string.msg_cash_in_success)
                            ViewExtensions.hide(binding.llTransSuccess)
                            binding.btnTransaction.text = getString(R.string.btn_continue)
                            ViewExtensions.hide(binding.btnSettingAuto)
                            binding.btnSettingAuto.text = getString(R.string.vl_setting_auto_cash_in)
                        }
                        2 -> {
                            trackEvent("cashout_successful")
                            binding.vlTransStatus.text = getString(R.string.msg_cash_out_success)
                            ViewExtensions.hide(binding.llTransSuccess)
                        }
                        3 -> {
                            RxBus.publish(EventType.REFRESH_TRANSACTION_DETAIL)
                            // Each item overwrites the avatar, name, mobile and transResult.txnId.
                            // With several items, the last one is shown, and its txnId is what
                            // btnTransDetail sends.
                            if (result.lstData != null) {
                                val list = result.lstData as ArrayList<TransResultResponse>
                                if (list.isNotEmpty()) {
                                    for (item in list) {
                                        ImageLoader.loadImage(requireBaseActivity(), binding.imvItemAvatar, item.avatar)
                                        ViewExtensions.show(binding.vlUserFullName)
                                        binding.vlUserFullName.text = item.userFullName
                                        binding.vlUserName.text = item.mobile
                                        transResult?.txnId = item.txnId
                                    }
                                }
                            }
                            statusCode = 200
                            ViewExtensions.show(binding.llTransSuccess)
                            ViewExtensions.show(binding.vlTransAmount)
                            ViewExtensions.hide(binding.btnSettingAuto)
                            trackEvent("transfer_successful")
                            binding.vlTransStatus.text =
                                if (isTraditional) getString(R.string.txt_lucky_money_success)
                                else getString(R.string.msg_transfer_success)
                            // Reformats the amount, replacing the text set above. The dots are
                            // removed from the amount's text, the digits are grouped with
                            // DecimalFormat("#,###"), and commas become dots. In a default locale
                            // that groups with commas, 1500000 becomes 1,500,000 and then
                            // 1.500.000.
                            val amountText = result.amount?.toString() ?: ""
                            val moneyFormat = DecimalFormat("#,###")
                            binding.vlTransAmount.setMoneyText(
                                if (amountText.isNotEmpty()) moneyFormat.format(
                                    amountText.replace("\\.".toRegex(), "").toLong()
                                ).replace(",", ".") else amountText
                            )
                            binding.btnTransaction.text = getString(R.string.btn_other_transaction)
                            // Advance repayment and advance disbursement results hide the
                            // recipient block.
                            if (result.subType == "advance_repayment" || result.subType == "advance_disbursed") {
                                ViewExtensions.hide(binding.llTransSuccess)
                            }
                        }
                        8 -> {
                            ViewExtensions.show(binding.llTransSuccess)
                            ViewExtensions.hide(binding.vlTransAmount)
                            statusCode = 200
                            RxBus.publish(EventType.REFRESH_TRANSACTION_DETAIL)
                            binding.vlTransStatus.text =
                                if (transResult?.typeLuckyMoney == "LUCKY_MONEY_TRANSFER_TYPE_CLAIM")
                                    getString(R.string.msg_send_lucky_money_claim_success)
                                else getString(R.string.msg_send_claim_success)
                            if (result.lstData != null) {
                                val list = result.lstData
                                if (list != null && list.isNotEmpty()) {
                                    // Only the first listed recipient is shown for type 8.
                                    val item = list[0]
                                    ImageLoader.loadImage(requireBaseActivity(), binding.imvItemAvatar, item.avatar)
                                    ViewExtensions.show(binding.vlUserFullName)
                                    binding.vlUserFullName.text = item.userFullName
                                    binding.vlUserName.text = item.mobile
                                }
                            }
                        }
                        6, 9 -> {
                            trackEvent("billpayment_successful")
                            // The moveek screenType hides the recipient block and leaves the id
                            // and time rows as they were.
                            if ("moveek" != screenType) {
                                ViewExtensions.show(binding.vlTransactionID)
                                ViewExtensions.show(binding.vlTransactionTime)
                                // Type 6 shows the order code. Type 9 shows the reference value
                                // when a reference code exists, otherwise the customer code. For
                                // example, a type 9 detail with a non-empty referenceCode and a
                                // referenceValue of " 123 " shows "123".
                                if (result.type != 6) {
                                    if (!result.detail?.referenceCode.isNullOrEmpty()) {
                                        binding.vlTransactionID.text =
                                            formatDisplayText(result.detail?.referenceValue)
                                    } else {
                                        binding.vlTransactionID.text =
                                            formatDisplayText(result.detail?.customerCode)
                                    }
                                } else {
                                    binding.vlTransactionID.text = formatDisplayText(result.orderCode)
                                }
                                binding.vlTransactionTime.text = result.transactionTime
                                ViewExtensions.show(binding.llTransSuccess)
                            } else {
                                ViewExtensions.hide(binding.llTransSuccess)
                            }
                            binding.vlTransStatus.text = getString(R.string.msg_payment_success)
                            // The saved response is cleared after a paid bill, so finishFlow and
                            // openResultScreen no longer take the QR path.
                            sharedPreferences.saveVnpayResponse(null)
                            RxBus.publish(EventType.REFRESH_MY_VOUCHER)
                            result.detail?.let { detail ->
                                if (detail.providerCode == "payment_payoo") {
                                    binding.vlUserFullName.text = detail.payooName
                                    binding.vlUserName.text = detail.payooInfo
                                } else {
                                    binding.vlUserFullName.text = detail.billerName ?: detail.providerName
                                    binding.vlUserName.text = detail.userFullName
                                }
                                binding.imvItemAvatar.setCornerRadius(8.0f)
                                // The avatar is the detail's logo, or the result avatar for
                                // partnerType 2; otherwise the image is hidden.
                                if (!detail.logo.isNullOrEmpty()) {
                                    ImageLoader.load(detail.logo, binding.imvItemAvatar)
                                } else if (result.partnerType == 2) {
                                    ImageLoader.load(result.avatar, binding.imvItemAvatar)
                                } else {
                                    ViewExtensions.hide(binding.imvItemAvatar)
                                }
                                if (detail.providerCode == "lending") {
                                    ViewExtensions.hide(binding.llTransSuccess)
                                }
                            }
                            // partnerType 1 relabels both buttons. Otherwise the torvodor
                            // screenType offers a done button and another transaction, type 9
                            // hides the second button, and type 6 shows auto-bill registration
                            // when the detail carries an isAutoBill value and the provider is not
                            // payment_payoo.
                            if (result.partnerType != 1) {
                                if (screenType == "torvodor") {
                                    binding.btnTransaction.text = getString(R.string.txt_payment_ticket_done)
                                    ViewExtensions.show(binding.btnSettingAuto)
                                    binding.btnSettingAuto.text = getString(R.string.btn_other_transaction)
                                } else if (result.type != 6) {
                                    binding.btnTransaction.text = getString(R.string.btn_other_transaction)
                                    ViewExtensions.hide(binding.btnSettingAuto)
                                } else {
                                    if (result.detail?.providerCode != "payment_payoo") {
                                        result.detail?.isAutoBill?.let {
                                            binding.btnSettingAuto.text = getString(R.string.register_auto_bill)
                                            ViewExtensions.show(binding.btnSettingAuto)
                                        }
                                    }
                                }
                            } else {
                                binding.btnTransaction.text = getString(R.string.msg_history_lucky_best)
                                ViewExtensions.show(binding.btnSettingAuto)
                                binding.btnSettingAuto.text = getString(R.string.btn_other_transaction)
                            }
                        }
                        5 -> {
                            ViewExtensions.show(binding.llTransSuccess)
                            binding.vlTransStatus.text = getString(R.string.msg_phone_recharge_success)
                            trackEvent("phonetopup_successful")
                            RxBus.publish(EventType.REFRESH_MY_VOUCHER)
                            // Both saved preferences are cleared for successful types 5, 51, 52
                            // and 13. The next finishFlow then skips the saved-info branches, and
                            // openResultScreen finds no transfer info.
                            sharedPreferences.saveTransferInfo(null)
                            sharedPreferences.saveTransactionInfo(null)
                        }
                        51 -> {
                            ViewExtensions.show(binding.llTransSuccess)
                            binding.vlTransStatus.text = getString(R.string.mes_purchase_card_code_success)
                            // The general block ends hidden, and the purchase card block replaces
                            // it.
                            ViewExtensions.hide(binding.llTransSuccess)
                            ViewExtensions.show(binding.llTransSuccessPurchaseCard)
                            // The card detail fills the provider image, name and amount;
                            // bindProviderInfo later repeats this for the same detail.
                            result.cardDetail?.let { detail ->
                                detail.serviceImage?.let {
                                    ImageLoader.loadImage(requireBaseActivity(), binding.ivProvider, it)
                                }
                                binding.tvProviderName.text = detail.serviceName
                                binding.tmProviderAmount.setMoneyText(
                                    AppUtils.formatMoneyString(detail.serviceAmount.toString())
                                )
                            }
                            binding.btnTransaction.text = getString(R.string.title_recharge_now)
                            ViewExtensions.show(binding.btnSettingAuto)
                            binding.btnSettingAuto.text = getString(R.string.title_search_recharge)
                            RxBus.publish(EventType.REFRESH_MY_VOUCHER)
                            sharedPreferences.saveTransferInfo(null)
                            sharedPreferences.saveTransactionInfo(null)
                        }
                        52 -> {
                            ViewExtensions.show(binding.llTransSuccess)
                            binding.vlTransStatus.text = getString(R.string.mes_buy_data_success)
                            RxBus.publish(EventType.REFRESH_MY_VOUCHER)
                            sharedPreferences.saveTransferInfo(null)
                            sharedPreferences.saveTransactionInfo(null)
                        }
                        13 -> {
                            ViewExtensions.show(binding.llTransSuccess)
                            binding.vlTransStatus.text = getString(R.string.mes_purchased_fpt_service_success)
                            result.serviceInfo?.let { info ->
                                info.image?.let {
                                    ImageLoader.loadImage(requireBaseActivity(), binding.imvItemAvatar, it)
                                }
                                binding.vlUserFullName.text = info.name
                                binding.vlUserName.text = info.description
                            }
                            sharedPreferences.saveTransferInfo(null)
                            sharedPreferences.saveTransactionInfo(null)
                        }
                        14, 15 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_payment_success)
                            ViewExtensions.hide(binding.llTransSuccess)
                            binding.btnTransaction.text = getString(R.string.btn_continue)
                            ViewExtensions.hide(binding.btnSettingAuto)
                        }
                    }
                    // Runs after the type switch for any successful type. Card details therefore
                    // overwrite the avatar and names set above, and for type 51 they redraw the
                    // purchase card block.
                    result.cardDetail?.let { bindProviderInfo(it, result.type) }
                }
                -1 -> {
                    // A failure hides the amount and recipient and shows the reason. It relabels
                    // the main button to retry and the second button to support; the type only
                    // picks the status text and the event.
                    ViewExtensions.hide(binding.llTransSuccess)
                    ViewExtensions.hide(binding.vlTransAmount)
                    ViewExtensions.show(binding.vlReasonError)
                    binding.btnTransaction.text = getString(R.string.btn_again)
                    when (result.type) {
                        1 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_cash_in_failed)
                            trackEvent("cashin_fail")
                        }
                        2 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_cash_out_failed)
                            trackEvent("cashout_fail")
                        }
                        3, 4 -> {
                            binding.vlTransStatus.text =
                                if (isTraditional) getString(R.string.msg_lucky_money_transfer_failed)
                                else getString(R.string.msg_transfer_failed)
                            trackEvent("transfer_fail")
                        }
                        6, 9 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_payment_failed)
                            trackEvent("billpayment_fail")
                        }
                        5 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_phone_recharge_fail)
                            trackEvent("phonetopup_fail")
                        }
                        51 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_buy_mobile_card_fail)
                        }
                        52 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_buy_data_fail)
                        }
                        13 -> {
                            binding.vlTransStatus.text = getString(R.string.mes_purchased_fpt_service_fail)
                        }
                        14, 15 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_payment_failed)
                        }
                    }
                    // The reason is shown as the server sent it; a null reason leaves the view
                    // empty.
                    binding.vlReasonError.text = result.reason
                    ViewExtensions.show(binding.btnSettingAuto)
                    binding.btnSettingAuto.text = getString(R.string.vl_send_request_support)
                }
                1 -> {
                    ViewExtensions.hide(binding.llTransSuccess)
                    ViewExtensions.hide(binding.vlTransAmount)
                    binding.btnTransaction.text = getString(R.string.btn_other_transaction)
                    // The waiting text is set for every type; only the listed types change buttons
                    // or log events.
                    binding.vlTransStatus.text = getString(R.string.msg_payment_waiting)
                    when (result.type) {
                        1 -> {
                            ViewExtensions.show(binding.vlMsgSystemWaiting)
                            ViewExtensions.show(binding.btnCreateGroup)
                            binding.btnSettingAuto.text = getString(R.string.vl_send_request_support)
                            ViewExtensions.hide(binding.btnCreateGroup)
                            trackEvent("cashin_processing")
                        }
                        2 -> {
                            ViewExtensions.show(binding.vlMsgSystemWaiting)
                            ViewExtensions.show(binding.btnCreateGroup)
                            binding.btnSettingAuto.text = getString(R.string.vl_send_request_support)
                            ViewExtensions.hide(binding.btnCreateGroup)
                            trackEvent("cashout_processing")
                        }
                        3 -> {
                            ViewExtensions.hide(binding.btnSettingAuto)
                            if (isTraditional) {
                                binding.vlTransStatus.text = getString(R.string.msg_lucky_money_transfer_processed)
                            }
                        }
                        6, 9 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_payment_waiting)
                            ViewExtensions.show(binding.vlMsgSystemWaiting)
                            ViewExtensions.show(binding.btnSettingAuto)
                            binding.btnSettingAuto.text = getString(R.string.vl_send_request_support)
                            ViewExtensions.hide(binding.btnCreateGroup)
                            binding.btnTransaction.text = getString(R.string.btn_other_transaction)
                            ViewExtensions.show(binding.btnTransaction)
                            // Both types 6 and 9 log billpayment_processing.
                            if (result.type != 6) {
                                if (result.type != 9) {
                                    trackEvent("phonetopup_processing")
                                } else {
                                    trackEvent("billpayment_processing")
                                }
                            } else {
                                trackEvent("billpayment_processing")
                            }
                            RxBus.publish(EventType.REFRESH_MY_VOUCHER)
                        }
                        // Types 5, 51 and 52 show the waiting note with no second button and ask
                        // listeners to refresh vouchers.
                        5, 51, 52 -> {
                            ViewExtensions.show(binding.vlMsgSystemWaiting)
                            ViewExtensions.hide(binding.btnCreateGroup)
                            ViewExtensions.hide(binding.btnSettingAuto)
                            RxBus.publish(EventType.REFRESH_MY_VOUCHER)
                        }
                        13 -> {
                            ViewExtensions.show(binding.vlMsgSystemWaiting)
                            ViewExtensions.show(binding.btnSettingAuto)
                            binding.btnSettingAuto.text = getString(R.string.vl_send_request_support)
                            ViewExtensions.hide(binding.btnCreateGroup)
                            ViewExtensions.show(binding.btnTransaction)
                        }
                        14, 15 -> {
                            binding.vlTransStatus.text = getString(R.string.msg_payment_waiting)
                        }
                    }
                }
            }
            hideShimmer()
        }
    }

    /**
     * Shows results from transferResult; initData drops nulls before they get here. Unlike
     * handleResult, it does not store transactionResponse, so group creation and the auto-pay
     * setup see nothing from it. Status 200 is a success. Other statuses are a failure, except for
     * rain lucky money, which gets the success layout.
     */
    fun handleTransferResult(result: TransactionResponse) {
        val isTraditionalMulti =
            transResult?.typeLuckyMoney == "LUCKY_MONEY_TRANSFER_TYPE_TRADITIONAL_MULTI"
        historyElement = HistoryElement(
            id = transResult?.txnId,
            type = result.type,
            typeName = result.typeName,
            orderCode = result.orderCode ?: result.contract,
            description = result.receiver
        )
        // Sets the icon, and may ask for the balance, before the code below decides between
        // success and failure.
        bindStatus(result.status ?: 0)
        if (result.status != 200) {
            // Rain lucky money keeps the success layout for any non-200 status and forces
            // statusCode to 200. Only the status text, and the icon for statuses other than -1,
            // tell failure from success.
            if (transResult?.typeLuckyMoney == "LUCKY_MONEY_TRANSFER_TYPE_RAIN") {
                ViewExtensions.show(binding.imvShareTransaction)
                var names = ""
                if (result.lstData != null) {
                    val list = result.lstData
                    if (list != null && list.isNotEmpty()) {
                        result.type?.let {
                            transResult?.type = it
                        }
                        for (item in list) {
                            // A comma follows each name unless that item's mobile equals the last
                            // item's mobile. Example: "ab cd" and "ef" with different mobiles give
                            // "Ab Cd, Ef".
                            names += if (item.mobile != list[list.size - 1].mobile)
                                formatName(item.userFullName) + ", "
                            else formatName(item.userFullName)
                        }
                    }
                }
                statusCode = 200
                ViewExtensions.show(binding.llTransSuccess)
                ViewExtensions.show(binding.vlTransAmount)
                ViewExtensions.show(binding.btnSettingAuto)
                // A result with no group (id null or 0), outside the multi traditional type, gets
                // the default group title over the names. A group result shows its own avatar and
                // name.
                if ((result.groupId == null || result.groupId == 0) && !isTraditionalMulti) {
                    val avatarUrl = ""
                    if (avatarUrl.isNotEmpty()
                        && !avatarUrl.contains("media/image/src/profile/default/avatar.jpg")
                        && avatarUrl != "-11"
                    ) {
                        ImageLoader.loadAvatar(requireBaseActivity(), binding.imvItemAvatar, avatarUrl)
                    } else {
                        binding.imvItemAvatar.setImageResource(R.mipmap.ic_avatr_group_dark)
                    }
                    ViewExtensions.show(binding.vlUserFullName)
                    binding.vlUserFullName.text = getString(R.string.tt_group_name_default)
                    binding.vlUserName.text = names
                } else {
                    ViewExtensions.show(binding.vlUserName)
                    val groupAvatar = result.groupAvatar
                    // The group avatar loads only when it is non-empty, is not the default avatar
                    // path and is not "-11"; otherwise the dark group icon is set.
                    if (!groupAvatar.isNullOrEmpty()
                        && !groupAvatar.contains("media/image/src/profile/default/avatar.jpg")
                        && groupAvatar != "-11"
                    ) {
                        ImageLoader.loadAvatar(requireBaseActivity(), binding.imvItemAvatar, groupAvatar)
                    } else {
                        binding.imvItemAvatar.setImageResource(R.mipmap.ic_avatr_group_dark)
                    }
                    // A null or empty group name falls back to the default group title.
                    binding.vlUserFullName.text =
                        if (result.groupName.isNullOrEmpty()) getString(R.string.tt_group_name_default)
                        else result.groupName
                    binding.vlUserName.text = names
                    ViewExtensions.hide(binding.btnSettingAuto)
                }
                if (result.status != -1) {
                    binding.vlTransStatus.text = getString(R.string.msg_lucky_money_rain_success)
                    notifyTransactionCompleted()
                    binding.imvTransStatus.setImageResource(R.mipmap.imv_status_success_light)
                } else {
                    binding.vlTransStatus.text = getString(R.string.msg_lucky_money_rain_fail)
                }
                val amountText = result.amount?.toString() ?: ""
                val moneyFormat = DecimalFormat("#,###")
                binding.vlTransAmount.setMoneyText(
                    if (amountText.isNotEmpty()) moneyFormat.format(
                        amountText.replace("\\.".toRegex(), "").toLong()
                    ).replace(",", ".") else amountText
                )
                ViewExtensions.hide(binding.btnCreateGroup)
                binding.btnTransaction.text = getString(R.string.btn_other_transaction)
                ViewExtensions.show(binding.btnTransaction)
                ViewExtensions.hide(binding.btnSettingAuto)
            } else {
                // Other failures set statusCode to -1 so onClick takes the retry and support
                // paths. Here the reason row stays hidden, unlike in handleResult.
                statusCode = -1
                ViewExtensions.hide(binding.llTransSuccess)
                ViewExtensions.hide(binding.vlTransAmount)
                ViewExtensions.hide(binding.vlReasonError)
                binding.btnTransaction.text = getString(R.string.btn_again)
                // Any type other than 8 gets the transfer failure text. Type 8 gets the claim
                // failure text, with a lucky money variant for the claim lucky money type.
                if (result.type != 8) {
                    trackEvent("transfer_fail")
                    binding.vlTransStatus.text =
                        if (isTraditionalMulti) getString(R.string.msg_lucky_money_transfer_failed)
                        else getString(R.string.msg_transfer_failed)
                } else {
                    trackEvent("moneyrequestQR_add_info")
                    binding.vlTransStatus.text =
                        if (transResult?.typeLuckyMoney == "LUCKY_MONEY_TRANSFER_TYPE_CLAIM")
                            getString(R.string.msg_send_lucky_money_claim_failed)
                        else getString(R.string.msg_send_claim_fail)
                }
                ViewExtensions.show(binding.btnSettingAuto)
                binding.btnSettingAuto.text = getString(R.string.vl_send_request_support)
            }
        } else {
            ViewExtensions.show(binding.imvShareTransaction)
            // Multi traditional and claim lucky money results are not saved as recent services.
            if (!isTraditionalMulti && transResult?.typeLuckyMoney != "LUCKY_MONEY_TRANSFER_TYPE_CLAIM") {
                saveRecentService(result.type)
            }
            var names = ""
            if (result.lstData != null) {
                val list = result.lstData
                if (list != null && list.isNotEmpty()) {
                    result.type?.let {
                        transResult?.type = it
                    }
                    for (item in list) {
                        names += if (result.type != 8) {
                            if (item.mobile != list[list.size - 1].mobile)
                                formatName(item.userFullName) + ", "
                            else formatName(item.userFullName)
                        } else {
                            if (item.mobile != list[list.size - 1].mobile)
                                formatName(item.userFullName) + ", "
                            else formatName(item.userFullName)
                        }
                    }
                }
            }
            statusCode = 200
            ViewExtensions.show(binding.llTransSuccess)
            ViewExtensions.show(binding.vlTransAmount)
            ViewExtensions.show(binding.btnSettingAuto)
            ViewExtensions.hide(binding.btnCreateGroup)
            binding.btnTransaction.text = getString(R.string.btn_other_transaction)
            ViewExtensions.show(binding.btnTransaction)
            // Only a result with no group asks for the balance here; for status 200, bindStatus
            // has already asked once.
            if ((result.groupId == null || result.groupId == 0) && !isTraditionalMulti) {
                notifyTransactionCompleted()
                binding.imvItemAvatar.setImageResource(R.mipmap.ic_avatr_group_light)
                ViewExtensions.show(binding.vlUserFullName)
                binding.vlUserFullName.text = getString(R.string.tt_group_name_default)
                binding.vlUserName.text = names
            } else {
                ViewExtensions.show(binding.vlUserName)
                val groupAvatar = result.groupAvatar
                if (!groupAvatar.isNullOrEmpty()
                    && !groupAvatar.contains("media/image/src/profile/default/avatar.jpg")
                    && groupAvatar != "-11"
                ) {
                    ImageLoader.loadAvatar(requireBaseActivity(), binding.imvItemAvatar, groupAvatar)
                } else {
                    binding.imvItemAvatar.setImageResource(R.mipmap.ic_avatr_group_dark)
                }
                binding.vlUserFullName.text =
                    if (result.groupName.isNullOrEmpty()) getString(R.string.tt_group_name_default)
                    else result.groupName
                binding.vlUserName.text = names
                ViewExtensions.hide(binding.btnSettingAuto)
            }
            // Non-8 types show the amount, grouped as in handleResult. Type 8 hides the amount and
            // shows the claim success text.
            if (result.type != 8) {
                RxBus.publish(EventType.REFRESH_TRANSACTION_DETAIL)
                trackEvent("transfer_successful")
                binding.vlTransStatus.text =
                    if (isTraditionalMulti) getString(R.string.txt_lucky_money_success)
                    else getString(R.string.msg_transfer_success)
                val amountText = result.amount?.toString() ?: ""
                val moneyFormat = DecimalFormat("#,###")
                binding.vlTransAmount.setMoneyText(
                    if (amountText.isNotEmpty()) moneyFormat.format(
                        amountText.replace("\\.".toRegex(), "").toLong()
                    ).replace(",", ".") else amountText
                )
            } else {
                RxBus.publish(EventType.REFRESH_TRANSACTION_DETAIL)
                trackEvent("moneyrequest_successful")
                binding.vlTransStatus.text =
                    if (transResult?.typeLuckyMoney == "LUCKY_MONEY_TRANSFER_TYPE_CLAIM")
                        getString(R.string.msg_send_lucky_money_claim_success)
                    else getString(R.string.msg_send_claim_success)
                ViewExtensions.hide(binding.vlTransAmount)
            }
            ViewExtensions.hide(binding.btnSettingAuto)
        }
        hideShimmer()
    }

    // status: -1 failed, 1 waiting, anything else is shown as success
    private fun bindStatus(status: Int) {
        // A null status arrives as 0 and takes the success branch, as 200 does. Every status
        // except 1 asks for a balance reload.
        when (status) {
            -1 -> {
                notifyTransactionCompleted()
                binding.imvTransStatus.setImageResource(R.mipmap.imv_status_fail_light)
            }
            1 -> binding.imvTransStatus.setImageResource(R.mipmap.imv_status_waiting_light)
            else -> {
                notifyTransactionCompleted()
                binding.imvTransStatus.setImageResource(R.mipmap.imv_status_success_light)
            }
        }
    }

    /**
     * Fills the avatar and names from a card detail. The avatar loads only when it is non-null,
     * while the names are always overwritten, even with null. Type 51 also swaps in the purchase
     * card block.
     */
    fun bindProviderInfo(info: TransactionDetail, type: Int?) {
        info.avatar?.let {
            ImageLoader.loadImage(requireBaseActivity(), binding.imvItemAvatar, info.avatar)
        }
        binding.vlUserFullName.text = info.userFullName
        binding.vlUserName.text = info.userName
        if (type == 51) {
            ViewExtensions.hide(binding.llTransSuccess)
            ViewExtensions.show(binding.llTransSuccessPurchaseCard)
            info.serviceImage?.let {
                ImageLoader.loadImage(requireBaseActivity(), binding.ivProvider, it)
            }
            binding.tvProviderName.text = info.serviceName
            // The service amount's text has its dots removed and is regrouped. In a default locale
            // that groups with commas, 20000 shows as 20.000.
            val text = info.serviceAmount.toString()
            val moneyFormat = DecimalFormat("#,###")
            binding.tmProviderAmount.setMoneyText(
                if (text.isNotEmpty()) moneyFormat.format(
                    text.replace("\\.".toRegex(), "").toLong()
                ).replace(",", ".") else text
            )
        }
    }

    override fun initData() {
        // Registers this fragment as the click listener for the six views that onClick handles.
        ViewExtensions.setOnClickListeners(
            this,
            binding.btnSettingAuto,
            binding.btnTransaction,
            binding.btnTransDetail,
            binding.imvCloseTransaction,
            binding.imvShareTransaction,
            binding.btnCreateGroup
        )
        // The transfer result feeds handleTransferResult. Payment and other transaction results
        // both feed handleResult.
        resultViewModel.transferResult.observe(this, Observer {
            // Null transfer results are dropped, while null payment and transaction results still
            // reach handleResult.
            if (it != null) handleTransferResult(it)
        })
        resultViewModel.paymentResult.observe(this, Observer {
            handleResult(it)
        })
        resultViewModel.transactionResult.observe(this, Observer {
            handleResult(it)
        })

        friendViewModel.deleteResponse.observe(this, Observer {
        })

        // The balance reloaded once the transaction finished is kept and told to the open
        // screens (home shows it).
        bankAuthViewModel.detailLiveData.observe(
            this,
            Observer { balance ->
                if (balance != null && balance.getBalance() != null) {
                    sharedPreferences.saveBalance(balance.getBalance())
                    RxBus.post(balance)
                }
            })
        resultViewModel.resetResponse.observe(this, Observer {
        })
    }

    /** A code or reference as shown on the result: trimmed, empty when there is none. */
    private fun formatDisplayText(value: String?): String = value?.trim().orEmpty()

    /** A recipient's name as listed on the result: single-spaced, each word capitalised. */
    private fun formatName(name: String?): String =
        name?.trim()?.split(Regex("\\s+"))?.filter { it.isNotEmpty() }
            ?.joinToString(" ") { word -> word.replaceFirstChar { it.titlecase() } }.orEmpty()

    /**
     * Keeps the service just used at the head of the recently used services (at most 10, no
     * repeats), read back by the screens that offer them again.
     */
    private fun saveRecentService(type: Int?) {
        // A null type saves nothing and leaves the list as it was.
        if (type == null) return
        val saved = sharedPreferences.getTrimmedString(KEY_RECENT_SERVICE).orEmpty()
        // An empty preference splits into one blank entry, which toIntOrNull drops, so the list
        // starts empty. Example: saved "5,3,8" and type 3 give [5,8], then [3,5,8], saved as
        // "3,5,8".
        val recent = saved.split(",").mapNotNull { it.trim().toIntOrNull() }.toMutableList()
        recent.remove(type)
        recent.add(0, type)
        // Only the first 10 entries are written back, so the oldest service drops off when an 11th
        // is added.
        sharedPreferences.saveString(KEY_RECENT_SERVICE, recent.take(10).joinToString(","))
    }

    /** A finished transaction moved money: the wallet balance is read again. */
    private fun notifyTransactionCompleted() {
        bankAuthViewModel.loadDetail()
    }

    /** Opens a support request about this transaction. */
    private fun openSupportRequest(element: HistoryElement?) {
        val bundle = Bundle()
        // A null element, before any result has been handled, is still put into the bundle.
        bundle.putParcelable("KEY_BUNDLE_DATA", element)
        baseActivity?.openActivity(SupportActivity::class.java, bundle, false)
    }

    /**
     * Runs from the 1000 ms timer in initView and again at the end of each handler, so it can run
     * twice for one result.
     */
    private fun hideShimmer() {
        binding.shimmerViewContainerAll.stopShimmer()
        ViewExtensions.hide(binding.shimmerViewContainerAll)
    }

    companion object {
        /**
         * The preference key under which saveRecentService keeps the comma-separated type list.
         */
        private const val KEY_RECENT_SERVICE = "KEY_RECENT_SERVICE"

        /** The result screen for the transaction in bundle's KEY_BUNDLE_DATA. */
        @JvmStatic
        fun newInstance(bundle: Bundle?): TransactionResultFragment {
            val fragment = TransactionResultFragment()
            // The bundle becomes the arguments that initView reads; a null bundle leaves
            // transResult null and no loader runs.
            fragment.arguments = bundle
            return fragment
        }
    }
}
