/*
 * Shows the details of one history transaction. initView reads an order code and a screen type
 * from the arguments. Based on the screen type, it asks HistoryDetailViewModel for promotions,
 * vouchers or products. initData then registers RefundObserver instances on the view models'
 * responses. setupData fills the screen from a TransactionResultResponse: setupStateType sets the
 * status label and buttons, then a branch on the transaction type builds rows into two
 * SimpleItemDetailAdapter lists and, for some types, copies values into the transactionInfo field.
 * The stored status and screenType later decide what the main action button does in onClick.
 */
package com.renlaria.foxpay.feature.history.ui

import app.model4.UserInfo
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.LinearLayoutManager
import com.renlaria.foxpay.R
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.home.ui.HomeActivity
import app.ui.binding.HistoryDetailBinding
import app.util.hide
import app.util.setOnClickListeners
import app.util.show
import app.history.ui.SimpleItemDetailAdapter
import app.history.ContentItem
import app.history.HistoryElement as HistoryItem
import app.transaction.router.ReceiverThemeClickListener
import app.transaction.router.RefundObserver
import app.transaction.router.TransactionResultRouter
import app.image.ImageLoader
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import payment.viewmodel.PaymentViewModel
import app.transaction.BankResponse
import app.transaction.TransactionResultResponse
import app.model2.ThemeRequest
import app.model2.TransactionInfo
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.util2.PreferenceStore
import app.history.HistoryDetailViewModel

/**
 * Acts as its own View.OnClickListener, so one onClick serves every view registered in initView.
 * It is also a BackPressHandler, so back presses go through popBackOrFinish.
 */
class HistoryDetailRefundFragment : BaseFragment(), BackPressHandler, View.OnClickListener {

    /**
     * Assigned in createContentView. initView, onClick and every setup method use it, so
     * createContentView must run first or the lateinit access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: HistoryDetailBinding

    /**
     * Koin view model scoped to this fragment. initView starts one of its fetches, and initData
     * observes its detailResponse, historyResponse and failureResponse.
     */
    private val viewModel: HistoryDetailViewModel by viewModel()
    /**
     * Also obtained with viewModel(), so it is scoped to this fragment rather than taken from the
     * activity. initData observes its createPaymentResponse.
     */
    val appViewModel: PaymentViewModel by viewModel()
    /**
     * Upper list of label and value rows. It is the only adapter the eye toggle switches between
     * hidden and shown amounts.
     */
    private lateinit var itemAdapter: SimpleItemDetailAdapter
    /**
     * Lower list for sender, receiver and content rows. For types 10 and 11, setupData attaches a
     * different adapter to bottomItemsContainer, after which this field no longer refers to the
     * list on screen.
     */
    lateinit var itemAdapterBottom: SimpleItemDetailAdapter
    /**
     * Passed to openSupportScreen when btnDetailFail is tapped. This class only reads it, so it
     * stays null unless set from outside.
     */
    var pendingItem: HistoryItem? = null
    /**
     * Created empty in initView. setupData fills it with amount, content, bank link, recipients
     * and isReloadFee for types 1 and 2 and for the no-sender case of 3, 31 and 71.
     */
    lateinit var transactionInfo: TransactionInfo
    /**
     * Copied from the response in setupData, with null becoming 0. onClick uses it to choose what
     * btnDetailAction does; 0 or any unmatched value just pops back.
     */
    var status: Int = 0
    /**
     * Read from the arguments in initView, defaulting to DEFAULT_CODE. It selects which fetch runs
     * and is passed to checkScreenAccess on a status -1 retry.
     */
    var screenType: Int = 0
    val mainActionCode = 7
    val altActionCode = 4

    companion object {
        /**
         * Used both as the fallback screen type and as the 0 resource id that leaves a compound
         * drawable slot empty.
         */
        const val DEFAULT_CODE = 0
    }

