/*
 * Collects a money request (an amount, a message and a list of receivers, or a group's members)
 * and sends one claim per receiver. The arguments, an optional saved transaction and the receivers
 * screen fill the form. initView reads them and builds the layout, and initData attaches the
 * listeners and observers. The Continue button checks the form and shows a confirm dialog, whose
 * agree button calls sendClaims. sendClaims splits the amount while autoAmount is true and passes
 * the requests to claimViewModel. The receivers list and autoAmount are shared by the result
 * handler, the header binding and sendClaims, so whichever of them last changed the list decides
 * who gets asked.
 */
package com.renlaria.foxpay.feature.claim.ui

import adapter.MoneySuggestionAdapter
import adapter.OnMoneySuggestionClickListener
import androidx.core.widget.doAfterTextChanged
import callback.DialogCallback
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.core.widget.addTextChangedListener
import androidx.recyclerview.widget.GridLayoutManager
import app.util.hide
import app.util.invisible
import app.util.setOnClickListeners
import app.util.show
import app.friend3.FriendViewModel
import app.claim.callbacks.ClaimCountdownRunner
import app.claim.callbacks.ClaimObserver
import claim.FriendDetailRequest
import app.model4.UserInfo
import app.model2.TransactionInfo
import app.model3.GroupFriends
import app.transaction.MoneySuggestionModel
import app.ui.binding.InputClaimBinding
import app.util2.AppUtils
import app.util2.BackPressHandler
import app.viewmodel.vpb.VpbViewModel
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.keyboard.KeyboardActionListener
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.transfer.ui.ReceiverTransferFragment
import com.renlaria.foxpay.feature.transfer.ui.luckymoney.LuckyMoneyFragment
import java.text.DecimalFormat
import org.koin.androidx.viewmodel.ext.android.viewModel

class InputClaimFragment : BaseFragment(), View.OnClickListener, BackPressHandler {
    lateinit var binding: InputClaimBinding
    private val claimViewModel by viewModel<VpbViewModel>()
    private val groupViewModel by viewModel<FriendViewModel>()
    /**
     * Null until the arguments, a restored transaction or the receivers screen supply a list;
     * sendClaims does nothing while it is null.
     */
    var receivers: ArrayList<UserInfo>? = null
    /**
     * Set from a restored transaction or the group argument; only its groupId, coverImg and
     * groupName are read here.
     */
    var group: GroupFriends? = null
    /**
     * Only the value "TYPE_SCREEN_LUCKY_MONEY_CLAIM" changes behaviour (title, suggestions,
     * confirm text, back target); any other value, null included, gives the plain request screen.
     */
    var typeScreen: String? = null
    /**
     * Stays true until the receivers screen returns a positive amount; while true, sendClaims
     * recomputes each receiver's share from the typed amount.
     */
    var autoAmount = true

