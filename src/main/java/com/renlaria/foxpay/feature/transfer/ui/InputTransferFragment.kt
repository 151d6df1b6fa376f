/*
 * Collects an amount, message, receivers and money source for a money transfer, and for the
 * lucky-money types (traditional, rain, claim) also a theme and a bag count, then starts the
 * matching server request. initView reads the arguments and prefills from a scanned QR, a restored
 * TransactionInfo, a group or a payment. initData wires the click handlers and registers observers
 * on the view models' LiveData. Continue validates the input and sends a single-receiver check, a
 * group transfer order, a group creation for several loose receivers, or a claim preconfirm when
 * claimId is set. onPaymentReady and onTransactionAuthorized then submit and confirm along the
 * same split by claim, receiver count, group and screen type, while receiver, friend-list and
 * theme screens report back through onActivityResult and the bank picker through the event bus.
 */
package com.renlaria.foxpay.feature.transfer.ui

import app.base.KeyboardHideListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import app.cardform.MoneySourceCallback
import app.transaction.BankResponse
import com.renlaria.foxpay.feature.profile.ui.BankLinkedFragment
import adapter.MoneySuggestionAdapter
import event.EventBus as RxBus
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UISelectBankLink
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.base.BaseTransactionFragment
import com.renlaria.foxpay.feature.onboarding.DlOnBoardingLuckyMoney
import com.renlaria.foxpay.feature.transfer.ui.luckymoney.LuckyMoneyFragment
import app.base.AnalyticsTracker
import app.base.ItemSpinnerAdapter
import app.ui.binding.TransferInputBinding
import app.friend3.FriendViewModel
import model.request.CreateGroupRequest
import app.model3.GroupFriends
import app.image.ImageLoader
import app.transfer.AmountTextWatcher
import app.transfer.KeyboardVisibilityListener
import app.transfer.TransferKeyboardTouchListener
import app.transfer.TransferResultObserver
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.qrscan.ScanQrResponse
import io.reactivex.disposables.Disposable
import app.transfer.TransferTypeSelectedListener
import app.transaction.CheckInfoResponse
import app.transaction.MoneySuggestionModel
import app.transaction.TransactionRequest
import app.transaction.TransactionResultResponse
import app.model2.EventsResponse
import app.model2.LuckyMoneyRainOption
import app.model2.ThemeRequest
import app.model2.TransactionInfo
import app.model2.TransferRequest
import app.util.ViewUtils
import app.model4.UserInfo
import app.util2.AppUtils
import app.util2.BackPressHandler
import viewmodel.TransferViewModel
import java.text.DecimalFormat
import java.util.Random

/**
 * Implements View.OnClickListener for the back, Continue, receivers, theme and remove-theme views
 * registered in initData, and BackPressHandler so that back first closes the number keyboard.
 */