    /**
     * Wires clicks, reads arguments, starts the fetch for the order and attaches both empty lists.
     * Rows arrive later through appendItems in the setup methods.
     */
    override fun initView() {
        binding.toolbarHistory.tvToolbarTitle.text = getString(R.string.txt_detail_transfer)
        setOnClickListeners(
            this,
            binding.toolbarHistory.imvToolbarLeft,
            binding.btnDetailAction,
            binding.btnDetailFail,
            binding.toolbarHistory.imvEye
        )
        // The eye toggle starts with the icon from the layout and whatever hideMoney value the
        // adapter starts with.
        binding.toolbarHistory.imvEye.show()
        binding.toolbarHistory.imvToolbarRight.hide()
        // consume clicks on the toolbar
        binding.toolbarHistory.root.setOnClickListener { }
        // A missing argument gives an empty order code, which is still passed to the fetch below.
        val orderCodeRefund = arguments?.getString("KEY_BUNDLE_DATA") ?: ""
        // Without the screen argument this is 0, which falls to the else branch below and fetches
        // products.
        screenType = arguments?.getInt("KEY_BUNDLE_SCREEN") ?: DEFAULT_CODE
        arguments?.getBoolean("KEY_BUNDLE_ACTION")
        // Fresh object that setupData later writes fields into, so this assignment must come
        // before any setupData call.
        transactionInfo = TransactionInfo()

        // Chooses the request by screen type. For example, 5 or 52 calls fetchPromotions with a
        // null second argument, 8 calls fetchVouchers, and 0 or 7 calls fetchProducts.
        when (screenType){
            5, 6 -> {
                viewModel.fetchPromotions(orderCodeRefund, null)
            }
            9, 13, 51, 52 -> {
                viewModel.fetchPromotions(orderCodeRefund, null)
            }
            8 -> {
                viewModel.fetchVouchers(orderCodeRefund)
            }
            else -> {
                viewModel.fetchProducts(orderCodeRefund)
            }
        }
        // Both adapters start with empty lists and a vertical LinearLayoutManager. The setup
        // methods append rows rather than replace them.
        itemAdapter = SimpleItemDetailAdapter(ArrayList())
        binding.detailItemsList.apply {
            adapter = itemAdapter
            layoutManager = LinearLayoutManager(requireBaseActivity())
        }
        itemAdapterBottom = SimpleItemDetailAdapter(ArrayList())
        binding.bottomItemsContainer.apply {
            adapter = itemAdapterBottom
            layoutManager = LinearLayoutManager(requireBaseActivity())
        }
    }

    /**
     * Inflates without attaching to the container and stores the binding that every other method
     * uses.
     */
    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = HistoryDetailBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * Always returns true after leaving through popBackOrFinish.
     */
    override fun onBackPressed(): Boolean {
        popBackOrFinish()
        return true
    }

    /**
     * One handler for the toolbar back icon, the two detail buttons and the eye toggle, chosen by
     * view id.
     */
    override fun onClick(v: View?) {
        // block repeated taps for a short time
        if (!(v != null && !v.isClickable)) {
            v?.isClickable = false
            v?.postDelayed({ v.isClickable = true }, 1000L)
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                popBackOrFinish()
            }
            R.id.btnDetailAction -> {
                // Saved transfer info is cleared before any branch, so even the pop-back case
                // drops it.
                sharedPreferences.saveTransferInfo(null)
                // status comes from the last setupData call. 1 and 200 open the home screen, -1
                // asks the activity for screen access, and anything else pops back.
                when (status) {
                    1 -> {
                        when (screenType){
                            5, 51, 52, 13 -> {
                                gotoHomeScreen()
                            }
                            else -> {
                                gotoHomeScreen()
                            }
                        }
                    }
                    200 -> {
                        gotoHomeScreen()
                    }

                    -1 -> {
                        // screenType is read into a local at tap time and used for both the access
                        // check and the router.
                        val screen = screenType
                        // With no visible base activity the tap does nothing more. Otherwise the
                        // result of checkScreenAccess is observed with the activity as owner, and
                        // TransactionResultRouter receives the screen, this fragment, the activity
                        // and 1.
                        visibleBaseActivity?.let { activity ->
                            activity.checkScreenAccess(screen).observe(
                                activity,
                                TransactionResultRouter(screen, this, activity, 1)
                            )
                        }
                    }

                    else -> popBackOrFinish()
                }
            }

            R.id.btnDetailFail -> {
                // Hands over pendingItem, which may be null.
                openSupportScreen(pendingItem)
            }
            R.id.imvEye -> {
                // Flips hideMoney on the upper adapter and rebinds every row with
                // notifyDataSetChanged so the amounts redraw. The eye icon is then swapped to
                // match the new state.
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
        }
    }