    var suggestionAdapter: MoneySuggestionAdapter? = null
    lateinit var selectedItems: ArrayList<MoneySuggestionModel>
    lateinit var lstSuggestionDefault: ArrayList<MoneySuggestionModel>

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override fun createContentView(layoutInflater: LayoutInflater, container: ViewGroup?): View {
        binding = InputClaimBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    /**
     * The activity is closed when the "INTENT_FILTER_FINISH_ACTIVITY" broadcast arrives; initView
     * registers this receiver and onDestroy unregisters it, so the two must stay paired.
     */
    private val finishReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                activity?.finish()
            }
        }

    override fun initView() {
        getBaseActivity()?.setLightStatusBar()
        receivers = arguments?.getParcelableArrayList("KEY_BUNDLE_DATA")
        typeScreen = arguments?.getString("KEY_BUNDLE_SCREEN")
        // A saved transaction passed here pre-fills amount, message, receivers, fee and group. The
        // stored transfer info is cleared first so it is not restored a second time.
        val groupInfoNotify = arguments?.getParcelable<TransactionInfo>("KEY_BUNDLE_DATA_FRIEND")
        if (groupInfoNotify != null) {
            sharedPreferences.saveTransferInfo(null)
            val amount = groupInfoNotify.amount ?: 0L
            binding.edtMoney.value = amount
            receivers = groupInfoNotify.friends
            binding.edtContent.setText(groupInfoNotify.content)
            val feeInfo = groupInfoNotify.foxFeeOld
            // The fee rows are filled only when the transaction carries fee data, and that data
            // alone enables the Continue button at this point.
            if (feeInfo != null) {
                BaseFragment.setButtonEnabled(true, binding.btnContinueTransfer)
                val transFee = feeInfo.feeAmount ?: 0L
                if (transFee > 0) {
                    binding.vlFeeFreeTransfer.hide()
                    binding.vlTransFeeTransfer.show()
                    // Worked case: a feeAmount of 12500 becomes "12500", has no dots to strip, and
                    // formats as "12,500" where the grouping mark is a comma; the replace then
                    // turns it into "12.500".
                    val feeText = feeInfo.feeAmount?.toString().orEmpty()
                    val moneyFormat = DecimalFormat("#,###")
                    binding.vlTransFeeTransfer.setMoneyText(
                        if (feeText.isNotEmpty()) {
                            moneyFormat.format(
                                feeText.replace("\\.".toRegex(), "").toLong()
                            ).replace(",", ".")
                        } else {
                            feeText
                        }
                    )
                } else {
                    binding.vlFeeFreeTransfer.show()
                    binding.vlTransFeeTransfer.hide()
                }

                // The total row uses the same formatting as the fee row and is hidden when the
                // total is null or not above zero.
                val transTotalAmount = feeInfo.totalAmount ?: 0L
                if (transTotalAmount > 0) {
                    binding.vlMoneyTotalTransfer.show()
                    val totalText = feeInfo.totalAmount?.toString().orEmpty()
                    val moneyFormat = DecimalFormat("#,###")
                    binding.vlMoneyTotalTransfer.setMoneyText(
                        if (totalText.isNotEmpty()) {
                            moneyFormat.format(
                                totalText.replace("\\.".toRegex(), "").toLong()
                            ).replace(",", ".")
                        } else {
                            totalText
                        }
                    )
                } else {
                    binding.vlMoneyTotalTransfer.hide()
                }
            }
            // With a group id, the group's member status is requested; the answer arrives through
            // lockResponse, which initData observes.
            if (groupInfoNotify.groupId != null) {
                group = GroupFriends(groupInfoNotify.groupId)
                groupViewModel.getFriendStatus(requireBaseActivity(), groupInfoNotify.groupId, false)
            }
        }

        val layoutParams = binding.llInfoReceivers.layoutParams as LinearLayout.LayoutParams
        // The margin is set in raw pixels on the existing params object, so no setLayoutParams
        // call is needed for it to apply at the next layout.
        layoutParams.topMargin = 30
        binding.vlScreenName.text = if (typeScreen == "TYPE_SCREEN_LUCKY_MONEY_CLAIM"
        ) {
            getString(R.string.txt_lucky_money_ask_for)
        } else {
            getString(R.string.btn_request_transfer)
        }
        binding.imvChooseThemeTransfer.hide()
        binding.ttTransFee.hide()
        binding.vlFeeFreeTransfer.hide()
        binding.lineDotted.hide()
        binding.edtContent
            .setPaddingRelative(
                binding.edtContent.paddingStart,
                binding.edtContent.paddingTop,
                5,
                binding.edtContent.paddingBottom,
            )
        // Focus starts on the amount, and the custom number keyboard is bound to it instead of the
        // system one.
        binding.edtMoney.requestFocus()

        bindNumberKeyboard(binding.myNumberKeyboard, binding.edtMoney)
        setupMoneyInputTouch(
            binding.contentLayout,
            binding.edtContent,
            binding.myNumberKeyboard,
            binding.edtMoney,
            binding.rcvSuggestion,
            binding.llTextMoney,
        )

        binding.rcvSuggestion.show()
        selectedItems = ArrayList()
        lstSuggestionDefault = ArrayList()
        // Exactly three preset amounts are listed for either screen type, which fills the
        // three-column grid set below in one row.
        if (typeScreen == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
            lstSuggestionDefault.add(MoneySuggestionModel("66.666", 66666))
            lstSuggestionDefault.add(MoneySuggestionModel("88.888", 88888))
            lstSuggestionDefault.add(MoneySuggestionModel("666.888", 666888))
        } else {
            lstSuggestionDefault.add(MoneySuggestionModel("100.000", 100_000))
            lstSuggestionDefault.add(MoneySuggestionModel("200.000", 200_000))
            lstSuggestionDefault.add(MoneySuggestionModel("500.000", 500_000))
        }

        // The adapter starts empty and gets the defaults through replaceData. A tap writes the
        // plain number into the amount field, which fires the field's after-change listener like
        // typing does.
        suggestionAdapter =
            MoneySuggestionAdapter(requireBaseActivity(), ArrayList(), OnMoneySuggestionClickListener { data ->
                binding.edtMoney.setText(data.moneyValue.toString())
            })
        binding.rcvSuggestion.layoutManager = GridLayoutManager(requireBaseActivity(), 3)
        binding.rcvSuggestion.adapter = suggestionAdapter
        suggestionAdapter?.replaceData(lstSuggestionDefault)

        // The group argument is read only when no receivers arrived. This assignment replaces any
        // group taken from the restored transaction, even with null.
        if (receivers.isNullOrEmpty()) {
            val serializable = arguments?.getParcelable<GroupFriends>("KEY_BUNDLE_DATA_GROUP")
            this.group = serializable
            if (serializable != null) {
                groupViewModel.getFriendStatus(requireBaseActivity(), serializable.groupId, false)
            }
        }

        // With no group data yet, a single receiver shows their own avatar and name; any other
        // count shows the default group name and a receiver count.
        bindReceiverHeader(null, null)
        // From API 33 the receiver is registered with RECEIVER_NOT_EXPORTED, so only broadcasts
        // sent from inside the app reach it; older versions have no such flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getBaseActivity()?.registerReceiver(
                finishReceiver,
                IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"),
                Context.RECEIVER_NOT_EXPORTED,
            )
        } else {
            getBaseActivity()?.registerReceiver(
                finishReceiver,
                IntentFilter("INTENT_FILTER_FINISH_ACTIVITY"),
            )
        }
    }

    /**
     * Back is always consumed. An open number keyboard is closed first; only the next press
     * leaves, to the lucky money screen or by popping back.
     */
    override fun onBackPressed(): Boolean {
        if (binding.myNumberKeyboard.isVisible) {
            hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
        } else {
            if (typeScreen == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                replaceFragment(LuckyMoneyFragment(), null)
            } else {
                popBackOrFinish()
            }
        }
        return true
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // 1022 matches the request code used when opening the receivers screen from
        // llInfoReceivers.
        when (requestCode) {
            1022 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // The returned list replaces the current receivers outright; if the extra is
                    // absent, receivers becomes null.
                    receivers = data?.getParcelableArrayListExtra("KEY_BUNDLE_DATA_FRIEND")
                    val moneyLong = data?.getLongExtra("KEY_BUNDLE_DATA", 0) ?: 0L
                    // A positive amount from the receivers screen means shares were set there, so
                    // autoAmount is turned off and sendClaims keeps each receiver's moneyDivider
                    // instead of splitting again.
                    if (moneyLong > 0) {
                        autoAmount = false
                        binding.edtMoney.setText(moneyLong.toString())
                    }
                    bindReceiverHeader(group?.coverImg, group?.groupName)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view or a clickable one is disabled for 1000 ms; a view that is not clickable
        // gets no tap events from the framework, which blocks double taps.
        if ((v == null) || v.isClickable) {
            // Block repeated taps until the delay has passed
            v?.isClickable = false
            v?.postDelayed(1000) {
                v.isClickable = true
            }
        }
        when (v?.id) {
            R.id.imvToolbarLeft -> {
                onBackPressed()
            }

            R.id.btnContinueTransfer -> {
                // The checks run in order (amount, then receivers, then message), and only the
                // first failure's message is shown.
                var confirm = false
                if (binding.edtMoney
                        .value == 0L
                ) {
                    binding.vlErrorMessage.show()
                    binding.vlErrorMessage.setText(getString(R.string.msg_must_input_money))
                } else if ((receivers?.size ?: 0) <= 0) {
                    binding.vlErrorMessage.show()
                    binding.vlErrorMessage.setText(getString(R.string.msg_list_must_receiver_not_empty))
                } else if (getContent().isEmpty()) {
                    binding.vlErrorMessage.show()
                    binding.vlErrorMessage.setText(getString(R.string.msg_must_input_content))
                } else {
                    confirm = true
                }
                if (confirm) {
                    val msg =
                        if (typeScreen == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                            getString(R.string.msg_confirm_claim_lucky_money)
                        } else {
                            getString(R.string.msg_confirm_claim)
                        }
                    getBaseActivity()?.showDialogWithButtons(
                        msg,
                        this.getString(R.string.btn_agree),
                        this.getString(R.string.btn_ignore),
                        DialogCallback {
                            it?.dismiss()
                            sendClaims()
                        },
                        DialogCallback { it?.dismiss() },
                        true,
                    )
                }
            }

            R.id.llInfoReceivers -> {
                // The receivers screen gets the current receivers, the amount and the group id,
                // with -1 meaning no group, and its answer comes back to onActivityResult under
                // 1022.
                val args = Bundle()
                args.putParcelableArrayList("KEY_BUNDLE_DATA_FRIEND", receivers)
                args.putLong("KEY_BUNDLE_DATA", getAmount())
                args.putInt("KEY_BUNDLE_DATA_GROUP", group?.groupId ?: -1)
                args.putString("KEY_BUNDLE_SCREEN", "TYPE_SCREEN_CLAIM")
                addFragmentForResult(
                    ReceiverTransferFragment(),
                    args,
                    1022,
                )
            }

            else -> {
            }
        }
    }

    override fun initData() {
        // These views route their taps to onClick; imvChooseThemeTransfer is hidden in initView,
        // and onClick has no branch for it.
        setOnClickListeners(
            this,
            binding.imvToolbarLeft,
            binding.btnContinueTransfer,
            binding.llInfoReceivers,
            binding.imvChooseThemeTransfer,
        )
        // Any change to the amount hides a shown validation error, and splits the amount among
        // the receivers again (ClaimCountdownRunner, a moment later on the main thread).
        binding.edtMoney.doAfterTextChanged {
            if (binding.vlErrorMessage.isVisible) {
                binding.vlErrorMessage.hide()
            }
            ClaimCountdownRunner(this, 0).run()
        }

        // Touching the message field or the input list closes the number keyboard. Returning false
        // lets the touch go on to the view, so focus and scrolling still work.
        binding.edtContent.setOnTouchListener { _, _ ->
            hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
            false
        }
        binding.myNumberKeyboard.setListener(
            fun(it: Int) {
                if (it == KeyboardActionListener.CLOSE_KEYBOARD_EVENT) {
                    hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
                }
            },
        )
        binding.rcvInputTransfer.setOnTouchListener { _, _ ->
            hideNumberKeyboard(binding.myNumberKeyboard, binding.rcvSuggestion)
            false
        }
        // Each edit to the message also closes the number keyboard, which covers text entered
        // without a touch on the field.
        binding.edtContent.addTextChangedListener {
            hideNumberKeyboard(
                binding.myNumberKeyboard,
                binding.rcvSuggestion,
            )
        }

        // The group's members (kind 0) become the receivers; the claims' outcome (kind 1) opens
        // the result screen.
        groupViewModel.lockResponse.observe(this, ClaimObserver(this, 0))
        claimViewModel.claimResponse.observe(this, ClaimObserver(this, 1))
    }

    /**
     * The JvmName is needed because the content property below compiles to a getContent() method
     * too, and the two would clash on the JVM.
     */
    @JvmName("getContentValue")
    private fun getContent(): String = binding.edtContent.text?.trim()?.toString().orEmpty()

    /**
     * Renamed on the JVM for the same reason: the amount property's getter would also be
     * getAmount().
     */
    @JvmName("getAmountValue")
    fun getAmount(): Long = binding.edtMoney.value

    /** The amount typed (0 when none). */
    val amount: Long
        get() = getAmount()

    /** The trimmed message. */
    val content: String
        get() = getContent()

    /**
     * Asks each receiver for their share: the one split from the amount, or the one set on the
     * receivers screen; a receiver without one is asked for the whole amount.
     */
    fun sendClaims() {
        val list = receivers ?: return
        if (autoAmount) {
            // The split writes into the receivers themselves, so the moneyDivider read below
            // reflects it.
            ClaimCountdownRunner.splitAmount(list, getAmount())
        }
        val requests = list.map {
            FriendDetailRequest(
                mobile = it.userName,
                friendUserId = it.userId,
                amount = it.moneyDivider ?: getAmount(),
                description = getContent()
            )
        }
        claimViewModel.createClaims(requests)
        // The request is kept as sent (amount, message, receivers, group) once it is queued.
        sharedPreferences.saveTransactionInfo(TransactionInfo(getAmount(), getContent(), list, null, group?.groupId))
        trackEvent("moneyrequest_add_info")
    }

    fun bindReceiverHeader(
        coverImg: String?,
        groupName: String?,
    ) {
        val receiverList = receivers
        if (receiverList != null) {
            // A header for one person is used only for exactly one receiver and no group name. Two
            // or more receivers, or any group name, switch to the group style, where a missing
            // name falls back to the default group name.
            if (receiverList.size == 1 && groupName.isNullOrEmpty()) {
                val itemData = receiverList[0]
                AppUtils.loadAvatar(requireBaseActivity(), binding.imvAvatarReceiver, itemData.userAvatar)
                binding.imvFoxpay.show()
                binding.vlReceiverName.text = itemData.getDisplayName()
                binding.vlReceiverNameDetail.text = itemData.userName
            } else {
                // invisible rather than hidden keeps the icon's space, so the header layout does
                // not shift between the two styles.
                binding.imvFoxpay.invisible()
                AppUtils.loadAvatarImage(
                    requireBaseActivity(),
                    binding.imvAvatarReceiver,
                    coverImg,
                    true,
                )
                binding.vlReceiverName.text =
                    if (!groupName.isNullOrEmpty()) {
                        groupName
                    } else {
                        getString(R.string.txt_group_name_default)
                    }
                binding.vlReceiverNameDetail.text =
                    AppUtils.getReceiverCountText(getVisibleBaseActivity(), receiverList)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The claim flag is cleared whenever this fragment is destroyed.
        sharedPreferences.saveBoolean("KEY_AUTH_CLAIM", false)
        // This matches the registration in initView; unregistering a receiver that was never
        // registered throws IllegalArgumentException.
        getBaseActivity()?.unregisterReceiver(finishReceiver)
    }
}
