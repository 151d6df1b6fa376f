/*
 * Routes LiveData emissions for the transfer input screen into InputTransferFragment, with the
 * constructor's type choosing which response class the value is cast to. Each branch writes into
 * state that lives on the fragment (selectedReceivers, groupData, transferInfo, note, the Continue
 * button) and then calls back into it. A group response (type 0 or any unlisted type) stores
 * receivers or the group and then submits. A fee check (1) fills transferInfo, and a transaction
 * request (2) sets note and saves a snapshot. The result (3) reads note, so type 2 must have been
 * handled first. Claim info (4) prefills a fixed transfer, and events (5) fill the transfer-type
 * spinner.
 */
package app.transfer

import callback.DialogCallback
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.base.ResponseCommon
import app.model2.ClaimInfoResponse
import app.model2.EventsResponse
import app.model2.TransactionInfo
import app.model3.GroupFriends as GroupFriendsResponse
import app.model4.UserInfo
import app.transaction.CheckInfoResponse
import app.transaction.TransResultResponse
import app.transaction.TransactionRequest
import app.util2.AppEvent
import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.money.EdittextMoneyView
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.transfer.ui.InputTransferFragment
import app.util.hide
import app.util.show
import event.EventBus
import java.util.Locale

/**
 * Each branch casts value to one class without checking it first, so a stream must be observed
 * with the type that matches what it emits, or a ClassCastException is thrown.
 */