    /**
     * Opens HomeActivity with KEY_BUNDLE_SCREEN set to the string TYPE_SCREEN_ALL_SERVICE. Nothing
     * happens when baseActivity is null.
     */
    private fun gotoHomeScreen() {
        val bundle = bundleOf(Pair("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_ALL_SERVICE"))
        baseActivity?.openActivity(HomeActivity::class.java, bundle, true)
    }

    /**
     * Appends summary rows to list in a fixed order (balance, transaction number, type, money
     * source, fee, time) and then hands list to itemAdapter. The fee row, the time row and the
     * appendItems call sit inside the orderRef block, so they run only when orderRef is non-null.
     * Every call in this class passes isSourse as false.
     */
    fun setupOrderCode(
        transactionInfo: TransactionResultResponse?,
        list: ArrayList<ContentItem>,
        isSourse: Boolean
    ) {
        // A null response leaves both list and the adapter unchanged.
        transactionInfo?.let {
            val orderCode = transactionInfo.orderCode
            val sourceBalance = transactionInfo.walletBalance
            sourceBalance?.let {
                // The balance goes through toLong and then toString before formatMoney, so only
                // its whole-number part is formatted.
                val sourceVl = sourceBalance.toLong()
                val sourceMoney = AppUtils.formatMoney(
                    requireContext(),
                    sourceVl.toString()
                )
                list.add(
                    ContentItem(
                        getString(R.string.msg_balance_history),
                        sourceMoney
                    )
                )
            }
            orderCode?.let {
                list.add(
                    ContentItem(
                        getString(R.string.txt_transaction_no),
                        orderCode
                    )
                )
            }
            // The type row appears only when typeName is non-null. For transferType lucky_money
            // its text becomes txt_lucky_money; for any other transferType the typeName itself is
            // shown.
            transactionInfo.typeName?.let {
                val typeValue =
                    if(transactionInfo.transferType != "lucky_money") {
                        transactionInfo.typeName
                    } else {
                        getString(R.string.txt_lucky_money)
                    }
                list.add(
                    ContentItem(
                        getString(R.string.txt_type_transfer),
                        typeValue
                    )
                )
            }
            // With isSourse true, the source row shows sourceFrom's name, which may be null.
            // Otherwise the row is added only for a non-empty bank name, combined with
            // cardNumberResult (empty when null) through txt_set_name_account_bank.
            transactionInfo.orderRef?.let { item ->
                if (isSourse) {
                    list.add(
                        ContentItem(
                            getString(R.string.txt_money_source),
                            item.sourceFrom?.name
                        )
                    )
                } else {
                    item.name?.let { name ->
                        if (name.isNotEmpty()) {
                            val source = item.name.orEmpty()
                            val accountNo = item.cardNumberResult.orEmpty()
                            val memo = getString(R.string.txt_set_name_account_bank, source, accountNo)
                            list.add(
                                ContentItem(
                                    getString(R.string.txt_money_source),
                                    memo
                                )
                            )
                        }
                    }

                }
                // A fee of exactly 0 shows the free label. Any other value is formatted with
                // formatMoneyLong, so 5000 shows as the formatted amount for 5000.
                transactionInfo.foxpayFee?.let {
                    val feeMoney =
                        if ( transactionInfo.foxpayFee == 0L) {
                            getString(R.string.vl_free)
                        } else {
                        AppUtils.formatMoneyLong(requireBaseActivity(), transactionInfo.foxpayFee)
                    }

                    list.add(
                        ContentItem(
                            getString(R.string.txt_transaction_fee),
                            feeMoney
                        )
                    )
                }
                transactionInfo.createdAt?.let {
                    list.add(
                        ContentItem(
                            getString(R.string.txt_time),
                            transactionInfo.createdAt
                        )
                    )
                }
                // list may already hold rows the caller added, such as the reason row from
                // setupStateType, and those appear ahead of the rows added here.
                itemAdapter.appendItems(list)
            }
        }
    }