class InputTransferFragment : BaseTransactionFragment(), View.OnClickListener,
    BackPressHandler {

    lateinit var binding: TransferInputBinding

    /**
     * Kept in a field and attached to the money field in initData; the bag-count field gets its
     * own AmountTextWatcher built with 0 instead of 1.
     */
    val amountWatcher = AmountTextWatcher(this, 1)

    /**
     * Bus subscription created in initView and disposed in onDestroy; being lateinit, it must have
     * been set before onDestroy reads it.
     */
    lateinit var eventsBusSelectBank: Disposable

    /**
     * One of the TYPE_SCREEN_* strings from the arguments, or null for a plain transfer; it picks
     * the title, default suggestions, checks, request type and exit target. A lucky_money payment
     * rewrites it to the claim type.
     */
    var screenType: String? = null
    /**
     * Filled from the arguments, a QR scan, a restored TransactionInfo or a receiver screen
     * result; null and empty both count as no receiver when Continue is pressed.
     */
    var selectedReceivers: ArrayList<UserInfo>? = null
    /**
     * Blank means no theme. Lucky-money types refuse Continue while it is blank, and non-claim
     * requests built by Continue carry it as idTheme.
     */
    var themeId: String = ""
    /**
     * A non-null groupId sends submissions down the group or multiple-transfer paths instead of
     * the single-receiver one.
     */
    var groupData: GroupFriends? = null
    var imageUrl: String? = null
    /**
     * Cleared once Continue starts creating a group from loose receivers; while it is true,
     * opening the receiver screen with a known group sets includeGroupId.
     */
    var canIncludeGroup = true
    /**
     * Passed to ReceiverTransferFragment as KEY_BUNDLE_DATA_ID; once set true it stays true.
     */
    var includeGroupId = false
    var lastInput = ""
    /**
     * Non-empty only when the screen answers a claim; it routes Continue, submitTransfer and
     * onTransactionAuthorized to the claim endpoints instead of the transfer ones.
     */
    var claimId: String? = null
    /**
     * Gate for opening the receiver screen on the traditional lucky-money type; divideMoney sets
     * it true again.
     */
    var isReady = true
    /**
     * Built by Continue for non-claim transfers and reused by submitGroupTransfer, which sends
     * nothing while it is null.
     */
    var transferRequest: TransferRequest? = null
    var paymentData: TransactionResultResponse? = null
    /**
     * Source of totalFee and feeAmount for every request built on Continue, and of foxFeeOld in
     * the TransactionInfo shown when the limit is exceeded.
     */
    var transferInfo: CheckInfoResponse? = null
    /**
     * When there is no claimId, initView restores amount, message, receivers, group, theme,
     * thumbnail and rain bag count from this argument.
     */
    var friendData: TransactionInfo? = null
    var note: String? = null
    /**
     * Set false when the receiver screen returns a claimed amount above zero.
     */
    var isDefaultAmount = true
    lateinit var mSpinnerAdapter: ItemSpinnerAdapter
    var qrData: ScanQrResponse? = null
    lateinit var uiSelectBankLink: UISelectBankLink

    var suggestionAdapter: MoneySuggestionAdapter? = null
    var lstSuggestion: ArrayList<MoneySuggestionModel>? = null
    /**
     * Three fixed suggestions chosen by screen type in initView and shown until fillSuggestions
     * puts lstSuggestion in their place.
     */
    lateinit var lstSuggestionDefault: ArrayList<MoneySuggestionModel>

    /**
     * Amount returned by the receiver screen under request 1022; zero or a missing extra leaves
     * the typed amount unchanged.
     */
    var claimedAmount: Long = 0L
    /**
     * searchViewModel receives the group-creation request from Continue and has its deleteResponse
     * observed; chooseViewModel receives the group friend-status lookups and has its lockResponse
     * observed.
     */
    val searchViewModel by viewModel<FriendViewModel>()
    val transferViewModel by viewModel<TransferViewModel>()
    val chooseViewModel by viewModel<FriendViewModel>()

    /**
     * Order matters: arguments are read before the title and theme, QR or restored data fill the
     * receivers before bindReceiver, a lucky_money payment overrides the theme before its image
     * loads, and the random message is set last.
     */
    override fun initView() {

        baseActivity?.setLightStatusBar()
        baseActivity?.let { ViewUtils.setNavigationBarLight(it) }

        // Every key is optional; a missing key leaves the field null, and with no arguments at all
        // the screen behaves as a plain transfer.
        arguments?.let {
            selectedReceivers = it.getParcelableArrayList("KEY_BUNDLE_DATA")
            claimId = it.getString("KEY_BUNDLE_CLAIM_ID")
            qrData = it.getParcelable("KEY_BUNDLE_DATA_QR")
            friendData = it.getParcelable("KEY_BUNDLE_DATA_FRIEND")
            paymentData = it.getParcelable("KEY_BUNDLE_DATA_PAYMENT")
            screenType = it.getString("KEY_BUNDLE_SCREEN")
        }

        // Lucky-money types show the theme picker and start from the theme saved as default, or
        // blank when none is saved; a plain transfer prefills the message with the user's full
        // name followed by the transfer word.
        binding.toolbar.txtTitle.text = when (screenType) {
            "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL", "TYPE_SCREEN_LUCKY_MONEY_CLAIM" -> {
                ViewUtils.show(binding.imvChooseThemeTransfer)
                themeId = sharedPreferences.getTrimmedString("KEY_LUCKY_MONEY_DEFAULT_THEME") ?: ""
                getString(R.string.txt_lucky_money_traditional)
            }
            "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN" -> {
                ViewUtils.show(binding.imvChooseThemeTransfer)
                themeId = sharedPreferences.getTrimmedString("KEY_LUCKY_MONEY_DEFAULT_THEME") ?: ""
                getString(R.string.txt_lucky_money_rain)
            }
            else -> {
                val userInfo = sharedPreferences.getUserInfo()
                binding.edtContent.setText("${userInfo?.userFullname} ${getString(R.string.txt_transfer)}")
                getString(R.string.btn_transfer)
            }
        }
        binding.inputMoneyBinding.edtMoney.requestFocus()
        bindNumberKeyboard(binding.myNumberKeyboard, binding.inputMoneyBinding.edtMoney)
        // The content is a LinearLayout here, so its keyboard-hiding touch is set directly.
        binding.contentLayout.setOnTouchListener(
            KeyboardHideListener(binding.myNumberKeyboard, binding.rcvSuggestion, this, 0)
        )
        setupMoneyInputTouch(
            null,
            binding.edtContent,
            binding.myNumberKeyboard,
            binding.inputMoneyBinding.edtMoney,
            binding.rcvSuggestion,
            binding.inputMoneyBinding.layoutMoney
        )

        // Suggestions are shown only together with the number keyboard.
        if (binding.myNumberKeyboard.isVisible) {
            ViewUtils.show(binding.rcvSuggestion)
        }

        // Both lists start empty; the defaults below are shown now, and lstSuggestion is filled
        // later by fillSuggestions.
        lstSuggestion = arrayListOf()
        lstSuggestionDefault = arrayListOf()

        // Each label groups thousands with dots and is paired with its plain value, e.g. "100.000"
        // with 100000. The claim type is not in this check, so it gets the plain-transfer amounts.
        if ((screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") || (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL")) {
            lstSuggestionDefault.add(MoneySuggestionModel("66.666", 66666L))
            lstSuggestionDefault.add(MoneySuggestionModel("88.888", 88888L))
            lstSuggestionDefault.add(MoneySuggestionModel("666.888", 666888L))
        } else {
            lstSuggestionDefault.add(MoneySuggestionModel("100.000", 100000L))
            lstSuggestionDefault.add(MoneySuggestionModel("200.000", 200000L))
            lstSuggestionDefault.add(MoneySuggestionModel("500.000", 500000L))
        }

        suggestionAdapter = MoneySuggestionAdapter(requireBaseActivity(), arrayListOf()) {
            // A tapped suggestion fills the amount field; one with no amount fills 0.
            binding.inputMoneyBinding.edtMoney.value = it.moneyValue ?: 0L
        }

        // With three columns the three suggestions sit side by side in one row.
        binding.rcvSuggestion.apply {
            layoutManager = GridLayoutManager(requireBaseActivity(), 3)
            adapter = suggestionAdapter
        }

        suggestionAdapter?.replaceData(lstSuggestionDefault)
        mSpinnerAdapter = ItemSpinnerAdapter(requireBaseActivity(), arrayListOf())

        // The spinner starts empty; when Continue builds a plain transfer, its selected item is
        // read as an EventsResponse.
        binding.spnTypeTransfer.adapter = mSpinnerAdapter
        binding.spnTypeTransfer.onItemSelectedListener = TransferTypeSelectedListener(this)

        // A scanned QR wins over the restored data and group below: it fixes the receiver and,
        // when it carries a positive amount, locks the money field to that amount. Without a QR
        // the run block restores state instead.
        qrData?.let {
            if ((it.amount ?: 0L) > 0L) {
                binding.inputMoneyBinding.apply {
                    edtMoney.also { l ->
                        l.isEnabled = false
                        l.isClickable = false
                    }
                    layoutMoney.also { l ->
                        l.isEnabled = false
                        l.isClickable = false
                    }

                    // The !! holds because the check above passes only for a non-null amount above
                    // zero.
                    edtMoney.value = it.amount!!
                }
            }
            ViewUtils.hide(binding.myNumberKeyboard)
            ViewUtils.hide(binding.rcvSuggestion)
            // The QR receiver gets btnAction "true" and is appended to any receivers already
            // passed in the arguments.
            UserInfo(
                userId = it.userId,
                userName = it.phone,
                userFullname = it.receiver,
                userAvatar = it.avatar,
                btnAction = "true"
            ).also { receiver ->
                if (selectedReceivers == null) {
                    selectedReceivers = ArrayList()
                }
                selectedReceivers?.add(receiver)
            }

        } ?: run {
            // Restoring happens only outside a claim; with a claimId the receivers come solely
            // from the KEY_BUNDLE_DATA argument.
            if (claimId.isNullOrEmpty()) {
                friendData?.let { data ->

                    if (data.typeScreen == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                        binding.edtBagCount.setText(data.bagCount)
                    }

                    themeId = data.themeId
                    // The stored thumbnail URL is shown at once; imageUrl itself is set further
                    // down, and only when themeId is non-blank.
                    data.thumbnails?.let {
                        ViewUtils.show(binding.imvRemoveSelected)
                        ImageLoader.load(
                            requireBaseActivity(),
                            binding.imvChooseThemeTransfer,
                            it
                        )
                    }
                    sharedPreferences.saveTransferInfo(null)
                    binding.inputMoneyBinding.edtMoney.value = data.amount ?: 0L
                    binding.edtContent.setText(data.content)
                    selectedReceivers = data.friends
                    // A restored group also fetches its friend status, whose answer reaches the
                    // lockResponse observer registered in initData.
                    if (data.groupId != null) {
                        groupData = GroupFriends(groupId = data.groupId)
                        chooseViewModel.getFriendStatus(requireBaseActivity(), data.groupId, true)
                    }
                }
            }
            // The group from the arguments is used only when no receivers were found so far and
            // there is no claim.
            if (selectedReceivers.isNullOrEmpty()) {
                if (claimId.isNullOrEmpty()) {
                    groupData =
                        arguments?.getParcelable("KEY_BUNDLE_DATA_GROUP")
                    groupData?.let {
                        chooseViewModel.getFriendStatus(
                            requireBaseActivity(),
                            it.groupId,
                            true
                        )
                    }
                }
            }
        }

        // A lucky_money payment overrides the screen type and the theme set above. This must run
        // after those steps, and before the theme image is loaded below. idTheme is required to
        // be non-null here.
        paymentData?.let {
            if (it.transferType == "lucky_money") {
                binding.toolbar.txtTitle.text =
                    getString(R.string.txt_lucky_money_traditional)
                screenType = "TYPE_SCREEN_LUCKY_MONEY_CLAIM"
                themeId = it.idTheme!!
            }
        }
        // Example: themeId "abc" gives the BASE_URL_API_CONTENT string followed by
        // /luckymoney/assets/img/lx_thumb/abc.png. Continue later stores this URL as thumbnails
        // when the limit check fails.
        if (themeId.isNotBlank()) {
            ViewUtils.show(binding.imvRemoveSelected)
            imageUrl =
                requireBaseActivity().getString(R.string.BASE_URL_API_CONTENT) + "/luckymoney/assets/img/lx_thumb/" + themeId + ".png"
            ImageLoader.load(
                requireBaseActivity(),
                binding.imvChooseThemeTransfer,
                imageUrl
            )
        }
        // With null avatar and group name, several receivers show the default group name, and
        // nothing is drawn when there are no receivers.
        bindReceiver(null, null)

        // The picker starts from the source kept in friendData when one was passed in.
        uiSelectBankLink = friendData?.bankLinkOld?.let { UISelectBankLink("transfer", true, it) }
            ?: UISelectBankLink("transfer", true)

        // Tapping the chosen source again (code 12) opens the list of transfer sources; the pick
        // comes back on the bus below.
        uiSelectBankLink.callback = MoneySourceCallback { code, bank ->
            if (code == 12) {
                addFragment(BankLinkedFragment(), Bundle().apply {
                    putString("KEY_BUNDLE_SCREEN", "transfer")
                    putParcelable("KEY_BUNDLE_DATA", bank)
                })
            }
        }

        addBankLinkFragment(uiSelectBankLink)

        // This subscription lives until onDestroy disposes it.
        // Only picks posted from now on count: a kept one of an earlier screen would reach the
        // picker before its views exist.
        eventsBusSelectBank =
            RxBus.bus.subscribe { event ->
                if (event is BankResponse && isVisible) uiSelectBankLink.fillBankLink(event)
            }

        // Touches on the bank area and the main list go to TransferKeyboardTouchListener with
        // indices 0 and 1; initData adds indices 2 and 3 for the message and bag-count fields.
        binding.viewBankLinked.setOnTouchListener(TransferKeyboardTouchListener(this, 0))
        binding.rcvInputTransfer.setOnTouchListener(TransferKeyboardTouchListener(this, 1))

        // keyboard
        binding.myNumberKeyboard.setListener(
            KeyboardVisibilityListener(
                this, 0
            )
        )

        // guide lucky money transfer rain, shown only once
        if (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
            // The flag is saved before the dialog is shown, so the guide stays hidden later even
            // if it is dismissed at once; keyboard and suggestions are hidden while it shows.
            if (!sharedPreferences.getBoolean("KEY_SHOW_GUIDE_LUCKY_MONEY")) {
                sharedPreferences.saveBoolean("KEY_SHOW_GUIDE_LUCKY_MONEY", true)

                ViewUtils.hide(binding.myNumberKeyboard)
                ViewUtils.hide(binding.rcvSuggestion)
                baseActivity?.let {
                    DlOnBoardingLuckyMoney(it).show(
                        childFragmentManager,
                        "GUIDE_LUCKY"
                    )
                }
            }
        }

        // Runs last, so for both lucky-money sending types it replaces any message set earlier,
        // including content restored from friendData; the claim type is not in this check and
        // keeps its message.
        if (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN" || screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL") {
            binding.edtContent.setText(randomLixiText())
        }

    }

    /**
     * binding is lateinit, so any method that reads it before this has run throws.
     */
    override fun createContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?
    ): View {
        binding = TransferInputBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Always returns true, so back is consumed: the first press only closes the number keyboard,
     * and a later one leaves the screen.
     */
    override fun onBackPressed(): Boolean {
        if (binding.myNumberKeyboard.isVisible) {
            hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
        } else {
            hideKeyboardAndExit()
        }
        return true
    }

    /**
     * Handles results from the screens this fragment opens: 1022 from ReceiverTransferFragment,
     * 1011 from TransferFragment and 1023 from ChooseThemeFragment. Any other code, or a result
     * that is not RESULT_OK, is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1022 && resultCode == Activity.RESULT_OK) {
            // A missing extra leaves selectedReceivers null, and bindReceiver then returns without
            // drawing.
            selectedReceivers = data?.getParcelableArrayListExtra("KEY_BUNDLE_DATA_FRIEND")
            claimedAmount = data?.getLongExtra("KEY_BUNDLE_DATA", 0) ?: 0
            if (claimedAmount > 0) {
                isDefaultAmount = false
                binding.inputMoneyBinding.edtMoney.setText(claimedAmount.toString())
            }
            // The group's cover and name are read before groupData is cleared; after that the
            // returned receivers count as loose, so Continue no longer takes the group path.
            bindReceiver(groupData?.coverImg, groupData?.groupName)
            groupData = null
        } else if (requestCode == 1011 && resultCode == Activity.RESULT_OK) {
            selectedReceivers =
                data?.getParcelableArrayListExtra("KEY_BUNDLE_DATA_FRIEND")
            val groupFriends =
                data?.getParcelableExtra<GroupFriends?>("KEY_BUNDLE_DATA_GROUP")
            // A returned group triggers a friend-status lookup handled by the lockResponse
            // observer; without one the returned receivers are shown and submitted at once.
            if (groupFriends != null) {
                chooseViewModel.getFriendStatus(
                    requireBaseActivity(),
                    groupFriends.groupId,
                    true
                )
            } else {
                bindReceiver(null, null)
                submitTransfer()
            }
        } else if ((requestCode == 1023) && (resultCode == Activity.RESULT_OK)) {
            // A missing id becomes blank, which the lucky-money check on Continue rejects; the
            // image is shown only when a URL came back.
            themeId = data?.getStringExtra("KEY_BUNDLE_DATA") ?: ""
            imageUrl = data?.getStringExtra("KEY_BUNDLE_DATA_MENU")
            imageUrl?.let {
                ViewUtils.show(binding.imvRemoveSelected)
                ImageLoader.load(
                    requireBaseActivity(),
                    binding.imvChooseThemeTransfer,
                    it
                )
            }
            // A failed check may have left Continue disabled, so a theme result enables it again.
            binding.btnContinueTransfer.isEnabled = true
            ViewUtils.hide(binding.vlErrorMessage)
        }
    }

    fun getMessage() = binding.edtContent.text.toString()

    /** After the chosen theme is removed: no theme image, and Continue may be tried again. */
    fun refreshState() {
        imageUrl = null
        ViewUtils.hide(binding.vlErrorMessage)
        binding.btnContinueTransfer.isEnabled = true
    }

    /** The receivers' names, comma-separated (the phone number where a name is missing). */
    fun receiversName(receivers: List<UserInfo>): String =
        receivers.joinToString(", ") { it.userFullname?.takeIf { n -> n.isNotBlank() } ?: it.userName.orEmpty() }

    /**
     * Clearing isClickable stops the tapped view from producing another click for one second, so a
     * quick double tap cannot send two requests; the when below still runs for this tap.
     */
    override fun onClick(v: View?) {
        v?.takeIf { it.isClickable }?.run {
            isClickable = false
            postDelayed({ isClickable = true }, 1000)
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                hideKeyboardAndExit()
            }

            R.id.llBankInfo -> {
                hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
            }

            // Hides the system keyboard through the focused view, or through a new View when
            // nothing has focus, then opens the theme chooser with the sender, amount and message
            // for a preview; the pick returns as request 1023.
            R.id.imvChooseThemeTransfer -> {
                baseActivity?.let { activity ->
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    val view: View = activity.currentFocus ?: View(activity)
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                }
                val themeRequest = ThemeRequest()
                themeRequest.avaSender = AppUtils.getAvatarUrlOrDefault(
                    requireBaseActivity(),
                    sharedPreferences.getUserInfo()?.userAvatar
                )
                themeRequest.nameSender = sharedPreferences.getUserInfo()?.userFullname
                themeRequest.moneyAmount = getAmount()
                themeRequest.lixiContent = getMessage()
                val bundle = Bundle()
                bundle.putParcelable("KEY_BUNDLE_DATA", themeRequest)
                bundle.putString("KEY_BUNDLE_DATA_ID", themeId)
                addFragmentForResult(ChooseThemeFragment(), bundle, 1023)
            }

            // The button is disabled first and stays disabled on the error branches until
            // refreshState or a theme result enables it. Checks run in order: amount, receivers,
            // then a chosen theme for lucky-money types, then the limit.
            R.id.btnContinueTransfer -> {
                binding.btnContinueTransfer.isEnabled = false
                if (claimId.isNullOrEmpty()) {
                    var canSubmit = false
                    if (getAmount() == 0L) {
                        ViewUtils.show(binding.vlErrorMessage)
                        binding.vlErrorMessage.text = getString(R.string.msg_must_input_money)
                    } else if ((selectedReceivers?.size ?: 0) <= 0) {
                        ViewUtils.show(binding.vlErrorMessage)
                        binding.vlErrorMessage.text = getString(R.string.msg_list_must_receiver_not_empty)
                    } else if ((screenType != "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN"
                                && screenType != "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL"
                                && screenType != "TYPE_SCREEN_LUCKY_MONEY_CLAIM")
                        || themeId.isNotBlank()
                    ) {
                        val currentBankLink = uiSelectBankLink.currentBankLink
                        // bank link type 1 is limited by the stored transfer limit
                        if (currentBankLink?.idPiType == 1 && getAmount() > sharedPreferences.getTransactionLimitDaily()) {
                            // Over the limit, everything typed is packed into a TransactionInfo
                            // for showBalanceNotEnough, with the bag-count text in bagCount and
                            // the theme URL in thumbnails, the same fields initView restores from
                            // friendData.
                            baseActivity?.showBalanceNotEnough(
                                TransactionInfo(
                                    amount = getAmount(),
                                    content = getMessage(),
                                    friends = selectedReceivers,
                                    foxFeeOld = transferInfo,
                                    groupId = groupData?.groupId,
                                    claimId = claimId,
                                    bagCount = getAmountText(),
                                    typeScreen = screenType,
                                    thumbnails = imageUrl,
                                    themeId = themeId
                                )
                            )
                            canSubmit = false
                        } else {
                            canSubmit = true
                        }
                    } else {
                        baseActivity?.showNotificationDialog(
                            getString(R.string.msg_lucky_money_required_theme)
                        )
                    }
                    if (canSubmit) {
                        trackEvent("transfer_add_info")
                        transferRequest = TransferRequest()
                        val currentBankLink = uiSelectBankLink.currentBankLink
                        transferRequest!!.idPiType = currentBankLink?.idPiType
                        transferRequest!!.idPiFrom = currentBankLink?.bankLinkId
                        transferRequest!!.totalFee = transferInfo?.totalFee
                        transferRequest!!.feeAmount = transferInfo?.feeAmount
                        // Plain transfers take their type from the spinner: an event with idEvent
                        // -1 means a normal transfer, any other id a bonus transfer for that
                        // event; with nothing selected, transferType stays unset.
                        if (screenType != "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL"
                            && screenType != "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN"
                            && screenType != "TYPE_SCREEN_LUCKY_MONEY_CLAIM"
                        ) {
                            val event: EventsResponse? =
                                if (binding.spnTypeTransfer.selectedItem == null) {
                                    null
                                } else {
                                    binding.spnTypeTransfer.selectedItem as EventsResponse
                                }
                            if (event != null) {
                                if (event.idEvent != -1) {
                                    transferRequest!!.transferType = "bonus"
                                    transferRequest!!.idEvent = event.idEvent
                                } else {
                                    transferRequest!!.transferType = "normal"
                                    transferRequest!!.idEvent = null
                                }
                            }
                        } else {
                            transferRequest!!.transferType = "lucky_money"
                            transferRequest!!.idEvent = null
                        }
                        transferRequest!!.idTheme = themeId
                        // One receiver without a group goes to checkTransfer and stops here;
                        // amount and description are set only on this path, and the group path
                        // sets them in submitGroupTransfer.
                        if (selectedReceivers?.size == 1 && groupData?.groupId == null) {
                            transferRequest!!.idCustomerReceive = selectedReceivers!![0].userId
                            transferRequest!!.amount = getAmount()
                            transferRequest!!.description = getMessage()
                            getTransferViewModel().checkTransfer(requireBaseActivity(), transferRequest!!)
                            return
                        }
                        if (groupData?.groupId != null) {
                            submitGroupTransfer()
                        } else {
                            // Several loose receivers: nothing is sent yet; canIncludeGroup is
                            // cleared so that the receiver screen no longer marks a group for
                            // inclusion, and a missing userId is sent as an empty string.
                            val receivers = selectedReceivers!!
                            canIncludeGroup = false
                            val userIds = ArrayList<String>()
                            receivers.forEach {
                                userIds.add(it.userId ?: "")
                            }
                            // A group of the chosen users is made first; the transfer then goes to it.
                            searchViewModel.getFriendDetail(
                                requireBaseActivity(),
                                CreateGroupRequest(friends = userIds)
                            )
                        }
                    }
                } else {
                    // Claim: amount, message, fees and source go to preconfirmClaim, typed
                    // lucky_money with the theme for lucky-money claims and demanding_money
                    // otherwise; no amount or receiver check runs, and the answer arrives on
                    // requestResult.
                    val currentBankLink = uiSelectBankLink.currentBankLink
                    val request = TransferRequest(
                        amount = getAmount(),
                        totalFee = transferInfo?.totalFee,
                        feeAmount = transferInfo?.feeAmount,
                        description = getMessage(),
                        idClaim = claimId,
                        idPiType = currentBankLink?.idPiType,
                        idPiFrom = currentBankLink?.bankLinkId
                    )
                    if (screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                        request.transferType = "lucky_money"
                        request.idTheme = themeId
                    } else {
                        request.transferType = "demanding_money"
                    }
                    val viewModel = getTransferViewModel()
                    AnalyticsTracker.onRequestStart()
                    viewModel.repository.execute(
                        viewModel.repository.api.preconfirmClaim(request),
                        viewModel.requestResult
                    )
                }
            }

            R.id.llInfoReceivers -> {
                // The group flag is set only while a group is known and no group has been created
                // from loose receivers.
                val groupId = groupData?.groupId ?: -1
                if (groupId != -1 && canIncludeGroup) {
                    includeGroupId = true
                }
                // The traditional type opens the receiver screen only while isReady is true; the
                // rain type opens TransferFragment with the selected receivers or, when there are
                // none, the group and its friends; other types open the receiver screen directly.
                if (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL") {
                    if (isReady) {
                        getAmount()
                        val bundle = Bundle()
                        bundle.putParcelableArrayList("KEY_BUNDLE_DATA_FRIEND", selectedReceivers)
                        bundle.putLong("KEY_BUNDLE_DATA", getAmount())
                        // The same -1 default used above when no group is known.
                        bundle.putInt("KEY_BUNDLE_DATA_GROUP", groupData?.groupId ?: -1)
                        bundle.putBoolean("KEY_BUNDLE_DATA_ID", includeGroupId)
                        addFragmentForResult(ReceiverTransferFragment(), bundle, 1022)
                    }
                } else {
                    if (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                        val bundle = Bundle()
                        bundle.putString("KEY_BUNDLE_SCREEN", screenType)
                        val receivers = selectedReceivers
                        if (receivers != null) {
                            bundle.putParcelableArrayList("KEY_BUNDLE_DATA_FRIEND_SELECTED", receivers)
                        } else {
                            bundle.putParcelable("KEY_BUNDLE_DATA_GROUP", groupData)
                            bundle.putParcelableArrayList(
                                "KEY_BUNDLE_DATA_FRIEND_SELECTED",
                                groupData?.friends ?: ArrayList()
                            )
                        }
                        addFragmentForResult(TransferFragment(), bundle, 1011)
                        return
                    }
                    getAmount()
                    val bundle = Bundle()
                    bundle.putParcelableArrayList("KEY_BUNDLE_DATA_FRIEND", selectedReceivers)
                    bundle.putLong("KEY_BUNDLE_DATA", getAmount())
                    bundle.putInt("KEY_BUNDLE_DATA_GROUP", groupData?.groupId ?: -1)
                    bundle.putBoolean("KEY_BUNDLE_DATA_ID", includeGroupId)
                    addFragmentForResult(ReceiverTransferFragment(), bundle, 1022)
                }
            }

            // Clears the theme and puts back the default picture, so Continue on a lucky-money
            // type asks for a theme again.
            R.id.imvRemoveSelected -> {
                themeId = ""
                ViewUtils.hide(binding.imvRemoveSelected)
                refreshState()
                binding.imvChooseThemeTransfer.setImageResource(R.mipmap.imv_lixi_default_light)
            }
        }
    }


    /**
     * Splits the total over the selected receivers by userId: a receiver with moneyDivider set by
     * divideMoney keeps that share, the others get an equal integer share, e.g. 100000 over 3
     * receivers gives 33333 each. It needs the transferRequest built by Continue, which has
     * already checked the receivers, and the answer arrives on requestResult.
     */
    fun submitGroupTransfer() {
        val receivers = hashMapOf<String?, Long>()
        selectedReceivers!!.forEach {
            val amount =
                if (it.moneyDivider == null)
                    getAmount() / selectedReceivers!!.size else
                    it.moneyDivider!!

            receivers[it.userId] = amount
        }
        val request = transferRequest
        if (request != null) {
            request.data = receivers
            request.amount = getAmount()
            request.description = getMessage()
            request.idGroup = groupData?.groupId?.toString()
            addLuckyMoneyInfo(request)
            val viewModel = getTransferViewModel()
            AnalyticsTracker.onRequestStart()
            viewModel.repository.execute(
                viewModel.repository.api.createMultipleTransferOrder(request),
                viewModel.requestResult
            )
        }
    }

    /**
     * Only the rain type gets a LuckyMoneyRainOption, holding the full amount and the bag count;
     * an empty or non-numeric bag count becomes 0 packages.
     */
    fun addLuckyMoneyInfo(request: TransferRequest) {
        if (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
            val option = LuckyMoneyRainOption()
            option.totalAmount = getAmount()
            option.packageQuantity =
                try {
                    binding.edtBagCount.text.toString().toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    0
                }
            request.luckyMoneyRainOption = option
        }
    }

    /**
     * The JVM name differs because the transferViewModel property already has a getter with the
     * signature getTransferViewModel().
     */
    @JvmName("getTransferViewModelValue")
    fun getTransferViewModel(): TransferViewModel = transferViewModel

    /**
     * Does nothing once the activity is gone. Lucky-money types go back to LuckyMoneyFragment
     * instead of closing, and other types finish the activity if needed.
     */
    fun hideKeyboardAndExit() {
        baseActivity?.takeIf { it.isActivityAlive() }?.run {
            val activity: Activity = requireBaseActivity()
            val inputMethodManager: InputMethodManager =
                activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            //Find the currently focused view, so we can grab the correct window token from it.
            var view: View? = activity.currentFocus
            if (view == null) {
                view = View(activity)
            }
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
            when (screenType) {
                "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL", "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN", "TYPE_SCREEN_LUCKY_MONEY_CLAIM" -> {
                    replaceFragment(LuckyMoneyFragment(), null)
                }
                else -> {
                    finishActivityIfNeeded()
                }
            }
        }
    }

    /**
     * A null response changes nothing. Otherwise Continue is enabled, a positive fee replaces the
     * free-fee label, and the cashback line is shown only for a positive cashback.
     */
    fun bindCheckInfo(checkInfo: CheckInfoResponse?) {
        if (checkInfo != null) {
            BaseFragment.setButtonEnabled(true, binding.btnContinueTransfer)
            if ((checkInfo.fee ?: 0L) > 0L) {
                ViewUtils.hide(binding.txtFreeFee)
                ViewUtils.show(binding.txtFee)
                val fee = checkInfo.fee?.toString() ?: ""
                val moneyFormat = DecimalFormat("#,###")
                binding.txtFee.setMoneyText(
                    if (fee.isNotEmpty()) {
                        // Dots are stripped before parsing, the digits are grouped with #,### and
                        // the commas turned into dots, e.g. a fee of 1500000 becomes "1,500,000"
                        // and then "1.500.000".
                        moneyFormat.format(fee.replace("\\.".toRegex(), "").toLong()).replace(",", ".")
                    } else {
                        fee
                    }
                )
            } else {
                ViewUtils.show(binding.txtFreeFee)
                ViewUtils.hide(binding.txtFee)
            }
            if ((checkInfo.cashback ?: 0L) > 0L) {
                ViewUtils.show(binding.txtCashback)
                binding.txtCashback.setSimpleMoneyText(checkInfo.cashback)
            } else {
                ViewUtils.hide(binding.txtCashback)
            }
        }
    }

    /**
     * One receiver and no group name shows that user's avatar, name, verified mark (only when
     * kyced is true) and user name; otherwise the group avatar, the group name or the default
     * name, and the comma-separated receiver names are shown.
     */
    fun bindReceiver(avatar: String?, groupName: String?) {
        val receivers = selectedReceivers ?: return
        if (receivers.size == 1 && groupName.isNullOrEmpty()) {
            val receiver = receivers[0]
            AppUtils.loadAvatar(requireBaseActivity(), binding.imvAvatarReceiver, receiver.userAvatar)
            binding.txtReceiverName.text = receiver.userFullname
            if (receiver.kyced == true) {
                ViewUtils.show(binding.imvVerified)
            } else {
                ViewUtils.hide(binding.imvVerified)
            }
            binding.txtReceiverInfo.text = receiver.userName
        } else {
            ViewUtils.hide(binding.imvVerified)
            AppUtils.loadAvatarImage(requireBaseActivity(), binding.imvAvatarReceiver, avatar, true)
            binding.txtReceiverName.text =
                if (groupName.isNullOrEmpty()) getString(R.string.tt_group_name_default) else groupName
            binding.txtReceiverInfo.text = receiversName(receivers)
        }
    }

    /**
     * Splits amount over the receivers in whole units and writes each share into moneyDivider,
     * where submitTransfer and submitGroupTransfer read it. Example: 100 over 3 gives remainder 1
     * and share 33, so the first receiver gets 34 and the others 33. A null or empty list writes
     * nothing, but isReady is still set true.
     */
    fun divideMoney(receivers: ArrayList<UserInfo>?, amount: Long) {
        if (receivers != null) {
            val size = receivers.size
            if (size > 0) {
                val count = size.toLong()
                val remainder = amount % count
                val share = (amount - remainder) / count
                // the first receiver also gets the remainder
                for (i in 0 until receivers.size) {
                    if (i == 0) {
                        receivers[i].moneyDivider = share + remainder
                    } else {
                        receivers[i].moneyDivider = share
                    }
                }
            }
        }
        isReady = true
    }

    /**
     * Marks the flow inactive in sharedPreferences and ends the bank-picker bus subscription, so
     * no later event reaches this fragment's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        sharedPreferences.setFlowActive(false)
        if (!eventsBusSelectBank.isDisposed) {
            eventsBusSelectBank.dispose()
        }
    }

    /**
     * Each string_lixi entry is split at its first | into a numeric key and a message. A random
     * number from 0 to count minus 1 is then looked up as a key, so the keys must cover exactly
     * that range or the !! throws; an entry without | or with a non-numeric key throws while
     * parsing.
     */
    fun randomLixiText(): String {
        val contents: SparseArray<String?> = SparseArray()
        for (s in resources.getStringArray(R.array.string_lixi)) {
            s.split("\\|".toRegex(), 2).toTypedArray().apply {
                contents[this[0].toInt()] = this[1]
            }
        }

        val random = Random()
        val index = random.nextInt(contents.size())
        return contents[index]!!
    }

    /**
     * The submit that follows uses the same split by claim, receiver count, group and screen type
     * as Continue.
     */
    override fun onPaymentReady() {
        submitTransfer()
    }

    override fun onTransactionAuthorized(transRequest: TransactionRequest, uuid: String?) {
        // A claim id routes confirmation to the claim endpoint. Otherwise a single receiver
        // without a group, outside rain, is confirmed through the view model, and the rest go
        // through submitTransferConfirm with the rain options added.
        if (!claimId.isNullOrEmpty() && (claimId?.length ?: 0) > 0) {
            val viewModel = getTransferViewModel()
            val request = TransferRequest(
                credential = uuid,
                idTxn = transRequest.idTxn,
                token = transRequest.token,
                idClaim = claimId,
                transferType = if (screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") "lucky_money" else "demanding_money"
            )
            AnalyticsTracker.onRequestStart()
            viewModel.repository.execute(
                viewModel.repository.api.confirmClaim(request),
                viewModel.authResult
            )
        } else {
            if (selectedReceivers != null && selectedReceivers?.size == 1 && groupData?.groupId == null && screenType != "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                getTransferViewModel().confirmSingleTransfer(
                    TransferRequest(
                        credential = uuid,
                        idTxn = transRequest.idTxn,
                        token = transRequest.token
                    )
                )
            } else {
                val viewModel = getTransferViewModel()
                val request = TransferRequest(
                    credential = uuid,
                    idTxn = transRequest.idTxn,
                    token = transRequest.token
                )
                addLuckyMoneyInfo(request)
                viewModel.repository.execute(
                    viewModel.repository.api.confirmMultipleTransfer(request),
                    viewModel.authResult
                )
            }
        }
    }

    /**
     * Sends the validation or claim request, either when payment is ready or after a friend-list
     * result without a group. Outside a claim, nothing is sent for a zero amount or null
     * receivers.
     */
    fun submitTransfer() {
        if (claimId.isNullOrEmpty()) {
            val receivers = selectedReceivers
            if (getAmount() > 0 && receivers != null) {
                val request = TransferRequest()
                request.idPiType = uiSelectBankLink.currentBankLink?.idPiType
                request.idPiFrom = uiSelectBankLink.currentBankLink?.bankLinkId
                // The rain type always takes the multiple path, even with one receiver.
                if (receivers.size == 1 && (groupData?.groupId == null) && screenType != "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                    request.amount = getAmount()
                    request.idCustomerReceive = receivers[0].userId
                    getTransferViewModel().submitSingleTransfer(request)
                } else {

                    val amountLixi = try {
                        getAmountText().toLong()
                    } catch (e: Exception) {
                        e.printStackTrace()
                        0L
                    }
                    // For the rain type, a bag count that is empty, zero or not a number stops
                    // here without any message.
                    if ((amountLixi <= 0) && (screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN")) {
                        return
                    }


                    // Keyed by userId, so receivers sharing a userId, or several without one, end
                    // up as one entry holding the last amount written.
                    val amounts = hashMapOf<String?, Long>()
                    receivers.forEach {
                        val amount =
                            if (it.moneyDivider == null)
                                getAmount() / receivers.size else
                                it.moneyDivider!!
                        amounts[it.userId] = amount
                    }
                    request.data = amounts
                    addLuckyMoneyInfo(request)
                    val viewModel = getTransferViewModel()
                    AnalyticsTracker.onRequestStart()
                    viewModel.repository.execute(
                        viewModel.repository.api.validateMultipleTransfer(request),
                        viewModel.transferResult
                    )
                }
            }
        } else {
            // Claim: only amount and money source go to requestClaim, and the answer arrives on
            // directResult.
            val currentBankLink = uiSelectBankLink.currentBankLink
            val request =
                TransferRequest(
                    idClaim = claimId,
                    idPiType = currentBankLink?.idPiType,
                    idPiFrom = currentBankLink?.bankLinkId,
                    amount = getAmount()
                )

            val viewModel = getTransferViewModel()
            AnalyticsTracker.onRequestStart()
            viewModel.repository.execute(
                viewModel.repository.api.requestClaim(request),
                viewModel.directResult
            )
        }
    }

    /**
     * The money field's value, or 0 when it has none; every check and request reads the amount
     * through this method.
     */
    fun getAmount(): Long {
        return binding.inputMoneyBinding.edtMoney?.value ?: 0L
    }

    /**
     * Returns "0" for an empty field; callers parse the text and fall back to 0 when it is not a
     * number.
     */
    fun getAmountText(): String {
        return if (binding.edtBagCount.text.isNullOrEmpty()) {
            "0"
        } else {
            binding.edtBagCount.text.toString()
        }
    }

    /**
     * Registers one TransferResultObserver per LiveData with its own index from 0 to 6. The branch
     * hides the type spinner for lucky-money types, shows the bag count only for rain and observes
     * extraResult only for other types; if initView has not run, screenType is null and the else
     * branch applies.
     */
    override fun initData() {
        super.initData()

        ViewUtils.setOnClickListeners(
            this,
            binding.toolbar.imvToolbarLeft,
            binding.btnContinueTransfer,
            binding.llInfoReceivers,
            binding.imvChooseThemeTransfer,
            binding.imvRemoveSelected
        )
        binding.edtBagCount.addTextChangedListener(AmountTextWatcher(this, 0))

        binding.inputMoneyBinding.edtMoney.addTextChangedListener(amountWatcher)
        binding.edtContent.setOnTouchListener(TransferKeyboardTouchListener(this, 2))
        binding.edtBagCount.setOnTouchListener(TransferKeyboardTouchListener(this, 3))

        // keyboard
        binding.myNumberKeyboard.setListener(
            KeyboardVisibilityListener(
                this, 1
            )
        )

        chooseViewModel.lockResponse.observe(this, TransferResultObserver(this, 0))
        getTransferViewModel().transferResult.observe(this, TransferResultObserver(this, 1))
        getTransferViewModel().requestResult.observe(this, TransferResultObserver(this, 2))
        getTransferViewModel().authResult.observe(this, TransferResultObserver(this, 3))
        getTransferViewModel().directResult.observe(this, TransferResultObserver(this, 4))
        when (screenType) {
            "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL", "TYPE_SCREEN_LUCKY_MONEY_CLAIM" -> {
                ViewUtils.hide(binding.layoutTypeTransfer)
            }
            "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN" -> {
                ViewUtils.hide(binding.layoutTypeTransfer)
                ViewUtils.show(binding.cstBagCount)
            }
            else -> {
                getTransferViewModel().extraResult.observe(
                    this,
                    TransferResultObserver(this, 5)
                )
            }
        }
        searchViewModel.deleteResponse.observe(this, TransferResultObserver(this, 6))

    }


    companion object {
        /** The transfer input with the given arguments (receivers, group, claim, QR or screen type). */
        fun newInstance(bundle: Bundle?): InputTransferFragment =
            InputTransferFragment().apply { arguments = bundle }

        /**
         * Rebuilds the three suggestions from the typed text: each label from formatDecimalPlaces
         * with 5, 6 and 7 has its dots removed and is parsed as its value, e.g. "1.000.000" gives
         * 1000000. A null label gives a null value, and a label with other non-digit characters
         * throws NumberFormatException.
         */
        fun fillSuggestions(
            fragment: InputTransferFragment,
            it: String?
        ) {
            fragment.lstSuggestion?.clear()
            val value1 = AppUtils.formatDecimalPlaces(5, it)
            val value2 = AppUtils.formatDecimalPlaces(6, it)
            val value3 = AppUtils.formatDecimalPlaces(7, it)

            fragment.lstSuggestion?.add(
                MoneySuggestionModel(
                    value1,
                    value1?.replace(".", "")?.toLong()
                )
            )
            fragment.lstSuggestion?.add(
                MoneySuggestionModel(
                    value2,
                    value2?.replace(".", "")?.toLong()
                )
            )
            fragment.lstSuggestion?.add(
                MoneySuggestionModel(
                    value3,
                    value3?.replace(".", "")?.toLong()
                )
            )

            fragment.suggestionAdapter?.replaceData(fragment.lstSuggestion)
        }

    }
}
