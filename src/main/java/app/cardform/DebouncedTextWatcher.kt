/*
 * One TextWatcher object serves seven fragments and a password view, and the constructor that was
 * called fixes `type`, which every callback switches on. `beforeTextChanged` shows the suggestion
 * panels and disables the continue controls. `onTextChanged` only toggles the clear icon for the
 * promotion search. `afterTextChanged` does most of the work: it rebuilds three amount suggestions
 * from the typed text, then replaces `statusTimer` with a fresh `Timer` and schedules a
 * `DebounceTask` for 1000 ms, so only the last edit in a burst reaches that task. `statusTimer` is
 * shared state whose real type depends on `type`, so the casts must follow the branch that owns
 * it.
 */
package app.cardform

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

import androidx.core.view.isGone
import androidx.core.view.isVisible

import com.renlaria.foxpay.R
import com.renlaria.foxpay.common.view.UnderlineNumberPassword
import com.renlaria.foxpay.feature.base.BaseFragment
import com.renlaria.foxpay.feature.cashIn.ui.CashInFragment
import com.renlaria.foxpay.feature.cashout.ui.CashOutFragment
import com.renlaria.foxpay.feature.claim.ui.InputClaimFragment
import com.renlaria.foxpay.feature.friend.ui.AddFriendFragment
import com.renlaria.foxpay.feature.friend.ui.FriendListFragment
import com.renlaria.foxpay.feature.payment.ui.PaymentViaQrFragment
import com.renlaria.foxpay.feature.promotion.ui.PromotionFragment

import app.util.hide
import app.util.show
import app.transaction.CheckInfoResponse
import app.transaction.MoneySuggestionModel
import tasks.DebounceTask
import app.util2.AppUtils

import java.util.Timer

/**
 * Instances are tied to one target for life; `type` and `target` are fixed at construction and
 * only `statusTimer` is reassigned.
 */
class DebouncedTextWatcher : TextWatcher {

    /**
     * Debounce timer of the fragment watchers; for type 0 it holds the UnderlineNumberPassword
     */
    var statusTimer: Any
    /**
     * For types 1 to 7 this is the fragment and for type 0 the `EditText`; each callback casts it
     * according to `type`, so a mismatched cast throws `ClassCastException`.
     */
    val target: Any
    /** 0: password field, 1..7: one of the fragments below */
    val type: Int

    /** gop 8 TextWatcher thuong thanh 1 */
    constructor(fragment: CashInFragment) {
        type = 1; target = fragment
        // Each fragment watcher starts with its own idle `Timer`, which the first qualifying edit
        // cancels and replaces.
        statusTimer = Timer()
    }
    constructor(fragment: CashOutFragment) {
        type = 2; target = fragment
        statusTimer = Timer()
    }
    constructor(fragment: InputClaimFragment) {
        type = 3; target = fragment
        statusTimer = Timer()
    }
    constructor(fragment: AddFriendFragment) {
        type = 4; target = fragment
        statusTimer = Timer()
    }
    constructor(fragment: FriendListFragment) {
        type = 5; target = fragment
        statusTimer = Timer()
    }
    constructor(fragment: PaymentViaQrFragment) {
        type = 6; target = fragment
        statusTimer = Timer()
    }
    constructor(fragment: PromotionFragment) {
        type = 7; target = fragment
        statusTimer = Timer()
    }