    /**
     * Sets the status label and its start drawable from code. For 1 and -1 it also relabels
     * btnDetailAction and shows btnDetailFail. Any other code, including null, leaves the views
     * unchanged. For -1, a reason row may be added to items, which the caller later passes to the
     * upper list.
     */
    fun setupStateType(code: Int?, items: ArrayList<ContentItem>, msgError: String?, serviceCode: String?) {
        val pref = PreferenceStore(requireBaseActivity())
        when (code) {
            200 -> {
                binding.statusText.text = getString(R.string.txt_status_success)
                // Only the start slot gets a drawable; DEFAULT_CODE 0 leaves the top, end and
                // bottom slots empty.
                binding.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.drawable.ic_tick_on,
                    DEFAULT_CODE,
                    DEFAULT_CODE,
                    DEFAULT_CODE
                )
            }
            1 -> {
                // Code 1 shows the waiting text and a warning icon, puts btn_other_transaction on
                // the action button, and shows both btnDetailFail and statusIcon.
                binding.statusText.text = getString(R.string.txt_status_waiting_status)
                isFlagEnabled
                binding.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_warning_dark,
                    DEFAULT_CODE,
                    DEFAULT_CODE,
                    DEFAULT_CODE
                )
                binding.btnDetailAction.text = getString(R.string.btn_other_transaction)
                binding.btnDetailFail.show()
                binding.statusIcon.show()
                when (screenType){
                    5,
                    51,
                    52,
                    13 -> {
                        binding.btnDetailAction.text = getString(R.string.btn_other_transaction)
                        binding.btnDetailFail.show()
                    }
                }
            }
            -1 -> {
                binding.statusText.text = getString(R.string.txt_status_fail)
                isFlagEnabled
                binding.statusText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    R.mipmap.ic_fail_light,
                    DEFAULT_CODE,
                    DEFAULT_CODE,
                    DEFAULT_CODE
                )
                binding.btnDetailAction.text = getString(R.string.btn_again)
                binding.btnDetailFail.show()
                // The reason row is added only when msgError is non-null; an empty string still
                // produces a row.
                if (msgError != null) {
                    items.add(
                        ContentItem(
                            getString(R.string.txt_reason),
                            msgError
                        )
                    )
                }
                // Hides the action button for the service code cytalia. setupData passes null
                // here, so that path never hides it.
                if (serviceCode == "cytalia") {
                    binding.btnDetailAction.hide()
                }
            }
        }
    }

    /**
     * Fills the screen from one response: badge amount, description and status, then rows chosen
     * by transaction type, and finally the theme image if idTheme is set. It is public and not
     * called from within this class. Rows are appended, so a second call adds to the rows already
     * shown.
     */
    fun setupData(transactionInfo: TransactionResultResponse?) {
        transactionInfo?.let {

            // Uses totalAmount when present, otherwise amount.
            binding.detailBadge.setSimpleMoneyText(transactionInfo.totalAmount ?: transactionInfo.amount)

            binding.descriptionText.text = transactionInfo.amountAction
            val items = ArrayList<ContentItem>()

            // Stored before the rows are built, so onClick acts on the same status the label
            // shows.
            status = transactionInfo.status ?: 0
            // Called before the type branch so a failure reason sits at the head of items;
            // serviceCode is passed as null.
            setupStateType(
                transactionInfo.status,
                items,
                transactionInfo.reasonError,
                null
            )

            // Types not listed, for example 5, get only the badge, description, status and theme
            // handling; their upper and lower lists stay empty.
            when (transactionInfo.type){
                31, 71, 3 -> {
                    // When a sender is present, the upper rows are built here instead of through
                    // setupOrderCode. The bottom list names the sender as transferor, and the
                    // action button is hidden.
                    if (transactionInfo.sender != null) {
                        transactionInfo.walletBalance?.let { balance ->
                            items.add(
                                ContentItem(
                                    getString(R.string.msg_balance_history),
                                    AppUtils.formatMoney(requireContext(), balance.toLong().toString())
                                )
                            )
                        }
                        // Falls back to transactionCode when orderCode is null or empty; for
                        // example, orderCode "" with transactionCode T1 shows T1.
                        val orderCode =
                            if (transactionInfo.orderCode.isNullOrEmpty()) transactionInfo.transactionCode else transactionInfo.orderCode
                        orderCode?.let {
                            items.add(ContentItem(getString(R.string.txt_transaction_no), orderCode))
                        }
                        transactionInfo.typeName?.let {
                            // Here lucky money uses txt_receiver_lucky_money, whereas
                            // setupOrderCode uses txt_lucky_money.
                            val typeValue =
                                if (transactionInfo.transferType != "lucky_money") {
                                    transactionInfo.typeName
                                } else {
                                    getString(R.string.txt_receiver_lucky_money)
                                }
                            items.add(ContentItem(getString(R.string.txt_type_transfer), typeValue))
                        }
                        transactionInfo.createdAt?.let {
                            items.add(ContentItem(getString(R.string.txt_time), transactionInfo.createdAt))
                        }
                        itemAdapter.appendItems(items)
                        binding.itemsContainer.show()
                        val inputList = ArrayList<ContentItem>()
                        val firstData = transactionInfo.data?.firstOrNull()
                        // Name and phone come from the sender object, or else from the first entry
                        // of data. A value missing from both skips its row.
                        val nameSender = transactionInfo.sender?.name ?: firstData?.userFullName
                        val phoneSender = transactionInfo.sender?.mobile ?: firstData?.mobile
                        if (nameSender != null) {
                            inputList.add(ContentItem(getString(R.string.txt_transferor), nameSender))
                        }
                        if (phoneSender != null) {
                            inputList.add(ContentItem(getString(R.string.txt_phone_number), phoneSender))
                        }
                        if(transactionInfo.description.isNullOrEmpty().not()) {
                            inputList.add(ContentItem(getString(R.string.txt_content), transactionInfo.description))
                        }
                        itemAdapterBottom.appendItems(inputList)
                        binding.btnDetailAction.hide()
                    } else {
                        // Without a sender, setupOrderCode builds the upper rows, and the bottom
                        // list shows receiver details taken from receiver or the first data entry.
                        setupOrderCode(transactionInfo, items, false)
                        binding.itemsContainer.show()
                        val inputList = ArrayList<ContentItem>()

                        val firstData = transactionInfo.data?.firstOrNull()
                        var nameUserOfferee =  transactionInfo.receiver?.name ?: firstData?.userFullName
                        var phoneUserOfferee =transactionInfo.receiver?.mobile ?: firstData?.mobile

                        if(transactionInfo.sender != null){
                            nameUserOfferee = transactionInfo.sender?.name ?: firstData?.userFullName
                            phoneUserOfferee = transactionInfo.sender?.mobile ?: firstData?.mobile
                        }

                        if (nameUserOfferee != null) {
                            inputList.add(ContentItem(getString(R.string.txt_receiver), nameUserOfferee))
                        }
                        if (phoneUserOfferee != null) {
                            inputList.add(ContentItem(getString(R.string.txt_phone_number), phoneUserOfferee))
                        }
                        if(transactionInfo.description.isNullOrEmpty().not()) {
                            inputList.add(ContentItem(getString(R.string.txt_content), transactionInfo.description))
                        }
                        itemAdapterBottom.appendItems(inputList)
                        // this. is needed because the parameter shadows the field. These copies
                        // and the ones below prepare the field object from the response.
                        this.transactionInfo.amount = transactionInfo.amount
                        this.transactionInfo.content = transactionInfo.description

                        // Recipients are gathered in order: receiver, then sender, then every data
                        // entry with its own amount as moneyDivider. One receiver and two data
                        // entries give three users.
                        val toUsers = arrayListOf<UserInfo>()

                        transactionInfo.receiver?.let { item ->
                            toUsers.add(UserInfo(item.userId, item.mobile, item.name, item.avatar))
                        }
                        transactionInfo.sender?.let { item ->
                            toUsers.add(UserInfo(item.userId, item.mobile, item.name, item.avatar))
                        }
                        transactionInfo.data?.let { list->
                            list.forEach { item ->
                                val user = UserInfo(item.idCustomerReceive, item.mobile, item.userFullName, item.avatar, moneyDivider = item.amount)
                                toUsers.add(user)
                            }
                        }

                        // The bank link is rebuilt only when orderRef is present; otherwise
                        // bankLinkOld is left as it was.
                        transactionInfo.orderRef?.let { item ->
                            this.transactionInfo.bankLinkOld = BankResponse(
                                idPiType = item.idPiType,
                                bankLinkId = item.bankLinkId,
                                cardNumber = item.cardNumber,
                                name = item.name
                            )
                        }

                        this.transactionInfo.friends = toUsers
                        this.transactionInfo.isReloadFee = true
                    }
                }
                // Type 2 adds the setupOrderCode rows, a receiving-bank row built from orderRef's
                // name and cardNumberResult, and content when non-empty. It then copies bank link,
                // amount and isReloadFee into the field.
                2 -> {
                    setupOrderCode(transactionInfo, items, false)
                    binding.itemsContainer.show()
                    val inputList = ArrayList<ContentItem>()
                    inputList.add(
                        ContentItem(
                            getString(R.string.tt_bank_source_receiver),
                            getString(R.string.txt_set_name_account_bank, transactionInfo.orderRef?.name, transactionInfo.orderRef?.cardNumberResult)
                        )
                    )
                    if(transactionInfo.description.isNullOrEmpty().not()) {
                        inputList.add(
                            ContentItem(
                                getString(R.string.txt_content),
                                transactionInfo.description
                            )
                        )
                    }
                    itemAdapterBottom.appendItems(inputList)
                    transactionInfo.orderRef?.let { item ->
                        this.transactionInfo.bankLinkOld = BankResponse(
                            idPiType = item.idPiType,
                            bankLinkId = item.bankLinkId,
                            cardNumber = item.cardNumber,
                            name = item.name
                        )
                    }
                    this.transactionInfo.amount = transactionInfo.amount
                    this.transactionInfo.isReloadFee = true
                }
                // Type 1 adds only the setupOrderCode rows. The bottom list stays empty, and the
                // field gets bank link, amount and isReloadFee.
                1 -> {
                    setupOrderCode(transactionInfo, items, false)
                    transactionInfo.orderRef?.let { item ->
                        this.transactionInfo.bankLinkOld = BankResponse(
                            idPiType = item.idPiType,
                            bankLinkId = item.bankLinkId,
                            cardNumber = item.cardNumber,
                            name = item.name
                        )
                    }
                    this.transactionInfo.amount = transactionInfo.amount
                    this.transactionInfo.isReloadFee = true
                }
                // Type 7 builds the same rows as the sender case of 3, 31 and 71, without checking
                // for a sender, and hides the action button.
                7 -> {
                    transactionInfo.walletBalance?.let { balance ->
                        items.add(
                            ContentItem(
                                getString(R.string.msg_balance_history),
                                AppUtils.formatMoney(requireContext(), balance.toLong().toString())
                            )
                        )
                    }
                    val orderCode =
                        if (transactionInfo.orderCode.isNullOrEmpty()) transactionInfo.transactionCode else transactionInfo.orderCode
                    orderCode?.let {
                        items.add(ContentItem(getString(R.string.txt_transaction_no), orderCode))
                    }
                    transactionInfo.typeName?.let {
                        val typeValue =
                            if (transactionInfo.transferType != "lucky_money") {
                                transactionInfo.typeName
                            } else {
                                getString(R.string.txt_receiver_lucky_money)
                            }
                        items.add(ContentItem(getString(R.string.txt_type_transfer), typeValue))
                    }
                    transactionInfo.createdAt?.let {
                        items.add(ContentItem(getString(R.string.txt_time), transactionInfo.createdAt))
                    }
                    itemAdapter.appendItems(items)
                    binding.itemsContainer.show()
                    val inputList = ArrayList<ContentItem>()
                    val firstData = transactionInfo.data?.firstOrNull()
                    val nameSender = transactionInfo.sender?.name ?: firstData?.userFullName
                    val phoneSender = transactionInfo.sender?.mobile ?: firstData?.mobile
                    if (nameSender != null) {
                        inputList.add(
                            ContentItem(
                                getString(R.string.txt_transferor),
                                nameSender
                            )
                        )
                    }
                    if (phoneSender != null) {
                        inputList.add(
                            ContentItem(
                                getString(R.string.txt_phone_number),
                                phoneSender
                            )
                        )
                    }
                    if(transactionInfo.description.isNullOrEmpty().not()) {
                        inputList.add(ContentItem(getString(R.string.txt_content), transactionInfo.description))
                    }
                    itemAdapterBottom.appendItems(inputList)
                    binding.btnDetailAction.hide()
                }
                // Refund types show the original order code, copyable, and its time. A new adapter
                // replaces the bottom one and carries the content row along with these rows.
                10, 11 -> {
                    // Balance, order number with the transactionCode fallback, the plain typeName
                    // without the lucky money swap, and time go to the upper list.
                    transactionInfo.walletBalance?.let { balance ->
                        items.add(
                            ContentItem(
                                getString(R.string.msg_balance_history),
                                AppUtils.formatMoney(requireContext(), balance.toLong().toString())
                            )
                        )
                    }
                    val orderCode =
                        if (transactionInfo.orderCode.isNullOrEmpty()) transactionInfo.transactionCode else transactionInfo.orderCode
                    orderCode?.let {
                        items.add(ContentItem(getString(R.string.txt_transaction_no), orderCode))
                    }
                    transactionInfo.typeName?.let {
                        items.add(ContentItem(getString(R.string.txt_type_transfer), transactionInfo.typeName))
                    }
                    transactionInfo.createdAt?.let {
                        items.add(ContentItem(getString(R.string.txt_time), transactionInfo.createdAt))
                    }
                    itemAdapter.appendItems(items)

                    // itemsContainer is shown only when a content row or refund data exists. With
                    // neither, the adapter below is attached with an empty list.
                    val inputList = ArrayList<ContentItem>()
                    if(transactionInfo.description.isNullOrEmpty().not()) {
                        binding.itemsContainer.show()
                        val contentList = ArrayList<ContentItem>()
                        contentList.add(
                            ContentItem(
                                getString(R.string.txt_content),
                                transactionInfo.description
                            )
                        )
                        inputList.addAll(contentList)
                    }

                    // Adds two rows from refundData: the original order code, flagged isCopy, and
                    // the original time. Either value may be null even though refundData itself is
                    // not.
                    if(transactionInfo.refundData != null) {
                        binding.itemsContainer.show()
                        inputList.add(
                            ContentItem(
                                getString(R.string.txt_original_transaction_code),
                                transactionInfo.refundData?.originalOrderCode,
                                isCopy = true
                            )
                        )
                        inputList.add(
                            ContentItem(
                                getString(R.string.txt_time_original),
                                transactionInfo.refundData?.createdAt
                            )
                        )
                    }
                    // Attaching a new adapter replaces whatever bottomItemsContainer showed
                    // before, including rows appended through itemAdapterBottom.
                    val detailAdapter = SimpleItemDetailAdapter(inputList)
                    binding.bottomItemsContainer.adapter = detailAdapter
                }
            }
            // A non-empty idTheme shows the bottom layout and a theme thumbnail. Tapping the
            // thumbnail hands a ThemeRequest built here to ReceiverThemeClickListener.
            if(transactionInfo.idTheme.isNullOrEmpty().not()) {
                binding.itemsContainer.show()
                binding.bottomLayout.show()
                val amount = transactionInfo.amount
                // Orderer name and avatar come from the stored user profile, not from the
                // response. A null profile leaves the name null and passes a null avatar to
                // getAvatarUrlOrDefault.
                val nameOrderer = this.sharedPreferences.getUserInfo()?.userFullname
                val avaOrderer = AppUtils.getAvatarUrlOrDefault(requireBaseActivity(),this.sharedPreferences.getUserInfo()?.userAvatar)
                val content = transactionInfo.description
                val theme = ThemeRequest(avaOrderer, nameOrderer, amount, content)
                // When a sender exists, its name, avatar, id and phone are added to the theme
                // request.
                if (transactionInfo.sender != null) {
                    theme.nameSender = transactionInfo.sender?.name
                    theme.avaSender = AppUtils.getAvatarUrlOrDefault(requireBaseActivity(),transactionInfo.sender?.avatar)
                    theme.idSender = transactionInfo.sender?.userId
                    theme.phoneSender = transactionInfo.sender?.mobile
                }
                // idTheme was checked non-empty just above, which the !! relies on.
                val imagePath = AppUtils.getLuckyMoneyThumbUrl(requireBaseActivity(), transactionInfo.idTheme!!)
                ImageLoader.load(requireBaseActivity(), binding.imvViewTheme, imagePath)
                binding.imvViewTheme.setOnClickListener(ReceiverThemeClickListener(theme, transactionInfo, this, 0))
            }
        }
    }

    /**
     * Registers a RefundObserver, with this fragment as owner, on each of four responses, tagged 0
     * to 3 in order: detail, history, create-payment and failure.
     */
    override fun initData() {
        this.viewModel.detailResponse.observe(
            this,
            RefundObserver(this, 0)
        )

        this.viewModel.historyResponse.observe(
            this,
            RefundObserver(this, 1)
        )
        this.appViewModel.createPaymentResponse.observe(
            this,
            RefundObserver(this, 2)
        )
        this.viewModel.failureResponse.observe(
            this,
            RefundObserver(this, 3)
        )
    }
}