class TransferResultObserver(private val fragment: InputTransferFragment, private val type: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (type) {
            0 -> {
                val groupFriendsResponse = value as GroupFriendsResponse?
                if (groupFriendsResponse != null) {
                    // A null or empty status means success. Any other status only shows the
                    // response message.
                    if (groupFriendsResponse.status.isNullOrEmpty()) {
                        val groupUserResponse = groupFriendsResponse.friends
                        // An empty or null friend list shows the not-kyc notice, whose single
                        // button just dismisses the dialog.
                        if (groupUserResponse != null && groupUserResponse.isNotEmpty()) {
                            fragment.selectedReceivers = groupUserResponse
                            fragment.groupData = groupFriendsResponse
                            fragment.bindReceiver(groupFriendsResponse.coverImg, groupFriendsResponse.groupName)
                            fragment.submitTransfer()
                        } else {
                            fragment.getBaseActivity()?.showNotifyDialog(fragment.getString(R.string.msg_cannot_transfer_group_when_not_kyc), fragment.getString(R.string.btn_agree), DialogCallback { dialog -> dialog?.dismiss() })
                        }
                    } else {
                        fragment.getBaseActivity()?.showSnackBar(groupFriendsResponse.message, null)
                    }
                }
            }

            1 -> {
                val checkInfoResponse = value as CheckInfoResponse?
                if (checkInfoResponse != null) {
                    // The same as code.isNullOrEmpty(): a missing or empty code is success and
                    // hides the error view.
                    if (checkInfoResponse.code.orEmpty().isNullOrEmpty()) {
                        fragment.binding.vlErrorMessage.hide()
                        fragment.transferInfo = checkInfoResponse
                        fragment.bindCheckInfo(checkInfoResponse)
                    } else {
                        // Codes are lowercased with the default locale before matching.
                        // not_enough_money must match exactly, while the limit codes only need to
                        // be contained, so "LIMIT_PAYER_AMNT_DAY" keeps Continue enabled. Any
                        // other code disables Continue.
                        if ("not_enough_money" == checkInfoResponse.code?.lowercase(Locale.getDefault())) {
                            BaseFragment.setButtonEnabled(true, fragment.binding.btnContinueTransfer)
                        } else {
                            if (checkInfoResponse.code?.lowercase(Locale.getDefault())?.contains("limit_payee_amnt") == true || checkInfoResponse.code?.lowercase(Locale.getDefault())?.contains("limit_payer_amnt") == true) {
                                BaseFragment.setButtonEnabled(true, fragment.binding.btnContinueTransfer)
                            } else {
                                BaseFragment.setButtonEnabled(false, fragment.binding.btnContinueTransfer)
                            }
                        }
                        // The snackbar is shown for every error code, whatever the button state,
                        // with the code passed along as its second argument.
                        fragment.getBaseActivity()?.showSnackBar(checkInfoResponse.message, checkInfoResponse.code)
                    }
                }
            }

            2 -> {
                val transRq = value as TransactionRequest?
                if (transRq != null) {
                    // A null or empty errorCode is success.
                    if (transRq.errorCode.isNullOrEmpty()) {
                        fragment.trackEvent("transfer_authenticate")
                        // idTransaction is used when present, otherwise idTxn. Type 3 later writes
                        // this value into the result response.
                        fragment.note = if (transRq.idTransaction == null) transRq.idTxn else transRq.idTransaction
                        fragment.openTransactionScreen(transRq, 3, fragment.binding.btnContinueTransfer)
                        // The snapshot reads the fragment's current amount, message, receivers,
                        // fee info, group id, claim id and bank link at this moment, so it
                        // captures the values this request was made with.
                        fragment.sharedPreferences.saveTransactionInfo(
                            TransactionInfo(
                                amount = fragment.getAmount(),
                                content = fragment.getMessage(),
                                friends = fragment.selectedReceivers,
                                foxFeeOld = fragment.transferInfo,
                                groupId = fragment.groupData?.groupId,
                                claimId = fragment.claimId,
                                bankLinkOld = fragment.uiSelectBankLink.currentBankLink
                            )
                        )
                        return
                    } else {
                        // Continue is re-enabled on every failure so the user can try again.
                        fragment.binding.btnContinueTransfer.isEnabled = true
                        // When handleLimitError returns true, it has dealt with the error and
                        // nothing more is shown here.
                        if (!fragment.handleLimitError(transRq)) {
                            // Both soft OTP codes open the retry dialog and pin_required opens the
                            // activation dialog, and each returns early. Any other code falls
                            // through to the snackbar.
                            when (transRq.errorCode) {
                                "soft_otp_required_advanced" -> {
                                    fragment.showRetryLanteTixDialog()
                                    return
                                }

                                "pin_required" -> {
                                    fragment.showActiveLanteTixDialog()
                                    return
                                }

                                "soft_otp_required_basic" -> {
                                    fragment.showRetryLanteTixDialog()
                                    return
                                }
                            }
                            fragment.getBaseActivity()?.showSnackBar(transRq.message, transRq.errorCode)
                        }
                    }
                }
            }

            3 -> {
                val transResultResponse = value as TransResultResponse?
                if (transResultResponse != null) {
                    // The single path is taken only for exactly one receiver and no group id. A
                    // single receiver inside a group fails this test and reaches the claim check
                    // or the multi path instead.
                    if (fragment.selectedReceivers != null && fragment.selectedReceivers!!.size == 1 && fragment.groupData?.groupId == null) {
                        transResultResponse.txnId = fragment.note
                        var transactionType = 3
                        // The lucky money screens override the base type with 12. For example, the
                        // rain screen sets type 12 and the RAIN label.
                        if (fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL" || fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                            transResultResponse.typeLuckyMoney = "LUCKY_MONEY_TRANSFER_TYPE_TRADITIONAL"
                            transactionType = 12
                        } else if (fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                            transResultResponse.typeLuckyMoney = "LUCKY_MONEY_TRANSFER_TYPE_RAIN"
                            transactionType = 12
                        }
                        fragment.handleTransactionResult(transResultResponse, transactionType, fragment.binding.btnContinueTransfer, fragment.note)
                        return
                    } else if (!fragment.claimId.isNullOrEmpty()) {
                        transResultResponse.txnId = fragment.note
                        var transactionType = 3
                        if (fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL" || fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                            transResultResponse.typeLuckyMoney = "LUCKY_MONEY_TRANSFER_TYPE_TRADITIONAL"
                            transactionType = 12
                        } else if (fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                            transResultResponse.typeLuckyMoney = "LUCKY_MONEY_TRANSFER_TYPE_RAIN"
                            transactionType = 12
                        }
                        fragment.handleTransactionResult(transResultResponse, transactionType, fragment.binding.btnContinueTransfer, fragment.note)
                        return
                    } else {
                        // The multi path stores note in idTransaction rather than txnId, uses base
                        // type 4 and gives the traditional screens the _MULTI label. For example,
                        // three receivers on the rain screen give idTransaction = note, the RAIN
                        // label and type 12.
                        transResultResponse.idTransaction = fragment.note
                        var transactionType = 4
                        if (fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL" || fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM") {
                            transResultResponse.typeLuckyMoney = "LUCKY_MONEY_TRANSFER_TYPE_TRADITIONAL_MULTI"
                            transactionType = 12
                        } else if (fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                            transResultResponse.typeLuckyMoney = "LUCKY_MONEY_TRANSFER_TYPE_RAIN"
                            transactionType = 12
                        }
                        fragment.handleTransactionResult(transResultResponse, transactionType, fragment.binding.btnContinueTransfer, fragment.note)
                    }
                }
            }

            4 -> {
                val claimInfoResponse = value as ClaimInfoResponse?
                if (claimInfoResponse != null) {
                    // A null or empty errorCode is success.
                    if (claimInfoResponse.errorCode.orEmpty().isNullOrEmpty()) {
                        // The claim fixes the amount and receiver, so the amount field and the
                        // receivers row are disabled.
                        fragment.binding.inputMoneyBinding.edtMoney.isEnabled = false
                        fragment.binding.inputMoneyBinding.edtMoney.isClickable = false
                        fragment.binding.inputMoneyBinding.layoutMoney.isEnabled = false
                        fragment.binding.inputMoneyBinding.layoutMoney.isClickable = false
                        fragment.binding.llInfoReceivers.isEnabled = false
                        // The watcher is removed before the value is set and added back
                        // afterwards, so setting the claim amount here does not fire
                        // amountWatcher. A null amount becomes 0.
                        fragment.binding.inputMoneyBinding.edtMoney.removeTextChangedListener(fragment.amountWatcher)
                        fragment.binding.myNumberKeyboard.hide()
                        fragment.binding.rcvSuggestion.hide()
                        fragment.binding.inputMoneyBinding.edtMoney.value = claimInfoResponse.amount ?: 0L
                        fragment.binding.inputMoneyBinding.edtMoney.addTextChangedListener(fragment.amountWatcher)
                        // The three lucky money screens get random text from randomLixiText. Other
                        // screens use the claim's own content.
                        if (fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_CLAIM" || fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_TRADITIONAL" || fragment.screenType == "TYPE_SCREEN_LUCKY_MONEY_TRANSFER_RAIN") {
                            fragment.binding.edtContent.setText(fragment.randomLixiText())
                        } else {
                            fragment.binding.edtContent.setText(claimInfoResponse.content)
                        }
                        // Only the four fee fields come from the claim. Every other
                        // CheckInfoResponse field keeps its constructor default.
                        fragment.transferInfo = CheckInfoResponse(
                            feeAmount = claimInfoResponse.feeAmount,
                            totalAmount = claimInfoResponse.totalAmount,
                            cashinFeeAmount = claimInfoResponse.cashinFeeAmount,
                            transferFeeAmount = claimInfoResponse.transferFeeAmount
                        )
                        fragment.bindCheckInfo(fragment.transferInfo)

                        // Without a receiver, the current selectedReceivers are kept. With one,
                        // they are replaced by a single-entry list built from the receiver's
                        // mobile, name, avatar and customer id.
                        if (claimInfoResponse.receiver != null) {
                            fragment.selectedReceivers = ArrayList()
                            fragment.selectedReceivers!!.add(
                                UserInfo(
                                    userName = claimInfoResponse.receiver?.mobile,
                                    userFullname = claimInfoResponse.receiver?.name,
                                    userAvatar = claimInfoResponse.receiver?.avatar,
                                    customerIdCode = claimInfoResponse.receiver?.customerId,
                                )
                            )
                            fragment.isReady = false
                            // getAmount runs after the claim amount was written to the field, so
                            // that amount is what gets divided. isReady is cleared before
                            // dividing.
                            fragment.divideMoney(fragment.selectedReceivers, fragment.getAmount())
                            fragment.bindReceiver(null, null)
                        }
                        // Continue is enabled whether or not a receiver was present.
                        BaseFragment.setButtonEnabled(true, fragment.binding.btnContinueTransfer)
                    } else {
                        fragment.getBaseActivity()?.showSnackBar(claimInfoResponse.message, null)
                    }
                }
            }

            5 -> {
                val responseCommon = value as ResponseCommon?
                if (responseCommon != null) {
                    // Only code 200 counts as success. Any other code shows the response message.
                    if (responseCommon.code == 200) {
                        // The safe cast gives null when data is not an ArrayList, and that hides
                        // the section. Element types cannot be checked because of type erasure.
                        val eventResponse: ArrayList<EventsResponse>? = responseCommon.data as? ArrayList<EventsResponse>
                        if (eventResponse != null && eventResponse.isNotEmpty()) {
                            fragment.binding.llTypeTransfer.show()
                            // A normal-transfer entry with idEvent -1 is inserted at position 0 of
                            // the received list. For example, two events give a spinner with three
                            // items, normal first.
                            eventResponse.add(
                                0, EventsResponse(
                                    eventName = fragment.getString(R.string.txt_transfer_normal),
                                    idEvent = -1
                                )
                            )
                            fragment.mSpinnerAdapter.items = eventResponse
                            fragment.mSpinnerAdapter.notifyDataSetChanged()
                        } else {
                            fragment.binding.llTypeTransfer.hide()
                        }
                    } else {
                        fragment.showMessage(responseCommon.message)
                    }
                }
            }

            else -> {
                // Unlike the other branches this cast is non-nullable, so a null emission throws
                // instead of being skipped.
                val groupFriendsResponse = value as GroupFriendsResponse
                if (groupFriendsResponse.status.isNullOrEmpty()) {
                    // On success the group-reload event is posted before the group is stored and
                    // the group transfer is submitted.
                    EventBus.post(AppEvent.RELOAD_GROUP_REFRESH)
                    fragment.groupData = groupFriendsResponse
                    fragment.submitGroupTransfer()
                } else if (groupFriendsResponse.status == "friend_group_existed_with_friend_list") { // cho tiếp tục nếu nhóm tồn tại tại thì bỏ qua.
                    // For an existing group, the nested data object is stored as the group rather
                    // than the response itself.
                    fragment.groupData = groupFriendsResponse.data
                    fragment.submitGroupTransfer()
                } else {
                    // Any other status shows the response message and submits nothing.
                    fragment.getBaseActivity()?.showSnackBar(groupFriendsResponse.message, null)
                }
            }
        }
    }
}