    /** UnderlineNumberPassword */
    constructor(passView: UnderlineNumberPassword, editText: EditText) {
        type = 0
        target = editText
        // Because `statusTimer` holds a view here, the type 0 watcher must never reach a branch
        // that casts it to `Timer`; only the branch for 0 in `afterTextChanged` handles this type.
        statusTimer = passView // tam luu passView o dat
    }

    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) {
        // Only types 1, 2, 3 and 6 act before a change; the other types pass through with no
        // effect.
        when (type) {
            1 -> {
                val fragment = target as CashInFragment
                // The check stops `show()` from being called again on every keystroke once the
                // list is already visible.
                if (fragment.binding.rcvSuggestion.isGone) {
                    fragment.binding.rcvSuggestion.show()
                }
                // The continue button goes off on every edit, so it can only be enabled again from
                // outside this class.
                BaseFragment.setButtonEnabled(false, fragment.binding.btnCashInContinue)
            }

            2 -> {
                val fragment = target as CashOutFragment
                if (fragment.binding.rcvSuggestion.isGone) {
                    fragment.binding.rcvSuggestion.show()
                }
                BaseFragment.setButtonEnabled(false, fragment.binding.btnCashInContinue)
            }

            3 -> {
                val fragment = target as InputClaimFragment
                if (fragment.binding.rcvSuggestion.isGone) {
                    // The suggestions appear only while the number keyboard is on screen; if it is
                    // hidden, the list stays gone.
                    if (fragment.binding.myNumberKeyboard.isVisible) {
                        fragment.binding.rcvSuggestion.show()
                    }
                }
            }

            6 -> {
                val fragment = target as PaymentViaQrFragment
                if (fragment.binding.listPanel.isGone) {
                    if (fragment.binding.iconView.isVisible) {
                        fragment.binding.listPanel.show()
                    }
                }
                // Here the disabled control is `primaryInput`, not a continue button, and this
                // happens on every keystroke.
                BaseFragment.setButtonEnabled(false, fragment.binding.primaryInput)
            }
        }
    }

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) {
        when (type) {
            7 -> {
                val fragment = target as PromotionFragment
                // The check reads the fragment's `searchText` and not `s`, so the icon follows
                // whatever that property holds at this moment.
                if (fragment.searchText.isEmpty()) {
                    fragment.binding.toolbar.imvClearText.hide()
                } else {
                    fragment.binding.toolbar.imvClearText.show()
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {
        // Types 1, 2, 3 and 6 rebuild suggestions before they debounce, while types 4, 5 and 7
        // debounce on every change, including one that empties the field.
        when (type) {
            0 -> {
                val passView = statusTimer as UnderlineNumberPassword
                val editText = target as EditText
                    // Nothing happens while the view is unmasked. When it is masked and empty, a
                    // dot drawable sits at the start; the first typed character clears all four
                    // drawables.
                    if (passView.masked) {
                    if (editText.text.toString().isNotEmpty()) {
                        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            0,
                            0,
                            0,
                            0
                        )
                    } else {
                        editText.setCompoundDrawablesRelativeWithIntrinsicBounds(
                            R.drawable.bg_circel_dot_c5c5c5,
                            0,
                            0,
                            0
                        )
                    }
                }
            }

            1 -> {
                // A null `Editable` becomes an empty string, which goes to the reset path below.
                val input = s?.toString().orEmpty()

                if (input.isNotEmpty()) {
                    val fragment = target as CashInFragment

                    val moneyLong = fragment.moneyValue
                    // A non-positive amount, for example 0 from a field holding only zeros, falls
                    // through to the reset path even though the text is not empty.
                    if (moneyLong > 0L) {
                        fragment.lstSuggestion?.clear()

                        // All three candidates come from the same raw input with arguments 5, 6
                        // and 7. The dots in each string are removed and the result is parsed as
                        // the Long value. A null string gives null, and a string that is not
                        // numeric after removing dots makes `toLong()` throw.
                        val moneyStr1 = AppUtils.formatDecimalPlaces(5, input)
                        val moneyStr2 = AppUtils.formatDecimalPlaces(6, input)
                        val moneyStr3 = AppUtils.formatDecimalPlaces(7, input)

                        fragment.lstSuggestion?.add(
                            MoneySuggestionModel(
                                moneyStr1,
                                moneyStr1?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.lstSuggestion?.add(
                            MoneySuggestionModel(
                                moneyStr2,
                                moneyStr2?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.lstSuggestion?.add(
                            MoneySuggestionModel(
                                moneyStr3,
                                moneyStr3?.replace(".", "")?.toLong()
                            )
                        )
                        // The adapter gets the list just rebuilt, so it always shows exactly three
                        // entries in this path.
                        fragment.suggestionAdapter?.replaceData(fragment.lstSuggestion)

                        // Scheduling is skipped only when both the bank link id and the pi type
                        // are null; this return happens before the cancel, so a task scheduled by
                        // an earlier keystroke still runs.
                        if (fragment.uiSelectBankLink.currentBankLink?.bankLinkId == null && fragment.uiSelectBankLink.currentBankLink?.idPiType == null) {
                            BaseFragment.setButtonEnabled(false, fragment.binding.btnCashInContinue)
                            return
                        }

                        (statusTimer as Timer).cancel()
                        // A cancelled `Timer` rejects new tasks, so a new one replaces it.
                        // Cancelling first drops the previous keystroke's task. For example, with
                        // edits at 0 ms and 400 ms, only the second task runs, at about 1400 ms.
                        statusTimer = Timer()
                        (statusTimer as Timer).schedule(
                            DebounceTask(1, fragment),
                            1000L
                        )
                        return
                    }
                }

                (target as CashInFragment).apply {
                    // Reached for empty input or a non-positive amount: default suggestions, a
                    // disabled button, and a fee of 0 on an amount of 0.
                    suggestionAdapter?.replaceData(lstSuggestionDefault)
                    BaseFragment.setButtonEnabled(false, binding.btnCashInContinue)
                    uiSelectBankLink.bindTransactionFee(CheckInfoResponse(transactionFee = 0L, amount = 0L))
                }
            }

            2 -> {
                val input = s?.toString().orEmpty()

                if (input.isNotEmpty()) {
                    val fragment = target as CashOutFragment

                    // Cash-out reads its amount through `getMoneyValue()`; the suggestion steps
                    // that follow match cash-in.
                    val moneyLong = fragment.getMoneyValue()
                    if (moneyLong > 0L) {
                        fragment.lstSuggestion?.clear()

                        val moneyStr1 = AppUtils.formatDecimalPlaces(5, input)
                        val moneyStr2 = AppUtils.formatDecimalPlaces(6, input)
                        val moneyStr3 = AppUtils.formatDecimalPlaces(7, input)

                        fragment.lstSuggestion?.add(
                            MoneySuggestionModel(
                                moneyStr1,
                                moneyStr1?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.lstSuggestion?.add(
                            MoneySuggestionModel(
                                moneyStr2,
                                moneyStr2?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.lstSuggestion?.add(
                            MoneySuggestionModel(
                                moneyStr3,
                                moneyStr3?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.suggestionAdapter?.replaceData(fragment.lstSuggestion)

                        // Unlike cash-in, only `bankLinkId` decides here: without it, no task is
                        // scheduled and the button is disabled instead.
                        if (fragment.uiSelectBankLink.currentBankLink?.bankLinkId != null) {
                            (statusTimer as Timer).cancel()
                            statusTimer = Timer()
                            (statusTimer as Timer).schedule(
                                DebounceTask(2, fragment),
                                1000L
                            )
                            return
                        }

                        // This return also skips the cancel, so any task scheduled earlier still
                        // fires.
                        BaseFragment.setButtonEnabled(false, fragment.binding.btnCashInContinue)
                        return
                    }
                }

                (target as CashOutFragment).apply {
                    suggestionAdapter?.replaceData(lstSuggestionDefault)
                    BaseFragment.setButtonEnabled(false, binding.btnCashInContinue)
                    // The reset binds a transaction fee of -11 with amount 0, where cash-in binds
                    // 0.
                    uiSelectBankLink.bindTransactionFee(CheckInfoResponse(transactionFee = -11L, amount = 0L))
                }
            }

            3 -> {
                val input = s?.toString().orEmpty()

                if (input.isNotEmpty()) {
                    val fragment = target as InputClaimFragment

                    // Reads the claim's money field and schedules without checking a bank link.
                    if (fragment.binding.edtMoney.value > 0L) {
                        // The claim screen keeps its suggestions in `selectedItems`, and that list
                        // is the one handed to the adapter below.
                        fragment.selectedItems?.clear()

                        val moneyStr1 = AppUtils.formatDecimalPlaces(5, input)
                        val moneyStr2 = AppUtils.formatDecimalPlaces(6, input)
                        val moneyStr3 = AppUtils.formatDecimalPlaces(7, input)

                        fragment.selectedItems?.add(
                            MoneySuggestionModel(
                                moneyStr1,
                                moneyStr1?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.selectedItems?.add(
                            MoneySuggestionModel(
                                moneyStr2,
                                moneyStr2?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.selectedItems?.add(
                            MoneySuggestionModel(
                                moneyStr3,
                                moneyStr3?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.suggestionAdapter?.replaceData(fragment.selectedItems)

                        (statusTimer as Timer).cancel()
                        // Claims always schedule `DebounceTask` with id 3 once the amount is
                        // positive; no bank link gates this step.
                        statusTimer = Timer()
                        (statusTimer as Timer).schedule(
                            DebounceTask(3, fragment),
                            1000L
                        )
                        return
                    }
                }

                (target as InputClaimFragment).apply {
                    suggestionAdapter?.replaceData(lstSuggestionDefault)
                    // The claim reset disables `btnContinueTransfer`, and no fee is bound.
                    BaseFragment.setButtonEnabled(false, binding.btnContinueTransfer)
                }
            }

            // The phone search runs once typing has paused for 1000 ms.
            4 -> {
                (statusTimer as Timer).cancel()
                // No input check is done, so clearing the field also schedules id 4 after 1000 ms.
                statusTimer = Timer()
                (statusTimer as Timer).schedule(
                    DebounceTask(4, target as AddFriendFragment),
                    1000L
                )
            }

            5 -> {
                (statusTimer as Timer).cancel()
                // The friend list debounces every change the same way, with id 5.
                statusTimer = Timer()
                (statusTimer as Timer).schedule(
                    DebounceTask(5, target as FriendListFragment),
                    1000L
                )
            }

            6 -> {
                val input = s?.toString().orEmpty()

                if (input.isNotEmpty()) {
                    val fragment = target as PaymentViaQrFragment

                    // The amount comes from `getInputAmount()`, and its suggestions fill
                    // `suggestionList`.
                    val moneyLong = fragment.getInputAmount()
                    if (moneyLong > 0L) {
                        fragment.suggestionList?.clear()

                        val moneyStr1 = AppUtils.formatDecimalPlaces(5, input)
                        val moneyStr2 = AppUtils.formatDecimalPlaces(6, input)
                        val moneyStr3 = AppUtils.formatDecimalPlaces(7, input)

                        fragment.suggestionList?.add(
                            MoneySuggestionModel(
                                moneyStr1,
                                moneyStr1?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.suggestionList?.add(
                            MoneySuggestionModel(
                                moneyStr2,
                                moneyStr2?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.suggestionList?.add(
                            MoneySuggestionModel(
                                moneyStr3,
                                moneyStr3?.replace(".", "")?.toLong()
                            )
                        )
                        fragment.suggestionAdapter?.replaceData(fragment.suggestionList)

                        (statusTimer as Timer).cancel()
                        // This branch handles type 6 but passes id 7 to `DebounceTask`.
                        statusTimer = Timer()
                        (statusTimer as Timer).schedule(
                            DebounceTask(7, fragment),
                            1000L
                        )
                        return
                    }
                }

                (target as PaymentViaQrFragment).apply {
                    suggestionAdapter?.replaceData(lstSuggestionDefault)
                    // The reset disables `primaryInput`, which matches what `beforeTextChanged`
                    // does for this type.
                    BaseFragment.setButtonEnabled(false, binding.primaryInput)
                }
            }

            else -> {
                (statusTimer as Timer).cancel()
                // The branches above cover types 0 to 6, so only type 7 reaches here, and it
                // passes id 8 to `DebounceTask`.
                statusTimer = Timer()
                (statusTimer as Timer).schedule(
                    DebounceTask(8, target as PromotionFragment),
                    1000L
                )
            }
        }
    }
}
